// Stand-in for Brigadier (com.mojang.brigadier): reads a typed command from left to right.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char read() {
        return string.charAt(cursor++);
    }

    /** Reads up to the next space or the end. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && string.charAt(cursor) != ' ') cursor++;
        return string.substring(start, cursor);
    }
}
