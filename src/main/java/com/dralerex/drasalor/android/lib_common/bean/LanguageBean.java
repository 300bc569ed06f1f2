/*
 * Pairs a display name with an int language code. Both are set by the constructor and can be
 * replaced later through setters that return this.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class LanguageBean {
    private int languageCode;
    private String languageName;

    /**
     * Takes the name first, then the code.
     */
    public LanguageBean(String name, int code) {
        this.languageName = name;
        this.languageCode = code;
    }

    public int getLanguageCode() {
        return this.languageCode;
    }

    public String getLanguageName() {
        return this.languageName;
    }

    public LanguageBean setLanguageCode(int languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    public LanguageBean setLanguageName(String languageName) {
        this.languageName = languageName;
        return this;
    }
}
