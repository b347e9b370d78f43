package com.lorralix.translations.api.exceptions;

/**
 * The user may not do this (error code 6).
 */
public class PermissionDeniedException extends Exception {
    public PermissionDeniedException(String message) { super(message); }
}
