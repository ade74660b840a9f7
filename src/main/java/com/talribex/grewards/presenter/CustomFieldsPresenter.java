/*
 * fetchCustomFields requests the field definitions through the view, and onNext passes every reply
 * to handleResponse. handleResponse ends the busy state and then either shows an error text or
 * hands the fields to showCustomFields. showOptions is separate: it turns a dropdown field's
 * option strings into menu entries for showMenu. A null view makes fetching a no-op.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.profile.CustomFields;
import com.talribex.grewards.model.profile.MenuItem;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.ProfileEditView;

import java.util.ArrayList;

import rx.Observer;

/**
 * Loads the extra profile fields the server asks for, and builds the option menu of a dropdown
 * field.
 */
public class CustomFieldsPresenter extends BasePresenter implements Observer<CustomFields> {
    private ProfileEditView view;

    public CustomFieldsPresenter(ProfileEditView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.hideProgress();
            view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
        }
    }

    @Override
    public void onNext(CustomFields customFields) {
        handleResponse(customFields);
    }

    /**
     * Being public, it can be called directly with a reply obtained elsewhere, and it applies the
     * same checks as onNext.
     */
    public void handleResponse(CustomFields customFields) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        if (customFields == null) {
            view.showMessage2("Error in fetching data. Please try again.");
        } else if (!customFields.isStatus()) {
            view.showMessage2(customFields.getMessage());
        } else if (customFields.getCustom_fields() != null) {
            view.showCustomFields(customFields);
        }
    }

    public void fetchCustomFields(Context context, String mobile, String deviceId, String os) {
        if (view == null) {
            return;
        }
        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.fetchCustomFields(mobile, deviceId, os), this);
        } else {
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }

    /**
     * Each option becomes a CUSTOM_TYPE MenuItem with 0 as the second argument and the option as
     * its text, in the given order; for example, ["Male", "Female"] gives two items. options must
     * not be null, because the for-each loop would throw.
     */
    public void showOptions(ArrayList<String> options) {
        ArrayList<MenuItem> items = new ArrayList<>();
        for (String option : options)
            items.add(new MenuItem(MenuItem.Type.CUSTOM_TYPE, 0, option));
        // The items are built even when the view is gone; only the hand-off to showMenu is
        // skipped.
        if (view != null)
            view.showMenu(items);
    }
}
