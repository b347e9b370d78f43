package com.lorralix.translations.api.model;

/**
 * A string that the target language has no accepted value for yet: its accepted source value and
 * the values proposed so far.
 */
public final class PendingTranslationString {
    private final int translationStringId;
    private final TranslationStringValue acceptedValue;
    private final TranslationStringValue[] translations;

    public PendingTranslationString(int translationStringId, TranslationStringValue acceptedValue,
                                    TranslationStringValue[] translations) {
        this.translationStringId = translationStringId;
        this.acceptedValue = acceptedValue;
        this.translations = translations;
    }

    public int getTranslationStringId() { return translationStringId; }

    public TranslationStringValue getAcceptedValue() { return acceptedValue; }

    public TranslationStringValue[] getTranslations() { return translations; }
}
