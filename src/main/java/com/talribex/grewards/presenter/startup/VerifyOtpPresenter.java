package com.talribex.grewards.presenter.startup;

import android.content.Context;

import com.talribex.grewards.model.otp.ProfileResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.ProfileView;

import rx.Observer;

/**
 * Checks the one-time code sent to a mobile number (user/verify), acting as its own Rx observer.
 * As in the other presenters, showProgress starts the busy state and hideProgress ends it.
 */
public class VerifyOtpPresenter extends BasePresenter implements Observer<ProfileResponse> {
    private ProfileView view;

    public VerifyOtpPresenter(ProfileView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }

        view.hideProgress();
        view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    @Override
    public void onNext(ProfileResponse response) {
        // Same handling as a direct call to handleProfile, null check included.
        handleProfile(response);
    }

    public void handleProfile(ProfileResponse response) {
        if (view == null) {
            return;
        }

        view.hideProgress();
        // A wrong or expired code comes back with status false and the server's own message.
        if (response == null) {
            view.showMessage2("Error in fetching data. Please try again.");
        } else if (!response.getStatus()) {
            view.showMessage(response.getMessage());
        } else {
            view.showProfile(response);
        }
    }

    /**
     * Signs in with the code; an accountUuid links the number to that signed-in account instead.
     */
    public void verifyOtp(Context context, String mobile, String deviceUuid, String type, String accountUuid, String pin) {
        if (view == null) {
            return;
        }

        // Rejects an empty code or any length but 6 before the network is checked. For example
        // "12345" or "1234567" never reaches the server. Only the length is checked, so any six
        // characters pass.
        if (!StringUtils.isNotEmpty(pin) || pin.length() != 6) {
            view.showMessage("Please enter the 6-digit code we sent to your mobile number.");
        } else if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            // With no accountUuid, the plain sign-in call is used.
            if (StringUtils.isNotEmpty(accountUuid)) {
                subscribe(view.fetchProfileWithPin(mobile, deviceUuid, type, accountUuid, pin), this);
            } else {
                subscribe(view.fetchProfile(mobile, deviceUuid, type, pin), this);
            }
        } else {
            // Offline, progress was never shown, so only the message is needed.
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }
}
