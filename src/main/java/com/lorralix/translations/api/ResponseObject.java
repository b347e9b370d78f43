/*
 * Wraps one JSON object of a reply and reads its members through lenient opt getters, so lookups
 * never throw. Only parsing the reply text can fail, and that raises an unchecked
 * WebServiceException.
 */
package com.lorralix.translations.api;

import com.lorralix.translations.api.exceptions.WebServiceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object of a reply. A missing or null member reads as null, 0, false or an empty array.
 */
final class ResponseObject {
    private final JSONObject json;

    ResponseObject(ResponseReader reader) {
        try {
            json = new JSONObject(reader.getText());
        } catch (JSONException e) {
            throw new WebServiceException("The service's reply is not a JSON object: " + e.getMessage());
        }
    }

    ResponseObject(JSONObject json) { this.json = json; }

    /**
     * A member set to JSON null counts as absent, so getString also returns null for it.
     */
    boolean has(String name) { return json.has(name) && !json.isNull(name); }

    int getInt(String name) { return json.optInt(name); }

    String getString(String name) { return has(name) ? json.optString(name) : null; }

    boolean getBoolean(String name) { return json.optBoolean(name); }

    ResponseArray getArray(String name) { return new ResponseArray(json.optJSONArray(name)); }

    /**
     * Unlike getArray, which always returns a wrapper, a missing member or one that is not an
     * object gives null here.
     */
    ResponseObject getObject(String name) {
        JSONObject member = json.optJSONObject(name);
        return member != null ? new ResponseObject(member) : null;
    }
}
