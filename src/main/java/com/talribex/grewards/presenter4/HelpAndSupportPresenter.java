/*
 * Loads help and support content for a HelpView and acts as the Rx Observer of that request.
 * fetchHelpAndSupport subscribes to view.fetchHelp when a connection is present. onNext passes the
 * HelpAndSupportResponse to handleResponse, which validates it before showing it, and onError or
 * onCompleted ends the stream.
 */
package com.talribex.grewards.presenter4;

import android.content.Context;

import com.talribex.grewards.model.help_and_support.HelpAndSupportResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.HelpView;

import rx.Observer;

public class HelpAndSupportPresenter extends BasePresenter implements Observer {
    private HelpView view;

    public HelpAndSupportPresenter(HelpView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        if(view != null) {
            view.hideProgress();
            view.showEmpty();
        }
    }

    @Override
    public void onError(Throwable e) {
        if(view != null)  {
            view.hideProgress();
            view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
        }
    }

    @Override
    public void onNext(Object data) {
        // The observable from view.fetchHelp must emit HelpAndSupportResponse, because any other
        // type fails this cast.
        HelpAndSupportResponse response = (HelpAndSupportResponse) data;
        handleResponse(response);
    }

    public void handleResponse(HelpAndSupportResponse response) {
        if(view == null) return;

        view.hideProgress();

        // The checks run in order. A null response, null data or an empty data list gives the
        // generic fetch error, while a false status shows the server's own message. For example,
        // status true with 0 items still shows "Error in fetching data", and only a true status
        // with at least one item reaches showHelp.
        if(response == null) {
            view.showError("Error in fetching data. Please try again.");
        } else if(!response.getStatus()) {
            view.showError(response.getMessage());
        } else if(response.getData() == null) {
            view.showError("Error in fetching data. Please try again.");
        } else if(response.getData().size() == 0) {
            view.showError("Error in fetching data. Please try again.");
        } else {
            view.showHelp(response);
        }
    }

    public void fetchHelpAndSupport(Context context, String username, String displayname, String email, String mobile, String apikey, String token) {
        if(view == null) return;

        // When offline, nothing is subscribed and no progress is shown, so only the connection
        // error reaches the view.
        if(NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.fetchHelp(username, displayname, email, mobile, apikey, token), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
