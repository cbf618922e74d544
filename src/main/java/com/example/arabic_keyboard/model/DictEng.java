/*
 * Realm-stored English dictionary entry: a word with its frequency, keyed by rowid.
 */
package com.example.arabic_keyboard.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DictEng extends RealmObject {
    /**
     * Primary key, so each rowid may appear only once in this Realm table.
     */
    @PrimaryKey
    private long rowid;
    private String word;
    private long frequency;

    public DictEng() {
    }

    /**
     * Copies the three fields through the getters into a new object created with new, which Realm
     * does not manage.
     */
    public DictEng(DictEng other) {
        this.rowid = other.getRowid();
        this.word = other.getWord();
        this.frequency = other.getFrequency();
    }

    public long getRowid() {
        return rowid;
    }

    public void setRowid(long rowid) {
        this.rowid = rowid;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public long getFrequency() {
        return frequency;
    }

    public void setFrequency(long frequency) {
        this.frequency = frequency;
    }
}
