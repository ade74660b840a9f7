/*
 * Supplies a fixed list of three category labels to a StringListView, with no request or stored
 * data involved.
 */
package com.talribex.grewards.presenter2;

import com.talribex.grewards.view.contract.StringListView;

import java.util.ArrayList;

public class CategoryPresenter {

    private StringListView view;

    public CategoryPresenter(StringListView view) {
        this.view = view;
    }

    public void loadCategories() {
        ArrayList<String> categories = new ArrayList<>();

        categories.add("All Rewards");
        categories.add("QR Scanner");
        categories.add("Exclusives");

        // The view is used without a null check, so it must be non-null when this runs.
        view.showList(categories);
    }

}
