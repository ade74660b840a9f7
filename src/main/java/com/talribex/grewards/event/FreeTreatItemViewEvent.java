package com.talribex.grewards.event;

import com.talribex.grewards.model.product.FreeData;

import java.util.ArrayList;

/**
 * Event carrying the treats to page through and the index to open at.
 */
public class FreeTreatItemViewEvent {

    private ArrayList<FreeData> freeData;
    /**
     * Index into freeData of the treat to open first, from 0 to size minus one.
     */
    private int index;

    public FreeTreatItemViewEvent(ArrayList<FreeData> freeData, int index) {
        this.freeData = freeData;
        this.index = index;
    }

    public ArrayList<FreeData> getFreeData() {
        return freeData;
    }

    public int getIndex() {
        return index;
    }
}
