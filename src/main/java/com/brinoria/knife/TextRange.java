/*
 * Holds a start and end offset; isNonEmpty is true only when start is below end, so equal or
 * reversed bounds count as empty.
 */
package com.brinoria.knife;

public class TextRange {

    private int start;
    private int end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public boolean isNonEmpty() {
        return start < end;
    }
}
