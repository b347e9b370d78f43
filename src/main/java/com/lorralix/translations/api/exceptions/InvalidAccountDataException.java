package com.lorralix.translations.api.exceptions;

/**
 * Account data is missing or not valid (error code 3).
 */
public class InvalidAccountDataException extends Exception {
    public InvalidAccountDataException(String message) { super(message); }
}
