package com.lorralix.translations.api.exceptions;

/**
 * The translation string is unknown (error code 7).
 */
public class InvalidTranslationStringException extends Exception {
    public InvalidTranslationStringException(String message) { super(message); }
}
