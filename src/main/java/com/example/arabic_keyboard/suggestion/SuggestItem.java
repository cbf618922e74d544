package com.example.arabic_keyboard.suggestion;

/**
 * One answer of SymSpell: the dictionary term, its edit distance from the input and its
 * frequency in the dictionary.
 */
public class SuggestItem {
    public String term;
    public int distance;
    /**
     * lookupCompound stores here the lowest count among the corrected words, or 0 if any word had
     * no match.
     */
    public long count;

    public SuggestItem(String term, int distance, long count) {
        this.term = term;
        this.distance = distance;
        this.count = count;
    }
}
