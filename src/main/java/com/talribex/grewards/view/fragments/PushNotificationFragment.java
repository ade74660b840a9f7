/*
 * Shows the user's push notifications as a paged list with pull-to-refresh, and opens the linked
 * reward or message when a row is tapped. PushNotifPresenter and GenericPresenter drive the
 * screen: they ask this fragment for request observables through fetchPushNotifs and fetchResult,
 * and report back through showProgress, hideProgress, showError, showPushNotifs and showResult. A
 * pull from the top resets to page 1; a pull from the bottom, which is enabled only once a
 * response reports another page, loads the next page and appends it. Tapping an active message
 * first sends a read request, and the reward opens after the result comes back. The requestType
 * field records which request ran last, so the error dialog's buttons retry that same request.
 */
package com.talribex.grewards.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.PushNotifAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.ActivityHolder;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.enums.NotificationAction;
import com.talribex.grewards.event.IndexedFlagHolder;
import com.talribex.grewards.event.ProductHolder;
import com.talribex.grewards.listeners.ProductActionListener;
import com.talribex.grewards.listeners.RefreshListener;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.push_notif.PushNotifData;
import com.talribex.grewards.model.push_notif.PushNotifResponse;
import com.talribex.grewards.presenter2.GenericPresenter;
import com.talribex.grewards.presenter2.PushNotifPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.contract.ActionResultView;
import com.talribex.grewards.view.contract.PushNotifView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Implements the presenters' view contracts as well as the dialog, list-selection and refresh
 * callbacks, so each of those calls lands back in this fragment.
 */
