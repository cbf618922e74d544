package com.example.arabic_keyboard.suggestion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Spelling suggestions over a word -> frequency dictionary. The edit distance counts inserted,
 * deleted and replaced letters and swaps of two neighbouring letters; case is ignored.
 */
public class SymSpell {
    public enum Verbosity {
        /** Only the best match: the smallest distance, then the highest frequency. */
        Top,
        /** Every match at the smallest distance, most frequent first. */
        Closest,
        /** Every match within the distance, nearest first, then most frequent. */
        All
    }

    private final Map<String, Long> dictionary = new HashMap<>();

    /** Adds a word; a word added twice keeps the higher frequency. */
    public void addWord(String word, long frequency) {
        if (word == null || word.isEmpty()) {
            return;
        }
        // Adding "The" at 5 and then "the" at 9 leaves one entry: "the" at 9.
        dictionary.merge(word.toLowerCase(Locale.ROOT), frequency, Math::max);
    }

    /**
     * Scans the whole dictionary on every call. Input must not be null, and a negative
     * maxEditDistance finds nothing.
     */
    public List<SuggestItem> lookup(String input, Verbosity verbosity, int maxEditDistance) {
        String term = input.toLowerCase(Locale.ROOT);
        List<SuggestItem> items = new ArrayList<>();
        for (Map.Entry<String, Long> entry : dictionary.entrySet()) {
            String word = entry.getKey();
            // The length difference is a lower bound on the distance, so "hello" against "hi"
            // (difference 3) is skipped at a maximum of 2.
            if (Math.abs(word.length() - term.length()) > maxEditDistance) {
                continue;
            }
            int distance = distance(term, word);
            if (distance <= maxEditDistance) {
                items.add(new SuggestItem(word, distance, entry.getValue()));
            }
        }
        // Ties in both distance and frequency are broken by term, so the result never depends on
        // the HashMap's order.
        items.sort(Comparator.comparingInt((SuggestItem item) -> item.distance)
                .thenComparing(item -> -item.count)
                .thenComparing(item -> item.term));
        if (items.isEmpty() || verbosity == Verbosity.All) {
            return items;
        }
        if (verbosity == Verbosity.Top) {
            return new ArrayList<>(items.subList(0, 1));
        }
        int closest = items.get(0).distance;
        items.removeIf(item -> item.distance > closest);
        return items;
    }

    /**
     * Corrects each word of a phrase to its best match (a word with none stays as typed) and
     * answers the corrected phrase as one item; an empty phrase gives an empty list.
     */
    public List<SuggestItem> lookupCompound(String input, int maxEditDistance) {
        List<SuggestItem> result = new ArrayList<>();
        if (input.trim().isEmpty()) {
            return result;
        }
        StringBuilder phrase = new StringBuilder();
        int distance = 0;
        // Starts at the largest long so the first matched word's count is taken. One unmatched
        // word sets count to 0, and it stays 0.
        long count = Long.MAX_VALUE;
        // With "the" and "cat" in the dictionary, "teh  cta" splits into two words and comes back
        // as "the cat" at distance 2.
        for (String word : input.trim().split("\\s+")) {
            List<SuggestItem> best = lookup(word, Verbosity.Top, maxEditDistance);
            if (phrase.length() > 0) {
                phrase.append(' ');
            }
            if (best.isEmpty()) {
                phrase.append(word);
                count = 0;
            } else {
                phrase.append(best.get(0).term);
                distance += best.get(0).distance;
                count = Math.min(count, best.get(0).count);
            }
        }
        result.add(new SuggestItem(phrase.toString(), distance, count));
        return result;
    }

    /** Optimal string alignment distance: like Levenshtein, plus one edit for a swap of neighbours. */
    static int distance(String a, String b) {
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) {
            d[i][0] = i;
        }
        for (int j = 0; j <= b.length(); j++) {
            d[0][j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
                    // Each substring is edited only once, so "ca" to "abc" costs 3, not 2.
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
                }
            }
        }
        return d[a.length()][b.length()];
    }
}
