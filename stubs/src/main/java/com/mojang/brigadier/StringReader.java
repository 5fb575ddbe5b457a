// Stand-in for Brigadier.
package com.mojang.brigadier;

public class StringReader {
    private final String word;

    /** The dispatcher hands each part its own word. */
    public StringReader(String word) {
        this.word = word;
    }

    public String readUnquotedString() {
        return word;
    }
}
