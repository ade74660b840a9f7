/*
 * Shows the list of free treats and reloads it when the user swipes down. The presenter is created
 * in onCreate. In onCreateView the API service is injected, the views are bound and a first load
 * is queued. Each load reads the stored mobile, device id, token and user id and hands them to the
 * presenter, which calls back into requestCategories for the request and into showTreats,
 * setLoading or showError with the outcome. Treat taps and back and notification taps go to the
 * host activity through the navigator set in onAttach.
 */
package com.talribex.grewards.view.fragments.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.FreeTreatListAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.view.contract.FreeTreatsView;
import com.talribex.grewards.listeners.FreeTreatNavigator;
import com.talribex.grewards.model.product.FreeTreatsData;
import com.talribex.grewards.model.product.FreeTreatsResponse;
import com.talribex.grewards.presenter.product.FreeTreatsPresenter;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class FreeTreatsFragment extends Fragment
        implements FreeTreatListAdapter.OnTreatSelectedListener, FreeTreatsView, CustomDialog.DialogActionListener, SwipeRefreshLayout.OnRefreshListener
{
    private FreeTreatNavigator callback;
    private FreeTreatsPresenter presenter;

    @Inject ApiService apiService;

    @BindView(R.id.imageView_back) ImageView imageViewBack;
    @BindView(R.id.imageView_notification) ImageView imageViewNotification;
    @BindView(R.id.badge) NotificationBadge mBadge;
    @BindView(R.id.textView_mobile) TextView textViewMobile;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefreshLayout;

    private CustomDialog dialog;
    private FreeTreatListAdapter adapter;

    public FreeTreatsFragment()
    {
        EventBus eventBus = EventBus.getDefault();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The callback is set only when the host is a FreeTreatNavigator; under any other host, a
        // tap on a treat, back or notifications throws a NullPointerException.
        if (context instanceof FreeTreatNavigator)
        {
            callback = (FreeTreatNavigator) context;
        }
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction event)
    {

    }

    /**
     * Platform is always sent as "android". The other values are read from preferences on every
     * call, so a newly stored token is used on the next refresh.
     */
    private void loadFreeTreats()
    {
        presenter.fetchCategories(getActivity(), UserPreferences.getMobile(getActivity()), DevicePreferences.getDeviceUuid(getActivity()),
                "android", UserPreferences.getUserToken(getActivity()), UserPreferences.getUserId(getActivity()));
    }

    /**
     * Builds the Retrofit call for the categories endpoint. Because it returns a Call, enqueueing
     * or executing it is left to the caller. It needs apiService, which is injected at the start
     * of onCreateView.
     */
    @Override
    public Call<FreeTreatsResponse> requestCategories(String mobile, String device_id, String platform, String token, String user_id)
    {
        // The endpoint takes the user id before the token
        return apiService.getFreeTreatsCategories(mobile, device_id, platform, user_id, token, "YOUR_API_KEY");
    }

    /**
     * Takes the same path as the first load, so results and errors reach the same callbacks.
     */
    @Override
    public void onRefresh()
    {
        loadFreeTreats();
    }

    @Override
    public void onTreatSelected(FreeTreatsData data)
    {
        callback.openTreatDetail(data);
    }

    /**
     * Each call builds a fresh adapter and replaces the old one, so the list shows only the latest
     * data. This fragment is the adapter's selection listener, so taps arrive at onTreatSelected.
     */
    @Override
    public void showTreats(List<FreeTreatsData> data)
    {
        adapter = new FreeTreatListAdapter(data, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The presenter is created here rather than in onCreateView, so it exists before the
        // posted first load runs. Since onCreate runs once per fragment instance, it also survives
        // when the view is recreated.
        presenter = new FreeTreatsPresenter(this);
    }

    /**
     * Injection comes first so apiService is set before any request is built. Binding comes before
     * swipeRefreshLayout is used.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        ((GlobeRewardsApplication) getActivity().getApplication()).getAppComponent().injectFreeTreatsFragment(this);

        View view = inflater.inflate(R.layout.fragment_free_treats, container, false);
        ButterKnife.bind(this, view);
        getActivity();

        dialog = new CustomDialog(getActivity(), this);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting moves the first load to a later main-thread turn, after onCreateView has
        // returned the view to the fragment manager.
        swipeRefreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                loadFreeTreats();
            }
        });

        return view;
    }

    /**
     * message must not be null, since equals is called on it. Both branches show a double-button
     * dialog titled "Whoops!".
     */
    @Override
    public void showError(String message)
    {
        // Only this exact message text gets the "TRY AGAIN" label; every other error reads
        // "RETRY".
        if (message.equals("No internet connection found. Check your connection or try again."))
        {
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("TRY AGAIN");
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(message);
        } else
        {
            dialog.setTitle(true,"Whoops!");
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("RETRY");
            dialog.showMessage(message);
        }
    }

    /**
     * true shows the swipe layout's refresh spinner and false hides it.
     */
    @Override
    public void setLoading(boolean state)
    {
        swipeRefreshLayout.setRefreshing(state);
    }

    /**
     * The switch keys on the clicked view's id, and both ids lead to the host navigator.
     */
    @OnClick({R.id.imageView_back, R.id.imageView_notification})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imageView_back:
                callback.onBackClicked();
                break;
            case R.id.imageView_notification:
                callback.onNotificationClicked();
                break;
        }
    }
}
