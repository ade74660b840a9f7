/*
 * Pairs an offer tab, stored as category, with filter data. Both are set once in the constructor
 * and read back through getters, with no null checks.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.model.product.FilterData;

public class OfferFilterHolder {
    private OfferTab category;
    private FilterData filterData;

    public OfferFilterHolder(OfferTab category, FilterData filterData){
        this.category = category;
        this.filterData = filterData;

    }

    public FilterData getFilterData(){
        return filterData;
    }

    public OfferTab getCategory(){
        return category;
    }
}
