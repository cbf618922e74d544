/*
 * Immutable description of one keyboard type: an int image id, a display name and a tag string,
 * all set once by the constructor.
 */
package com.example.arabic_keyboard.utils;

public class KeyboardTypeModel {
    private final int imageID;
    private final String typeName;
    private final String tag;

    public KeyboardTypeModel(int imageID, String typeName, String tag) {
        this.imageID = imageID;
        this.typeName = typeName;
        this.tag = tag;
    }

    public int getImageID() {
        return imageID;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTag() {
        return tag;
    }
}
