/*
 * Shows the chosen free treats as swipeable pages and passes redeem requests to the host.
 * onCreateView builds the presenter and fills the header from stored values. onStart then
 * registers on the event bus, which delivers the latest sticky FreeTreatItemViewEvent. Its list
 * goes to the presenter and its index is kept, so showProducts can install the pages it receives
 * and scroll to that index. Child pages call onRedeemClick, which forwards the treat to the host
 * navigator. showCode posts the returned service id and opens the security code screen.
 */
package com.talribex.grewards.view.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.adapters.FragmentListAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.custom_view.CustomViewPager;
import com.talribex.grewards.event.FreeTreatItemViewEvent;
import com.talribex.grewards.event.SearchTextHolder;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.view.contract.GenerateCodeView;
import com.talribex.grewards.view.contract.VoucherListView;
import com.talribex.grewards.listeners.FreeTreatNavigator;
import com.talribex.grewards.listeners.RedeemListener;
import com.talribex.grewards.model.otp.GenerateCodeResponse;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.FreeData;
import com.talribex.grewards.presenter.product.voucher.VoucherPresenter;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.classes.SessionManager;
import com.talribex.grewards.view.activities.ValidateSecurityCodeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeTreatsViewFragment extends Fragment
        implements CustomDialog.DialogActionListener, GenerateCodeView, VoucherListView, RedeemListener
{
    /**
     * The host navigator set in onAttach, used for redeem and close.
     */
    private FreeTreatNavigator listener;
    private VoucherPresenter presenter;
    private FragmentListAdapter adapter;
    private LogoutDialogHandler logoutDialogHandler;
    private Activity activity;

    /**
     * Last list and index received from the event. selectedPosition is read when the page scroll
     * in showProducts runs.
     */
    private ArrayList<FreeData> treats;
    private int selectedPosition;

    /**
     * This field is never assigned here, so fetchCode depends on it being set elsewhere.
     */
    ApiService apiService;

    @BindView(R.id.textView_mobile) TextView textViewMobile;
    @BindView(R.id.textView_points) TextView textViewCheckPoints;
    @BindView(R.id.textView_updated_points) TextView textViewUpdatePoints;
    @BindView(R.id.viewPager_products) CustomViewPager viewPagerProducts;
    @BindView(R.id.imageView_close) ImageView imageViewClose;
    @BindView(R.id.layout_loading) RelativeLayout layoutLoading;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof FreeTreatNavigator)
        {
            listener = (FreeTreatNavigator) context;
        }
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction event)
    {

    }

    private void updatePointsViews()
    {
        // Without a connection, show the values stored on the device
        if (!logoutDialogHandler.checkCacheCleared())
        {
            // The comparison ignores case, so "GAH" and "gah" both show the account number. The
            // stored account type must not be null.
            if (UserPreferences.getAccountType(getActivity()).equalsIgnoreCase("gah"))
            {
                textViewMobile.setText(UserPreferences.getAccountNumber(getActivity()));
            } else
            {
                textViewMobile.setText(UserPreferences.getMobile(getActivity()));
            }

            // Balance and updated points are shown exactly as stored.
            textViewCheckPoints.setText(UserPreferences.getBalance(activity));
            textViewUpdatePoints.setText(UserPreferences.getUpdatedPoints(getActivity()));
        }
    }

    /**
     * presenter.init receives the shared SessionManager instance.
     */
    private void initComponents()
    {
        SessionManager sessionManager = SessionManager.getInstance();
        getActivity();
        logoutDialogHandler = new LogoutDialogHandler(getActivity());
        CustomDialog customDialog = new CustomDialog(getActivity(), this);

        presenter = new VoucherPresenter(this);
        presenter.init(sessionManager);
    }
    
    @Override
    public void showProducts(List<Fragment> fragments)
    {
        // With padding clipping off, the 40-pixel side padding lets the edges of the neighboring
        // pages show beside the current one. The 20-pixel margin keeps them apart.
        viewPagerProducts.setClipToPadding(false);
        viewPagerProducts.setPadding(40, 0, 40, 0);
        viewPagerProducts.setPageMargin(20);

        // The child fragment manager makes each page a child of this fragment. That is how
        // FreeTreatsItemFragment finds this fragment as its RedeemListener through
        // getParentFragment.
        adapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        viewPagerProducts.setAdapter(adapter);

        Handler handler = new Handler();
        // Posted so the page change runs after the new adapter is set. selectedPosition is read
        // when the post runs, not when it is queued.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                viewPagerProducts.setCurrentItem(selectedPosition);
            }
        });
    }

    @Override
    public void showFragments(List<Fragment> fragments)
    {

    }

    @Override
    public void showProductData(List<Fragment> pages, Data data)
    {

    }

    @Override
    public void showMessage2(String message)
    {

    }

    @Override
    public void showProgress()
    {

    }

    @Override
    public void dismissLoading()
    {

    }

    @Override
    public void showCode(GenerateCodeResponse generateCodeResponse)
    {
        // Posted before the activity starts. A plain post reaches only subscribers registered at
        // that moment.
        eventBus.post(new SearchTextHolder(generateCodeResponse.getService_id()));
        startActivity(new Intent(getActivity(), ValidateSecurityCodeActivity.class));
    }

    /**
     * Arguments go to the API in the order received.
     */
    @Override
    public rx.Observable<GenerateCodeResponse> fetchCode(String mobile, String device_id, String platform, String token, String user_id)
    {
        return apiService.generateSecurityCode(mobile, device_id, platform, token, user_id, "YOUR_API_KEY");
    }

    /**
     * Called by child pages, and the host navigator carries out the redemption.
     */
    @Override
    public void onRedeemClick(FreeData data, int index)
    {
        listener.redeemTreat(data);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Cached here so updatePointsViews can use it for the balance lookup.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_free_treats_view, container, false);
        ButterKnife.bind(this, view);

        // initComponents must run before updatePointsViews, because it creates logoutDialogHandler.
        initComponents();
        updatePointsViews();

        return view;
    }

    /**
     * Set when the fragment is constructed, so it exists before onStart registers and before
     * showCode posts.
     */
    EventBus eventBus = EventBus.getDefault();

    @Override
    public void onStart()
    {
        super.onStart();

        // Registering delivers any pending sticky FreeTreatItemViewEvent right away. The presenter
        // is already set, because onCreateView runs before onStart.
        eventBus.register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Pairs with onStart, so events arrive only while the fragment is started. After a restart
        // the sticky event is delivered again and the pages are rebuilt.
        eventBus.unregister(this);
    }

    /**
     * Main-thread delivery lets the handler touch views and the presenter directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFreeTreatItemViewEvent(FreeTreatItemViewEvent event)
    {
        // selectedPosition is kept so that showProducts can jump to the page that was tapped.
        treats = event.getFreeData();
        selectedPosition = event.getIndex();

        presenter.loadTreats(treats);
    }

    @OnClick(R.id.imageView_close)
    public void onClick()
    {
        // The close icon leaves through the host's back handling.
        listener.onBackClicked();
    }
}
