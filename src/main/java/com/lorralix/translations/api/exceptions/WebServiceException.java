package com.lorralix.translations.api.exceptions;

/**
 * A failure of the web service itself (error code 0) or an unreadable reply.
 */
public class WebServiceException extends RuntimeException {
    public WebServiceException(String message) { super(message); }
}
