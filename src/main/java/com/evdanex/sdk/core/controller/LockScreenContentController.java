/*
 * Lock-screen controller for offer-wall content, built with the lock screen and presenter it
 * delegates to. Its constructor is package-private, so only code in this package can create it.
 * Opening a content URL is passed to the presenter, and is silently skipped when no presenter is
 * set.
 */
package com.evdanex.sdk.core.controller;

import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;
import com.evdanex.sdk.core.view.contentold.OfferWallContentFragment;

public class LockScreenContentController extends LockScreenController {

    private final String TAG = Logger.tagFor(LockScreenContentController.class);

    /**
     * Nothing in this class assigns this field, so it stays null.
     */
    private OfferWallContentFragment contentView = null;
   
    
    LockScreenContentController(LockScreenActivity lockScreen, LockScreenPresenter presenter) {
        super();
        
        this.lockScreen = lockScreen;
        this.presenter = presenter;
    }
    
    
    // Intentionally does nothing; the view is not stored.
    public void setView(OfferWallContentFragment component) {
    }
    
    
    public void openContentUrl(String url) {
        if (presenter != null) {
            presenter.openContentUrl(url);
        }
    }
    
}