public class PushNotificationFragment
        extends Fragment
        implements
        CustomDialog.DialogActionListener,
        SelectionListener,
        RefreshListener,
        PushNotifView,
        ActionResultView,
        SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlNotif)
    RelativeLayout rlNotif;
    @BindView(R.id.swipeRefresh)
    SwipyRefreshLayout swipeRefreshLayout;
    private Activity activity;
    private PushNotifAdapter adapter;
    /**
     * After the first page arrives, this is the same list instance the adapter was built on, so
     * appending to it and calling notifyDataSetChanged adds rows to the screen.
     */
    private ArrayList<PushNotifData> messages;
    /**
     * Page number sent with each list request: it is reset to 1 by a top pull and increased by one
     * for each bottom pull.
     */
    private int page = 1;
    private int position;
    /**
     * The message tapped last; showResult, openRewardOrShowUnavailable and onRedeemClicked all
     * read it.
     */
    private PushNotifData selectedMessage;
    private PushNotifPresenter pushNotifPresenter;
    private GenericPresenter readMessagePresenter;
    private ActivityHolder activityHolder;
    private CustomDialog dialog;
    /**
     * Records which request ran last, so onButtonClick knows whether a retry reloads the list or
     * re-sends the read; NO_REWARD marks the single-button "no longer available" dialog.
     */
    private NotificationAction requestType = NotificationAction.GET_PUSH_NOTIF;
    private ProductActionListener navigator;
    /**
     * Id of the message to mark as read; onItemClicked sets it before it calls readMessage.
     */
    private String messageId;

    /**
     * Shared default bus, used to post the sticky badge count and the product handed to
     * ProductActivity.
     */
    org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();

    @Inject
    ApiService apiService;
    private LogoutDialogHandler logoutDialogHandler;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(
                R.layout.activity_push_notification,
                container,
                false
        );

        // Binding and injection happen before any request starts, so the views and apiService are
        // ready when the first load runs in onActivityCreated.
        ButterKnife.bind(this, v);

        activity = getActivity();
        ((GlobeRewardsApplication) getActivity().getApplication()).getAppComponent().injectPushNotificationFragment(this);

        initComponents();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with only the top pull enabled; showPushNotifs turns on the bottom pull once
        // there is another page.
        swipeRefreshLayout.setDirection(com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.TOP);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting queues the first page request on the view's message queue, so it runs after the
        // refresh layout is attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                requestPushNotifs();
            }
        });
    }

    private void initComponents() {
        activityHolder = ActivityHolder.getInstance();
        pushNotifPresenter = new PushNotifPresenter(this);
        readMessagePresenter = new GenericPresenter(this);
        dialog = new CustomDialog(activity, this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        messages = new ArrayList<>();
    }

    /**
     * Blocks back taps and list taps while a request is in flight, and allows them again when it
     * ends or fails.
     */
    private void setButtonsEnabled(boolean enabled) {
        imageViewBack.setEnabled(enabled);
        recyclerView.setEnabled(enabled);
    }

    /**
     * requestType is set before sending, so a failed load makes the dialog retry the list; no
     * request is sent when checkCacheCleared returns true.
     */
    private void requestPushNotifs() {
        requestType = NotificationAction.GET_PUSH_NOTIF;
        if (!logoutDialogHandler.checkCacheCleared()) {
            pushNotifPresenter.loadPushNotifications(activity,
                    UserPreferences.getMobile(activity),
                    DevicePreferences.getDeviceUuid(activity),
                    "android",
                    UserPreferences.getUserId(activity),
                    UserPreferences.getUserToken(activity),
                    page
            );
        }
    }

    /**
     * Same guard as the list request, but it tags the request as READ_MESSAGE and sends the stored
     * messageId.
     */
    private void readMessage() {
        requestType = NotificationAction.READ_MESSAGE;
        if (!logoutDialogHandler.checkCacheCleared()) {
            readMessagePresenter.fetchGenericData(activity,
                    UserPreferences.getMobile(activity),
                    DevicePreferences.getDeviceUuid(activity),
                    "android",
                    UserPreferences.getUserId(activity),
                    UserPreferences.getUserToken(activity),
                    messageId
            );
        }
    }

    @Override
    public void showProgress() {
        setButtonsEnabled(false);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        setButtonsEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String error) {
        setButtonsEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
        // Matches the no-connection message exactly; both branches show a two-button dialog and
        // differ only in the positive label.
        if(error.equals("No internet connection found. Check your connection or try again.")){

            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("TRY AGAIN");
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(error);

        }
        else{

            dialog.setTitle(true, "Whoops!");
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("RETRY");
            dialog.showMessage(error);

        }
    }

    @Override
    public void showPushNotifs(PushNotifResponse response) {
        // A max of 0 means there is nothing to show, so the empty-state layout replaces the list.
        if (response.getMax() == 0) {
            rlNotif.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // An empty list means this is the first page, or a top pull has just cleared it, so a
            // new adapter is attached.
            if (messages.isEmpty()) {
                messages = new ArrayList<>();
                // The adapter takes the response's own list, so later addAll calls on messages
                // feed this adapter.
                messages = response.getMessages();

                adapter = new PushNotifAdapter(messages, this);

                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayout.VERTICAL));
                recyclerView.setAdapter(adapter);

            } else {
                // Later pages are appended below the rows already shown.
                messages.addAll(response.getMessages());
                if (adapter == null) {
                    adapter = new PushNotifAdapter(messages, this);
                }
                adapter.notifyDataSetChanged();
            }

            // Turns on the bottom pull only when the server reports another page, so a bottom pull
            // can ask for page + 1.
            if (response.hasNext()) {
                swipeRefreshLayout.setDirection(com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.BOTH);
            }

            //Hide layout and show recycler view
            rlNotif.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void showResult(GenericResponse result) {
        // Runs after a read request succeeds: it marks the tapped message inactive, redraws the
        // list, lowers the badge and opens the message's content.
        if (selectedMessage != null) {
            selectedMessage.setActive(false);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            updateNotifBadge();
            openRewardOrShowUnavailable();
        }
    }

    @Override
    public rx.Observable<PushNotifResponse> fetchPushNotifs(String usermobile, String deviceuuid, String platform, String userid, String usertoken, int pagebreak) {
        // PushNotifPresenter calls this to get the list request; pagebreak carries the page field.
        return apiService.getPushNotifs(usermobile, deviceuuid, platform, userid, usertoken, "", pagebreak);
    }

    @Override
    public rx.Observable<GenericResponse> fetchResult(String usermobile, String deviceuuid, String platform, String userid, String usertoken, String messageId) {
        // GenericPresenter calls this to build the read request for messageId.
        return apiService.readMessage(usermobile, deviceuuid, platform, userid, usertoken, "", messageId);
    }

    @Override
    public void onRefresh(com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection direction) {
        // A top pull empties the list and sets page to 1, so the response takes the first-page
        // path; a bottom pull only moves the page on. Example: after two bottom pulls page is 3,
        // and a top pull sets it back to 1.
        if (direction == com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.TOP) {
            if (messages != null) {
                messages.clear();
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            page = 1;
        } else if (direction == com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.BOTTOM) {
            page++;
        }

        requestPushNotifs();
    }


    /**
     * The binding class calls this when imageView_back is clicked.
     */
    @OnClick
    public void back() {
        navigator.onBackClicked();
    }

    /**
     * An active message is first marked read on the server and opens later in showResult; an
     * inactive one is opened straight away.
     */
    @Override
    public void onItemClicked(int position) {
        this.position = position;
        if (messages != null) {
            selectedMessage = messages.get(position);

            if (selectedMessage.isActive()) {
                messageId = selectedMessage.getMessageId();
                readMessage();
            } else {
                if (selectedMessage != null) {
                    selectedMessage.setActive(false);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    openRewardOrShowUnavailable();
                }
            }
        }
    }

    /**
     * Lowers the stored count by one without going below zero, then posts it as a sticky event so
     * later subscribers also get it. Example: a stored 5 posts 4, and a stored 0 posts 0. The
     * preference value itself is not written.
     */
    private void updateNotifBadge() {
        int messageCount = SettingsPreferences.getMessageCount(activity);

        if (messageCount > 0) {
            messageCount--;
        }

        IndexedFlagHolder indexedFlagHolder = new IndexedFlagHolder(messageCount, true);
        eventBus.postSticky(indexedFlagHolder);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction button) {
        // The two-button dialog comes from showError. For a list failure, positive retries and
        // negative goes back. For a read failure, only positive acts, by re-sending the read. The
        // single-button dialog goes back unless it is the reward-unavailable notice.
        if (dialog.getButtonMode() == CustomDialog.ButtonMode.DOUBLE) {
            if (requestType == NotificationAction.GET_PUSH_NOTIF) {
                if (button == CustomDialog.ButtonAction.POSITIVE) {
                    requestPushNotifs();
                } else {
                    navigator.onBackClicked();
                }
            } else {
                if (button == CustomDialog.ButtonAction.POSITIVE) {
                    readMessage();
                }
            }
        } else {
            if (requestType != NotificationAction.NO_REWARD) {
                navigator.onBackClicked();
            }
        }
    }

    @Override
    public void onRedeemClicked() {
        try {
            // The product is posted as a sticky event before ProductActivity starts, so that
            // activity can pick it up after it subscribes; any exception is only printed.
            eventBus.postSticky(new ProductHolder(selectedMessage.getObject()));
            startActivityForResult(new Intent(activity, ProductActivity.class), 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openRewardOrShowUnavailable() {
        // Messages with an object, and the "greetings" and "points_request" types, go to the
        // navigator; any other message shows a single-button unavailable dialog and sets
        // requestType to NO_REWARD.
        if (selectedMessage.getObject() != null) {
            navigator.onPushNotification(selectedMessage);
        } else {
            if (selectedMessage.getType().equals("greetings")) {
                navigator.onPushNotification(selectedMessage);
            } else if (selectedMessage.getType().equals("points_request")) {
                navigator.onPushNotification(selectedMessage);
            } else {
                requestType = NotificationAction.NO_REWARD;
                dialog.setTitle(true, "Whoops!");
                dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
                dialog.setPositiveText("");
                dialog.showMessage("Reward no longer available");
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // navigator is set only when the host is a ProductActivity; with any other host it stays
        // null.
        if (context instanceof ProductActivity) {
            navigator = ((ProductActivity) context);
        }

    }



}
