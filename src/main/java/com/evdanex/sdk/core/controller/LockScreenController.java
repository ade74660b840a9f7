/*
 * Shared base for lock-screen controllers, which forward page and content actions to a presenter
 * or a lock-screen activity. Subclasses set both protected fields. Each method checks its target
 * for null first. When the target is missing, the queries return 0 and the actions do nothing, so
 * callers never need their own null checks.
 */
package com.evdanex.sdk.core.controller;

import com.evdanex.sdk.core.enums.ContentType;
import com.evdanex.sdk.core.view.LockScreenActivity;
import com.evdanex.sdk.core.view.content.ContentFragment2;

public abstract class LockScreenController extends ActivityHolder {
    
    protected LockScreenActivity lockScreen;
    protected LockScreenPresenter presenter;
    
    /**
     * Returns the presenter's index for this type; 0 when no presenter is set.
     */
    public int indexOfContentType(ContentType type) {
        int res = 0;
        if (presenter != null) {
            res = presenter.indexOfContentType(type);
        }

        return res;
    }
    
    
    /**
     * Reads the current page from the lock-screen activity and falls back to 0 when none is
     * attached.
     */
    public int getCurrentPage() {
        int page = 0;
        if (lockScreen != null) {
            page = lockScreen.getCurrentPage();
        }
        
        return page;
    }
    
    
    /**
     * Passes the selected content type and its fragment to the presenter, which handles the page
     * change.
     */
    public void showContent(ContentType type, ContentFragment2 component) {
        if (presenter != null) {            
            presenter.onContentPageSelected(type, component);
        }
    }
    
    
    public void nextPage() {
        if (presenter != null) {
            presenter.nextPage();
        }
    }
    
    
    public void previousPage() {
        if (presenter != null) {
            presenter.previousPage();
        }
    }
}
