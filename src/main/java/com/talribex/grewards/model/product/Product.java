/*
 * Pairs a list of reward entries with an index into it, and is Serializable so both can be passed
 * together. Nothing here checks that the index lies within the list.
 */
package com.talribex.grewards.model.product;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable {

    ArrayList<Data> dataSet;
    int index;

    public Product(ArrayList<Data> dataSet, int index) {
        this.dataSet = dataSet;
        this.index = index;
    }

    public ArrayList<Data> getDataSet() {
        return dataSet;
    }

    public int getIndex() {
        return index;
    }
}
