package com.lorralix.translations.api.exceptions;

/**
 * The application code is unknown (error code 1).
 */
public class InvalidApplicationException extends Exception {
    public InvalidApplicationException(String message) { super(message); }
}
