/*
 * Mutable holder of an online theme category: an int id, a type string and a display name, each
 * with its own getter and setter.
 */
package com.example.arabic_keyboard.onlinethames.models;

public class CategoryOnline {
    private int id;
    private String type;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
