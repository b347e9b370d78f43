package com.lorralix.translations.api;

import org.json.JSONArray;

/**
 * A JSON array of objects in a reply; a missing array has no entries.
 */
final class ResponseArray {
    private final JSONArray json;

    ResponseArray(JSONArray json) { this.json = json != null ? json : new JSONArray(); }

    int length() { return json.length(); }

    ResponseObject get(int index) { return new ResponseObject(json.optJSONObject(index)); }
}
