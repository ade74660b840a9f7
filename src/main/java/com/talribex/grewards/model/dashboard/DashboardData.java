/*
 * One dashboard section read by Gson: title, datatype, layout, description, banner_image and a
 * list of DataSet. The getter names differ from the fields (getDataType, getDataSet), but with
 * Gson's default naming the JSON keys follow the field names, so they are datatype and dataset.
 */
package com.talribex.grewards.model.dashboard;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DashboardData {
    @Expose
    String title;
    @Expose
    String datatype;
    @Expose
    String layout;
    @Expose
    ArrayList<DataSet> dataset;
    @Expose
    String description;
    @Expose
    String banner_image;

    public String getTitle() {
        return title;
    }

    public String getDataType() {
        return datatype;
    }

    public String getLayout() {
        return layout;
    }

    public ArrayList<DataSet> getDataSet() {
        return dataset;
    }

    public String getDescription() {
        return description;
    }

    public String getBanner_image() {
        return banner_image;
    }
}
