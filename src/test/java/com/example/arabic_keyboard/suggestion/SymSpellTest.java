package com.example.arabic_keyboard.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SymSpellTest {
    @Test
    public void topIsNearestThenMostFrequentAndCompoundCorrectsEachWord() {
        SymSpell symSpell = new SymSpell();
        symSpell.addWord("the", 100000);
        symSpell.addWord("from", 4000);
        symSpell.addWord("word", 3333);
        symSpell.addWord("help", 775);
        symSpell.addWord("held", 335);

        // Case is ignored, a swap is one edit, and the nearer word beats the more frequent one.
        assertEquals("word", symSpell.lookup("WROD", SymSpell.Verbosity.Top, 3).get(0).term);
        // At the same distance the more frequent word wins.
        assertEquals("help", symSpell.lookup("helx", SymSpell.Verbosity.Top, 3).get(0).term);
        // Eight letters against words of at most four needs at least four edits, more than the
        // limit of 3.
        assertTrue(symSpell.lookup("zzzzzzzz", SymSpell.Verbosity.Top, 3).isEmpty());

        // The double space is dropped, "teh" and "wrod" are one swap each, and "qqqqq", with no
        // word near it, is kept as typed.
        assertEquals("the word qqqqq", symSpell.lookupCompound("teh  wrod qqqqq", 3).get(0).term);
        // Input of only whitespace gives an empty list.
        assertTrue(symSpell.lookupCompound(" ", 3).isEmpty());
    }
}
