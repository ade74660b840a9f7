/*
 * Carries two product lists, first and second, in the order the constructor receives them. Both
 * lists are held by reference in package-visible fields.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.product.Data;

import java.util.ArrayList;

public class ProductPairHolder {
    ArrayList<Data> first;
    ArrayList<Data> second;

    public ProductPairHolder(ArrayList<Data> first,ArrayList<Data> second){
        this.first = first;
        this.second = second;
    }

    public ArrayList<Data> getFirst() {
        return first;
    }

    public ArrayList<Data> getSecond() {
        return second;
    }
}
