package com.lorralix.translations.api.exceptions;

/**
 * The translation is unknown (error code 5).
 */
public class InvalidTranslationException extends Exception {
    public InvalidTranslationException(String message) { super(message); }
}
