/*
 * Immutable holder that pairs a service id with a language code and a language name; all three are
 * set once by the constructor and read only through getters.
 */
package com.lorralix.translations.api.model;

/**
 * One language of an application.
 */
public final class Translation {
    private final int id;
    private final String languageCode;
    private final String localLanguageName;

    public Translation(int id, String languageCode, String localLanguageName) {
        this.id = id;
        this.languageCode = languageCode;
        this.localLanguageName = localLanguageName;
    }

    public int getId() { return id; }

    public String getLanguageCode() { return languageCode; }

    public String getLocalLanguageName() { return localLanguageName; }
}
