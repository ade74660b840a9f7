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
import com.talribex.grewards.adapters.ProductPagerAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.custom_view.CustomViewPager;
import com.talribex.grewards.events.FreeTreatItemViewEvent;
import com.talribex.grewards.events.ServiceIdEvent;
import com.talribex.grewards.helpers.storage.UserPrefs;
import com.talribex.grewards.interfaces.views.VoucherCodeView;
import com.talribex.grewards.interfaces.views.VoucherListView;
import com.talribex.grewards.listeners.ProductHost;
import com.talribex.grewards.listeners.RedeemListener;
import com.talribex.grewards.model.otp.GenerateCodeResponse;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.FreeData;
import com.talribex.grewards.presenters.product.voucher.VoucherPresenter;
import com.talribex.grewards.utilities.ConnectionChecker;
import com.talribex.grewards.utilities.SessionManager;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.activities.ValidateSecurityCodeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Shows the selected free treats in a paged carousel, fed by a sticky FreeTreatItemViewEvent, and
 * passes redeem and close actions to the ProductActivity host.
 */
public class FreeTreatsViewFragment extends Fragment
        implements CustomDialog.DialogListener, VoucherCodeView, VoucherListView, RedeemListener
{
    private ProductHost listener;
    private VoucherPresenter presenter;
    private ProductPagerAdapter adapter;
    private ConnectionChecker connectionChecker;
    private Activity activity;

    private ArrayList<FreeData> treats;
    private int selectedPosition;

    /**
     * This field is never assigned here, so requestSecurityCode depends on it being set elsewhere.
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

        if (context instanceof ProductActivity)
        {
            listener = (ProductActivity) context;
        }
    }

    @Override
    public void onDialogAction(CustomDialog.DialogEvent event)
    {

    }

    /**
     * With a connection this method changes nothing, so the views keep their layout defaults.
     */
    private void updatePointsViews()
    {
        // Without a connection, show the values stored on the device
        if (!connectionChecker.isConnected())
        {
            // For the "gah" operator the alternate mobile number is shown instead of the primary
            // one.
            if (UserPrefs.getOperator(getActivity()).equalsIgnoreCase("gah"))
            {
                textViewMobile.setText(UserPrefs.getAlternateMobile(getActivity()));
            } else
            {
                textViewMobile.setText(UserPrefs.getMobile(getActivity()));
            }

            textViewCheckPoints.setText(UserPrefs.getPoints(activity));
            textViewUpdatePoints.setText(UserPrefs.getUpdatedPoints(getActivity()));
        }
    }

    private void initComponents()
    {
        SessionManager sessionManager = new SessionManager(getActivity());
        getActivity();
        connectionChecker = new ConnectionChecker(getActivity());
        CustomDialog customDialog = new CustomDialog(getActivity(), this);

        presenter = new VoucherPresenter(this);
        presenter.setSessionManager(sessionManager);
    }
    
    @Override
    public void setupPager(List<Fragment> fragments)
    {
        // Padding with no clipping lets the neighbouring pages peek 40px in from each side, with
        // 20px between pages.
        viewPagerProducts.setClipToPadding(false);
        viewPagerProducts.setPadding(40, 0, 40, 0);
        viewPagerProducts.setPageMargin(20);

        adapter = new ProductPagerAdapter(getChildFragmentManager(), fragments, 1.0F);
        viewPagerProducts.setAdapter(adapter);

        Handler handler = new Handler();
        // The current item is set in a posted runnable, after the adapter is attached, so the
        // pager can lay out its pages and show the tapped one.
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
    public void onPagesLoaded(List<Fragment> fragments)
    {

    }

    @Override
    public void showProduct(List<Fragment> pages, Data data)
    {

    }

    @Override
    public void showError(String message)
    {

    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void hideLoading()
    {

    }

    @Override
    public void onCodeGenerated(GenerateCodeResponse generateCodeResponse)
    {
        // The service id is posted before the next activity starts, so a subscriber there can
        // receive it.
        eventBus.post(new ServiceIdEvent(generateCodeResponse.getService_id()));
        startActivity(new Intent(getActivity(), ValidateSecurityCodeActivity.class));
    }

    @Override
    public Call<GenerateCodeResponse> requestSecurityCode(String mobile, String device_id, String platform, String token, String user_id)
    {
        return apiService.generateSecurityCode(mobile, device_id, platform, token, user_id, "YOUR_API_KEY");
    }

    @Override
    public void onRedeemClick(FreeData data, int index)
    {
        listener.redeemTreat(data);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_free_treats_view, container, false);
        ButterKnife.bind(this, view);

        // initComponents must run before updatePointsViews, because it creates connectionChecker.
        initComponents();
        updatePointsViews();

        return view;
    }

    EventBus eventBus = EventBus.getDefault();

    @Override
    public void onStart()
    {
        super.onStart();

        // The subscription runs from start to stop; since the event is sticky, the last one is
        // delivered again on each start and the pager is reloaded.
        eventBus.register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        eventBus.unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFreeTreatItemViewEvent(FreeTreatItemViewEvent event)
    {
        // selectedPosition is kept so that setupPager can jump to the page that was tapped.
        treats = event.getFreeData();
        selectedPosition = event.getIndex();

        presenter.loadTreats(treats);
    }

    @OnClick(R.id.imageView_close)
    public void onClick()
    {
        listener.goBack();
    }
}
