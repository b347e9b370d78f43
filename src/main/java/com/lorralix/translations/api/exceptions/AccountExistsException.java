package com.lorralix.translations.api.exceptions;

/**
 * The user name is taken (error code 2).
 */
public class AccountExistsException extends Exception {
    public AccountExistsException(String message) { super(message); }
}
