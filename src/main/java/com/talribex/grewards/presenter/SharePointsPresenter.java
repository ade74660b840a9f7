/*
 * Checks and submits a transfer of points to another mobile number, reporting to an ItemView.
 * validateInput checks the form against the balance stored in UserPreferences and returns whether
 * to proceed. submitSharePoints shows progress and subscribes this presenter to view.fetchItems.
 * handleResponse shows the server's message either way, and onError gives HTTP 504 its own
 * wording.
 */
package com.talribex.grewards.presenter;

import android.content.Context;
import android.util.Log;

import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.ItemView;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observer;

public class SharePointsPresenter extends BasePresenter implements Observer<GenericResponse> {
    private ItemView view;

    public SharePointsPresenter(ItemView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        if(view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onError(Throwable e) {
       if(view != null) {
           view.hideProgress();
           // Non-HTTP failures get code 0. Only HTTP 504 gets the server-error wording, so a 500
           // or a network exception shows the generic message.
           int errorStatus = e instanceof HttpException ? ((HttpException) e).code() : 0;
           Log.e("status_code", " " + errorStatus);
           if(errorStatus == 504) {
               view.showMessage2("Sorry we cannot process your request due to a server error. Please try again later.");
           } else {
               view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
           }
       }
    }

    @Override
    public void onNext(GenericResponse genericResponse) {
        handleResponse(genericResponse);
    }

    /**
     * Both branches display the server's message. The status only selects showMessage for success
     * and showMessage2 for failure.
     */
    public void handleResponse(GenericResponse genericResponse) {
        view.hideProgress();
        if (view != null) {
            if (genericResponse.getStatus()) {
                view.showMessage(genericResponse.getMessage());
            } else {
                view.showMessage2(genericResponse.getMessage());
            }
        }
    }

    public boolean validateInput(Context context, String number, String amount, String action) {
        // A non-numeric amount leaves finalAmount at 0, so "abc" and "0" both fail with Amount is
        // Required. An empty amount is caught earlier with the fill-everything message.
        int finalAmount = 0;
        try {
            finalAmount = Integer.parseInt(amount);
        } catch (NumberFormatException nfe) {
        }
        // The number is checked before the amount, so only the first problem is reported. The
        // number must be exactly ten characters, for example 9123456789.
        if(number.isEmpty()) {
            view.showMessage2("Make sure everything's filled up before you submit!");
            return false;
        } else {
            if(number.length() != 10) {
                view.showMessage2("Please make sure the mobile number you entered has 10 digits.");
                return false;
            }
        }
        if(amount.isEmpty()) {
            view.showMessage2("Make sure everything's filled up before you submit!");
            return false;
        } else {
            if(finalAmount == 0){
                view.showMessage2("Amount is Required!");
                return false;
            } else {
                // The balance is parsed from UserPreferences on every call. An amount above it is
                // rejected only for action_share_points, and any other action returns true; with a
                // balance of 100, an amount of 150 passes unless the action is sharing. A
                // non-numeric stored balance throws NumberFormatException out of this method.
                if(finalAmount > Integer.parseInt(UserPreferences.getBalance(context))) {
                    if(action.equals("action_share_points")) {
                        view.showMessage2("You don’t have enough points to share. Try giving lower than that.");
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Nothing is checked here, and points and commTarget are passed to fetchItems as given. Run
     * validateInput first.
     */
    public void submitSharePoints(Context context, String mobile,
                                  String pin,
                                  String instance_id,
                                  String account_number,
                                  String mobile_number,
                                  String points,
                                  String commTarget) {
        if(view == null) {
            return;
        }
        if(NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.fetchItems(mobile, pin, instance_id, account_number, mobile_number, points, commTarget), this);
        } else {
            view.hideProgress();
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }

}
