/*
 * Turns error codes in a parsed service reply into exceptions. Each check compares the reply's
 * ErrorCode with one fixed code; on a match it throws its own exception type carrying the reply's
 * ErrorMessage, otherwise it returns normally. A reply holds one code, so at most one check in a
 * series throws. Each caller runs the checks for the errors its endpoint can return.
 */
package com.lorralix.translations.api;

import com.lorralix.translations.api.exceptions.AccountExistsException;
import com.lorralix.translations.api.exceptions.InvalidAccountDataException;
import com.lorralix.translations.api.exceptions.InvalidApplicationException;
import com.lorralix.translations.api.exceptions.InvalidCredentialsException;
import com.lorralix.translations.api.exceptions.InvalidTranslationException;
import com.lorralix.translations.api.exceptions.InvalidTranslationStringException;
import com.lorralix.translations.api.exceptions.PermissionDeniedException;
import com.lorralix.translations.api.exceptions.WebServiceException;

final class ResponseErrors {
    static void checkServerError(ResponseObject resp) {
        // Code 0 maps to the general service exception, and post runs this check on every reply
        // before any endpoint method sees it.
        String msg = errorMessage(0, resp);
        if (msg != null) throw new WebServiceException(msg);
    }

    static void checkApplication(ResponseObject resp) throws InvalidApplicationException {
        // A reply with ErrorCode 4 passes this check and is caught only by checkCredentials; a
        // reply with no ErrorCode passes every check.
        String msg = errorMessage(0x01, resp);
        if (msg != null) throw new InvalidApplicationException(msg);
    }

    static void checkAccountExists(ResponseObject resp) throws AccountExistsException {
        String msg = errorMessage(0x02, resp);
        if (msg != null) throw new AccountExistsException(msg);
    }

    static void checkAccountData(ResponseObject resp) throws InvalidAccountDataException {
        String msg = errorMessage(0x03, resp);
        if (msg != null) throw new InvalidAccountDataException(msg);
    }

    static void checkCredentials(ResponseObject resp) throws InvalidCredentialsException {
        String msg = errorMessage(0x04, resp);
        if (msg != null) throw new InvalidCredentialsException(msg);
    }

    static void checkTranslation(ResponseObject resp) throws InvalidTranslationException {
        String msg = errorMessage(0x05, resp);
        if (msg != null) throw new InvalidTranslationException(msg);
    }

    static void checkPermission(ResponseObject resp) throws PermissionDeniedException {
        String msg = errorMessage(0x06, resp);
        if (msg != null) throw new PermissionDeniedException(msg);
    }

    static void checkTranslationString(ResponseObject resp) throws InvalidTranslationStringException {
        String msg = errorMessage(0x07, resp);
        if (msg != null) throw new InvalidTranslationStringException(msg);
    }

    // The response's error message if it carries the given error code, else null
    private static String errorMessage(int code, ResponseObject resp) {
        // Success replies that carry no ErrorCode field skip straight to null, so getInt is only
        // called when the field exists.
        if (resp.has("ErrorCode")) {
            int errNum = resp.getInt("ErrorCode");
            // Example: for code 5, a reply with ErrorCode 5 returns its message, while ErrorCode 6
            // falls through to null.
            if (code == errNum) return resp.getString("ErrorMessage");
        }
        return null;
    }
}
