/*
 * Checks a mobile number and requests a one-time password for it, reporting to a DataView. sendOtp
 * and sendOtpIfNew apply the same checks in order: not empty, exactly ten characters, network up.
 * They then call showProgress, run unsubscribeAll and subscribe this presenter to view.fetchData.
 * RxJava follows with onNext, which goes to handleResponse, and then onCompleted, or with onError
 * alone. sendOtpIfNew also stops when the caller's numberExists flag is true.
 */
package com.talribex.grewards.presenter;

import android.content.Context;
import android.util.Log;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.DataView;

import rx.Observer;

/**
 * Sends OTP requests. On success, the closing call hideProgress runs from both handleResponse and
 * onCompleted.
 */
public class OtpPresenter2 extends BasePresenter implements Observer<GenericResponse> {
    private DataView view;

    public OtpPresenter2(DataView view) {
        this.view = view;
    }

    /**
     * Under the RxJava contract this runs after the last onNext on success. showEmpty therefore
     * follows showResult3, and hideProgress is called a second time.
     */
    @Override
    public void onCompleted() {
        if(view != null) {
            view.showEmpty();
            view.hideProgress();
        }
    }

    @Override
    public void onError(Throwable e) {
        if(view != null) {
            // Concatenating with an empty string turns a null exception message into the text
            // "null" before it is logged.
            Log.e("SendOtp", "" + e.getMessage());
            view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
            view.hideProgress();
        }
    }

    @Override
    public void onNext(GenericResponse genericResponse) {
        handleResponse(genericResponse);
    }

    /**
     * A null response shows a retry message instead of a result, and hideProgress runs in both
     * branches. The status flag is not read here, so showResult3 receives every non-null response,
     * whatever its status.
     */
    public void handleResponse(GenericResponse genericResponse) {
        if(view != null) {
            if (genericResponse != null) {
                view.showResult3(genericResponse);
            } else {
                view.showMessage2("Error in fetching data. Please try again.");
            }
            view.hideProgress();
        }
    }

    public void sendOtp(Context context, String number, String instanceId, String purpose) {
        if(view == null) { return; }
        // Empty or null number errors use showWarning, while network errors use showMessage2.
        if (!StringUtils.isNotEmpty(number)) {
            view.showWarning("Sorry, we didn't catch that. Please enter your mobile number again.");
        } else {
            if(number.length() != 10) {
                view.showWarning("Please make sure the mobile number you entered has 10 digits.");
            } else {
                if(NetworkUtils.isConnected(context)) {
                    view.showProgress();
                    unsubscribeAll();
                    // The number is sent with a leading zero. For input 9123456789, fetchData
                    // receives 09123456789, which is eleven characters.
                    String mobileNumber = "0"+number;
                    subscribe(view.fetchData(mobileNumber, instanceId, purpose), this);
                } else {
                    view.showMessage2("No internet connection found. Check your connection or try again.");
                }
            }
        }
    }

    /**
     * The existence check relies only on the numberExists flag passed in, and this method never
     * looks the number up. The caller must therefore supply an up-to-date answer.
     */
    public void sendOtpIfNew(Context context, String number, String instanceId, String purpose, boolean numberExists) {
        if(view == null) { return; }
        if (!StringUtils.isNotEmpty(number)) {
            view.showWarning("Sorry, we didn't catch that. Please enter your mobile number again.");
        } else {
            if(number.length() != 10) {
                view.showWarning("Please make sure the mobile number you entered has 10 digits.");
            } else {
                if(NetworkUtils.isConnected(context)) {
                    // The opening call runs before the existence check, so the rejection path
                    // closes with hideProgress itself.
                    view.showProgress();
                    if (numberExists) {
                        view.hideProgress();
                        view.showMessage2("Mobile number already exist.");
                        return;
                    }
                    unsubscribeAll();
                    String mobileNumber = "0"+number;
                    subscribe(view.fetchData(mobileNumber, instanceId, purpose), this);
                } else {
                    view.showMessage2("No internet connection found. Check your connection or try again.");
                }
            }
        }
    }
}
