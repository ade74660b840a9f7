/*
 * Builds the Type for List<SurveyClose> that Gson needs to read a JSON array into that list. The
 * anonymous TypeToken subclass keeps the generic type that erasure would drop.
 */
package com.talribex.grewards.util;

import android.content.Context;

import com.talribex.grewards.model.survey.SurveyClose;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SurveyCloseTypeHolder {
    private Context context;
    Type surveyCloseType ;

    public SurveyCloseTypeHolder(Context context){
        this.context = context;
        surveyCloseType = new TypeToken<List<SurveyClose>>() {}.getType();
    }
}
