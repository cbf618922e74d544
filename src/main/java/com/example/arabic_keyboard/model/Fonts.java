/*
 * Immutable pair of a font's display name and its path, both fixed at construction.
 */
package com.example.arabic_keyboard.model;

public class Fonts {
    private final String f_name;
    private final String f_path;

    public Fonts(String f_name, String f_path) {
        this.f_name = f_name;
        this.f_path = f_path;
    }

    public String getF_name() {
        return f_name;
    }

    public String getF_path() {
        return f_path;
    }
}
