/*
 * Base for controllers that hold an Activity reference, which clear() releases.
 */
package com.evdanex.sdk.core.controller;

import android.app.Activity;

public abstract class ActivityHolder {
    
    public Activity activity = null;
    
    public void clear() {
        activity = null;
    }
}
