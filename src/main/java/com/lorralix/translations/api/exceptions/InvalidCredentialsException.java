package com.lorralix.translations.api.exceptions;

/**
 * The user name or password is wrong (error code 4).
 */
public class InvalidCredentialsException extends Exception {
    public InvalidCredentialsException(String message) { super(message); }
}
