/*
 * Submits an email address and an SMS flag as account settings and passes the outcome to a
 * SettingUpdateView. submitPreference subscribes this presenter to view.updateSetting when the
 * device is online. onNext hands the response to handleResponse, while onError and the offline
 * path report through showError.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.SettingUpdateView;

import rx.Observer;

public class PreferencePresenter extends BasePresenter implements Observer<GenericResponse> {
    private SettingUpdateView view;

    public PreferencePresenter(SettingUpdateView view) {
        this.view = view;
    }

    public void onCompleted() {}

    public void onError(Throwable e) {
        if(this.view != null) {
            this.view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
        }

    }

    public void onNext(GenericResponse user) {
        this.handleResponse(user);
    }

    /**
     * A true status goes to showResult4. A false one shows the server's message through showError.
     */
    public void handleResponse(GenericResponse data) {
        if(this.view != null) {
            if (data.getStatus()) {
                view.showResult4(data);
            } else {
                view.showError(data.getMessage());
            }

        }
    }

    /**
     * No progress call is made here or in any callback, so nothing is shown while the request
     * runs.
     */
    public void submitPreference(Context context, String mobile, String pin, String instanceId, String accountNumber, String email, boolean smsChecked) {
        if(view == null) { return; }
        if(NetworkUtils.isConnected(context)) {
            unsubscribeAll();
            subscribe(view.updateSetting(mobile, pin, instanceId, accountNumber, email, smsChecked), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }

    }
}
