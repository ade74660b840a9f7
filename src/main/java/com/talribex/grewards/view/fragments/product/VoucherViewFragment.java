/*
 * Shows the vouchers of a product as swipeable pages, with the user's account number or mobile and
 * two point values in a header. Voucher data arrives as a sticky ProductViewEvent on the default
 * EventBus while the fragment is started. The handler keeps the list and position and hands the
 * list to VoucherPresenter, which answers through showProducts with one fragment per page.
 * showProducts installs the pager adapter and then moves to the kept position. Taps on a voucher
 * or on the close icon go to the hosting activity through ProductHost.
 */
package com.talribex.grewards.view.fragments.product;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.FragmentListAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.custom_view.CustomViewPager;
import com.talribex.grewards.event.ProductViewEvent;
import com.talribex.grewards.listeners.ProgressView;
import com.talribex.grewards.listeners.ProductHost;
import com.talribex.grewards.presenter.product.voucher.VoucherPresenter;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.view.contract.GenerateCodeView;
import com.talribex.grewards.view.contract.VoucherListView;
import com.talribex.grewards.model.otp.GenerateCodeResponse;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.VoucherData;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.classes.SessionManager;
import com.talribex.grewards.view.activities.ProductActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view passed to VoucherPresenter in initComponents and as the listener of the
 * CustomDialog built there.
 */
public class VoucherViewFragment extends Fragment implements CustomDialog.DialogActionListener, VoucherListView, GenerateCodeView, ProgressView {
    @Inject
    ApiService apiService;
    @BindView(R.id.viewPager_products)
    CustomViewPager viewPagerProducts;
    @BindView(R.id.imageView_close)
    ImageView imageViewClose;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;
    /**
     * Shared default bus. Registration is tied to onStart and onStop, so events arrive only between those
     * two calls.
     */
    EventBus eventBus = EventBus.getDefault();
    @BindView(R.id.textView_mobile)
    TextView textViewMobile;
    @BindView(R.id.textView_points)
    TextView textViewCheckPoints;
    @BindView(R.id.textView_updated_points)
    TextView textViewUpdatePoints;
    private ProductHost productHost;
    private LogoutDialogHandler logoutDialogHandler;
    private VoucherPresenter voucherPresenter;
    /**
     * Last list and page taken from a ProductViewEvent; they let a repeated delivery be skipped,
     * and currentPosition picks the page once the adapter is set.
     */
    private ArrayList<VoucherData> voucherList;
    private int currentPosition;
    private FragmentListAdapter pagerAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // productHost is assigned only for a ProductActivity host, and the close and voucher
        // callbacks use it without a check, so this fragment expects to live inside
        // ProductActivity.
        if (context instanceof ProductActivity) {
            productHost = (ProductActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((GlobeRewardsApplication) requireActivity().getApplication()).getAppComponent().injectVoucherViewFragment(this);
        View view = inflater.inflate(R.layout.fragment_tenured_product_view, container, false);
        // Binding has to come before setUserInfo, which writes into the bound text views.
        ButterKnife.bind(this, view);
        // initComponents has to run before setUserInfo, because setUserInfo reads
        // logoutDialogHandler, which is only created there.
        initComponents();
        setUserInfo();
        return view;
    }

    @Override
    public rx.Observable<GenerateCodeResponse> fetchCode(String deviceId, String clientName, String username, String mobile, String token) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscriber is sticky, so registering here at once replays the last ProductViewEvent,
        // even one posted before this fragment existed; onCreateView has already created
        // voucherPresenter by then.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void showProgress() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage2(String error) {

    }

    @Override
    public void showFragments(final List<Fragment> fragments) {

    }

    @Override
    public void showProducts(final List<Fragment> fragments) {
        // With clipToPadding off, the 40 px side padding lets the neighbouring pages show at both
        // edges, and the 20 px page margin separates them.
        viewPagerProducts.setClipToPadding(false);
        viewPagerProducts.setPadding(40, 0, 40, 0);
        viewPagerProducts.setPageMargin(20);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        viewPagerProducts.setAdapter(pagerAdapter);

        // Posting defers the page change until after the current message, when the pager has taken
        // the new adapter; Handler() uses the looper of the calling thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                viewPagerProducts.setCurrentItem(currentPosition);
            }
        });
    }

    @Override
    public void onViewVoucherCode(VoucherData voucherData, int position) {
        // Only the voucher is passed on; the page position is not used.
        productHost.openVoucherDetail(voucherData);
    }

    @Override
    public void showCode(GenerateCodeResponse response) {

    }

    @OnClick(R.id.imageView_close)
    public void onClick() {
        productHost.onBackClicked();
    }

    @Override
    public void showProductData(List<Fragment> fragments, Data productData) {

    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction event) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProductViewEvent(ProductViewEvent event) {
        // The list is compared by reference, not by content. When onStart replays the same sticky
        // event after a return from the detail screen, the list and position match and the adapter
        // is set, so the pages are not rebuilt.
        if (event.getVouchers() == voucherList && event.getPosition() == currentPosition
                && viewPagerProducts.getAdapter() != null) {
            return;
        }
        voucherList = event.getVouchers();
        currentPosition = event.getPosition();
        // The presenter builds the page fragments and replies through showProducts.
        voucherPresenter.loadVouchers(voucherList);
    }

    private void setUserInfo() {
        // The header stays empty when checkCacheCleared returns true.
        if (!logoutDialogHandler.checkCacheCleared()) {
            // An account type of "gah", in any letter case, shows the account number; every other
            // type shows the mobile number.
            if (UserPreferences.getAccountType(requireActivity()).equalsIgnoreCase("gah")) {
                textViewMobile.setText(UserPreferences.getAccountNumber(requireActivity()));
            } else {
                textViewMobile.setText(UserPreferences.getMobile(requireActivity()));
            }
            textViewCheckPoints.setText(UserPreferences.getBalance(requireActivity()));
            textViewUpdatePoints.setText(UserPreferences.getUpdatedPoints(requireActivity()));
        }
    }

    private void initComponents() {
        SessionManager sessionManager = SessionManager.getInstance();
        requireActivity();
        new CustomDialog(requireActivity(), this);
        // The presenter gets this fragment as its view and is initialised with the SessionManager
        // singleton before any event can reach onProductViewEvent.
        voucherPresenter = new VoucherPresenter(this);
        voucherPresenter.init(sessionManager);
        logoutDialogHandler = new LogoutDialogHandler(requireActivity());
    }
}
