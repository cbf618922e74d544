/*
 * Single-method callback handed the type string of the clicked category.
 */
package com.example.arabic_keyboard.onlinethames.listners;

public interface ThemeCategoryClickListener {
    void onCategoryClick(String type);
}
