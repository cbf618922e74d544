package com.example.arabic_keyboard.suggestion;

public class SuggestItem {
    public String term;
}
