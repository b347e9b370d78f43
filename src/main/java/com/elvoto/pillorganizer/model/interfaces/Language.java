/*
 * Lists the supported interface languages, each with a string resource for its display name and a
 * two-letter code. indexOfCode maps a stored code back to a position in this list.
 */
package com.elvoto.pillorganizer.model.interfaces;

import com.elvoto.pillorganizer.R;

public enum Language {
    AR        (R.string.arabic, "ar"),
    CS        (R.string.czech, "cs"),
    DE        (R.string.german, "de"),
    EN        (R.string.english, "en"),
    ES        (R.string.spanish, "es"),
    FR        (R.string.french, "fr"),
    IT        (R.string.italian, "it"),
    NL        (R.string.dutch, "nl"),
    PL        (R.string.polish, "pl"),
    PT        (R.string.portuguese, "pt"),
    RU        (R.string.russian, "ru");


    private final int nameResId;
    private final String code;

    Language(int nameResId, String code) {
        this.nameResId = nameResId;
        this.code = code;
    }

    public int getNameResId() { return nameResId; }
    public String getCode() { return code; }

    /**
     * Compares codes with equals, so case matters ("EN" does not match) and a null code matches
     * nothing. Any unmatched code falls back to index 3, which is EN in declaration order.
     */
    public static int indexOfCode(String code) {
        int i = 0;
        for (Language item : Language.values()) {
            if (item.getCode().equals(code)) {
                break;
            }
            i++;
        }

        // not found
        if (i == Language.values().length) {
            i = 3;
        }

        return i;
    }
}
