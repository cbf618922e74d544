/*
 * Single-method callback handed the position of the clicked list item.
 */
package com.example.arabic_keyboard.listener;

public interface OnItemRecyclerViewClick {
    void onItemClick(int position);
}
