/*
 * Bundles a SearchMode, a filter and a title that are set once in the constructor and read through
 * getters. filterData and title are passed on unchanged.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.enums.SearchMode;
import com.talribex.grewards.model.product.FilterData;

/**
 * Event carrying a tabbed list's filter mode, filter and title.
 */
public class ProductTabEvent {
    private SearchMode filterType;
    private FilterData filterData;
    private String title;

    public ProductTabEvent(SearchMode filterType, FilterData filterData, String title) {
        this.filterType = filterType;
        this.filterData = filterData;
        this.title = title;
    }

    public SearchMode getFilterType() {
        return filterType;
    }

    public FilterData getFilterData() {
        return filterData;
    }

    public String getTitle() {
        return title;
    }
}
