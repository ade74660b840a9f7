/*
 * Shows the lead-form entries for the user's locale and clears the stored cache once a response
 * arrives. The constructor stores the activity and builds two preference helpers from it. load()
 * restores the cached native-ad data, takes the locale from the session settings, and picks the
 * first matching LocalizedDetails entry. It then hands each detail item, in list order, to the
 * activity as a widget. load() casts the held activity back to IncentiveLeadActivity, so it must
 * run before clear().
 */
package com.evdanex.sdk.core.controller;

import com.evdanex.sdk.core.cache.NativeAdCacheObject;
import com.evdanex.sdk.core.cache.PersistentCacheObject;
import com.evdanex.sdk.core.model.LocalizedDetails;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.remoteservices.impl.ParameterMap;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.IncentiveLeadActivity;

import java.util.List;

public class IncentiveLeadController extends Loader {
    
    private static final String TAG = Logger.tagFor(IncentiveLeadController.class);
       
    private UserSettingsPrefs leadService;
    private SdkSettingsPrefs sessionStore;
    
    
    /**
     * The activity is kept in the inherited field so that load() and onResponse() can use it
     * later.
     */
    public IncentiveLeadController(IncentiveLeadActivity activity) {
        super();
        
        this.activity = activity;
        
        leadService = new UserSettingsPrefs(activity);
        sessionStore = new SdkSettingsPrefs(activity);          
    }
    
    
    @Override
    public void load() {
        // The cache object starts empty and is filled from storage through the activity's context.
        NativeAdCacheObject cache = new NativeAdCacheObject();
        cache.restore(activity); 
    
        String language = sessionStore.getLocale();
        
        // If no entry matches the locale, no widgets are added.
        LocalizedDetails fields = findMatching(cache.fields, language);
        
        if (fields != null) {
            List<LocalizedDetails.DetailItem> details = fields.getDetails();
            
            for (int i = 0; i < details.size(); i++) {
                LocalizedDetails.DetailItem detail = details.get(i);
                ((IncentiveLeadActivity)activity).addLeadWidget(detail);
            }
        }
    }
    

    /**
     * Scans in list order and stops at the first entry whose language equals the given one, so
     * later duplicates are ignored; returns null if none matches.
     */
    private LocalizedDetails findMatching(List<LocalizedDetails> list, String language) {
        LocalizedDetails res = null;
        
        for (int i = 0; i < list.size(); i++) {
            LocalizedDetails field = list.get(i);
            
            if (field.getLanguage().equals(language)) {
                res = field;
                break;
            }
        }
        
        return res;
    }
    
    
    @Override
    public void onResponse(ParameterMap parameters) {
        Logger.logError(TAG, parameters.toQueryString(false));

        // Each response clears the stored persistent cache.
        PersistentCacheObject.clearStored(activity);        
    }
}
