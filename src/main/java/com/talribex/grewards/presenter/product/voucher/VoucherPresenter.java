/*
 * Serves two kinds of screen, chosen by the constructor. A VoucherPageLoader gets network loading:
 * requestVouchers shows progress and subscribes this presenter, and onNext or onError clears
 * progress and shows the vouchers or an error. A VoucherListView gets page building: loadVouchers
 * and loadTreats turn a list into one fragment per item. The reference the constructor did not set
 * stays null, so the methods for the other kind of screen return without doing anything. init only
 * stores the given session manager.
 */
package com.talribex.grewards.presenter.product.voucher;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.talribex.grewards.classes.SessionManager;
import com.talribex.grewards.model.product.FreeData;
import com.talribex.grewards.model.product.VoucherData;
import com.talribex.grewards.model.product.VoucherResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.VoucherListView;
import com.talribex.grewards.view.contract.VoucherPageLoader;
import com.talribex.grewards.view.fragments.product.FreeTreatsItemFragment;
import com.talribex.grewards.view.fragments.product.VoucherItemFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Voucher presenter: loads a voucher list page (active or expired) for a VoucherPageLoader, and
 * builds the voucher or treat pages for a VoucherListView.
 */
public class VoucherPresenter extends BasePresenter implements Observer<VoucherResponse> {

    /**
     * Only one of view and listView is set, by whichever constructor ran; the Rx callbacks check
     * view alone.
     */
    private VoucherPageLoader view;
    private VoucherListView listView;
    private SessionManager sessionManager;

    public VoucherPresenter(VoucherPageLoader view) {
        this.view = view;
    }

    public VoucherPresenter(VoucherListView listView) {
        this.listView = listView;
    }

    public void init(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // For a presenter built with a VoucherListView, view is null, so errors and responses are
        // dropped here.
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    @Override
    public void onNext(VoucherResponse voucherResponse) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        if (voucherResponse.getStatus()) {
            view.showVouchers(voucherResponse);
        } else {
            view.showError(voucherResponse.getMessage());
        }
    }

    public void requestVouchers(Context context, String mobile, String deviceUuid, String device, String userId, String token) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            // Offline, the error is shown without a progress change, so a progress state left from
            // an earlier request is not cleared here.
            subscribe(view.fetchVouchers(mobile, deviceUuid, device, userId, token), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }

    /**
     * One page per voucher, each knowing its index in the list.
     */
    public void loadVouchers(ArrayList<VoucherData> vouchers) {
        if (listView == null) {
            return;
        }
        // For three vouchers the pages get indices 0, 1 and 2 in list order; an empty list hands
        // the view an empty page list, and a null list throws at size().
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < vouchers.size(); i++) {
            fragments.add(VoucherItemFragment.newInstance(vouchers.get(i), i));
        }
        listView.showProducts(fragments);
    }

    /**
     * One page per treat, each knowing its index in the list.
     */
    public void loadTreats(ArrayList<FreeData> treats) {
        if (listView == null) {
            return;
        }
        // Built the same way as loadVouchers, using FreeTreatsItemFragment for each treat.
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < treats.size(); i++) {
            fragments.add(FreeTreatsItemFragment.newInstance(treats.get(i), i));
        }
        listView.showProducts(fragments);
    }
}
