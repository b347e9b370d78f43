package com.lorralix.translations.api.model;

/**
 * A value of a translation string in one language, and who gave it.
 */
public final class TranslationStringValue {
    private final String value;
    private final String description;
    private final String username;

    public TranslationStringValue(String value, String description, String username) {
        this.value = value;
        this.description = description;
        this.username = username;
    }

    public String getValue() { return value; }

    public String getDescription() { return description; }

    public String getUsername() { return username; }
}
