/*
 * Sends a help request through the view and reports the outcome back to that same HelpView, acting
 * itself as the Rx Observer of the request. fetchGeneric checks connectivity, shows progress and
 * subscribes. The result then arrives in onNext, which hands it to handleResponse, and onError or
 * onCompleted ends the stream. Every callback first checks the view for null.
 */
package com.talribex.grewards.presenter4;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.HelpView;

import rx.Observer;

public class GenericPresenter extends BasePresenter implements Observer {
    private HelpView view;

    public GenericPresenter(HelpView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        // In Rx, onCompleted follows a successful onNext, so after showResult the view also gets
        // hideProgress again and then showEmpty.
        if (view != null) {
            view.hideProgress();
            view.showEmpty();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.hideProgress();
            view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
        }
    }

    @Override
    public void onNext(Object data) {
        // The subscribed observable must emit GenericResponse, because any other type fails this
        // cast with ClassCastException.
        GenericResponse response = (GenericResponse) data;
        handleResponse(response);
    }

    public void handleResponse(GenericResponse response) {
        if(view == null) return;

        view.hideProgress();

        if(response == null) {
            view.showError("Error in fetching data. Please try again.");
        } else {
            view.showResult(response);
        }
    }

    public void fetchGeneric(Context context, String username, String apikey, String code, String category, String transactionID, String name, String pin) {
        if(view == null) return;

        // When offline, nothing is subscribed and no progress is shown, so only the connection
        // error reaches the view.
        if(NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.submitHelpRequest(username, apikey, code, category, transactionID, name, pin), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
