/*
 * A single callback that receives an ArrayList of strings.
 */
package com.talribex.grewards.view.contract;

import java.util.ArrayList;

public interface StringListView {

    void showList(ArrayList<String> result);
}
