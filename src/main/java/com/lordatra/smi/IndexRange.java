/*
 * Holds a start and an end index, both -1 from the public constructor; the private constructor
 * takes end before start.
 */
package com.lordatra.smi;

public final class IndexRange {
    public IndexRange() {
        start = -1;
        end = -1;
    }

    private IndexRange(int end, int begin) {
        start = begin;
        this.end = end;
    }

    private int end;

    private int start;

    @SuppressWarnings("UnusedDeclaration")
    private int getStart() {
        return start;
    }

    @SuppressWarnings("UnusedDeclaration")
    private int getEnd() {
        return end;
    }
}
