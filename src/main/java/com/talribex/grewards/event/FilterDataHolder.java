/*
 * Wraps one FilterData object; it is stored and returned exactly as given.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.product.FilterData;

public class FilterDataHolder {
    private FilterData filterData;

    public FilterDataHolder(FilterData filterData){
        this.filterData = filterData;
    }

    public FilterData getFilterData(){
        return filterData;
    }
}
