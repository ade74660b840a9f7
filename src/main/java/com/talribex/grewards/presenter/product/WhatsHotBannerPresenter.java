/*
 * fetchBanner records the gift type, then claims it through the view's claimVoucher and observes
 * the reply. The stored type is passed back with every error, so the view can match the error to
 * the dialog that asked. Success needs a true status and a non-null voucher.
 */
package com.talribex.grewards.presenter.product;

import android.content.Context;

import com.talribex.grewards.model.TenureClaimVoucherResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.TenuredClaimView;

import rx.Observer;

/**
 * Claims the tenure gift of the given type from the open gift dialog; errors go back to that
 * dialog through showRequestError.
 */
public class WhatsHotBannerPresenter extends BasePresenter implements Observer<TenureClaimVoucherResponse> {

    private TenuredClaimView view;
    /**
     * The type of the latest claim; it is set before subscribing so that onNext and onError can
     * return it.
     */
    private String type;

    public WhatsHotBannerPresenter(TenuredClaimView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }
        view.showRequestError("Sorry but we cannot process your request at this moment. Please try again later.", type);
    }

    @Override
    public void onNext(TenureClaimVoucherResponse response) {
        if (view == null) {
            return;
        }
        // A null status counts as false, and a true status without a voucher is also shown as an
        // error, using the server's message.
        if (Boolean.TRUE.equals(response.getStatus()) && response.getTenureVoucher() != null) {
            view.showClaimedVoucher(response.getTenureVoucher());
        } else {
            view.showRequestError(response.getMessage(), type);
        }
    }

    public void fetchBanner(Context context, String mobile, String deviceUuid, String device, String userId, String token, String type) {
        if (view == null) {
            return;
        }

        // Set before the connection check, so the offline error carries the type too.
        this.type = type;
        if (NetworkUtils.isConnected(context)) {
            unsubscribeAll();
            subscribe(view.claimVoucher(mobile, deviceUuid, device, userId, token, type), this);
        } else {
            view.showRequestError("No internet connection found. Check your connection or try again.", type);
        }
    }
}
