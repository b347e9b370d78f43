package com.lorralix.translations.api.model;

/**
 * An application registered with the service, with the translations it is written in (source) and
 * those it is being translated into (target).
 */
public final class Application {
    private final String code;
    private final boolean allowsAnonymousTranslations;
    private final Translation[] sourceTranslations;
    private final Translation[] targetTranslations;

    public Application(String code, boolean allowsAnonymousTranslations, Translation[] sourceTranslations,
                       Translation[] targetTranslations) {
        this.code = code;
        this.allowsAnonymousTranslations = allowsAnonymousTranslations;
        this.sourceTranslations = sourceTranslations;
        this.targetTranslations = targetTranslations;
    }

    public String getCode() { return code; }

    public boolean allowsAnonymousTranslations() { return allowsAnonymousTranslations; }

    public Translation[] getSourceTranslations() { return sourceTranslations; }

    public Translation[] getTargetTranslations() { return targetTranslations; }
}
