/*
 * Requests label data through a LabelView when connected. Replies arrive as strings through onNext
 * to handleMessage. loadProducts drops any earlier subscription before starting.
 */
package com.talribex.grewards.presenter2;

import android.content.Context;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.LabelView;

import rx.Observer;

public class ProductPresenter extends BasePresenter implements Observer {

    private LabelView view;

    public ProductPresenter(LabelView view) {
        this.view = view;
    }

    @Override
    public void onNext(Object data) {
        // Each Observable given to subscribe here must emit String, since every item is cast.
        handleMessage((String) data);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    public void handleMessage(String data) {

    }

    public void loadProducts(Context context, String uuid, String auth, String mobile, String merchant, String event) {
        if (view == null) {
            return;
        }


        if (NetworkUtils.isConnected(context)) {
            unsubscribeAll();
            // fetchLabel receives event before merchant, the reverse of loadProducts's own
            // parameter order.
            subscribe(view.fetchLabel(uuid, auth, mobile, event, merchant), this);
        }
    }
}
