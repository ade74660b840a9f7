package com.talribex.grewards.event;

/**
 * Pairs an int index with a boolean flag; getIndex returns the index.
 */
public class IndexedFlagHolder {
    int index;
    boolean enabled;

    public IndexedFlagHolder(int index,boolean enabled){
        this.index = index;
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }
}
