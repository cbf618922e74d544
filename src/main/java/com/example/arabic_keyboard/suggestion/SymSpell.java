package com.example.arabic_keyboard.suggestion;

import java.util.ArrayList;
import java.util.List;

public class SymSpell {
    public enum Verbosity {
        Top, Closest, All
    }

    public List<SuggestItem> lookup(String input, Verbosity verbosity, int maxEditDistance) {
        return new ArrayList<>();
    }

    public List<SuggestItem> lookupCompound(String input, int maxEditDistance) {
        return new ArrayList<>();
    }
}
