/*
 * Keeps a date range in two Calendars, shown as text, and pages through history for it. Each
 * request asks for the current page using the dates in the text fields, and the results are
 * appended to one flat list that mixes day headers with entries. The swipe layout drives paging:
 * pull-down restarts at page 1, and pull-up, allowed only while the last result reported more,
 * asks for the next page. Picking a date rewrites the text and restarts. The email flow goes
 * through the confirmation and email dialogs and sends the same range; both kinds of request
 * report to the shared result, error and progress callbacks.
 */
package com.talribex.grewards.view.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.RedemptionHistoryAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.ChangeEmailDialog;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.classes.dialog.EmailDialog;
import com.talribex.grewards.listeners.SimpleActionListener;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.product.redemption_history.RedemptionData;
import com.talribex.grewards.model.product.redemption_history.RedemptionHistory;
import com.talribex.grewards.presenter.ProfileUpdatePresenter;
import com.talribex.grewards.presenter.RedemptionHistoryPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.contract.RedemptionHistoryView;
import com.talribex.grewards.view.contract.SubmitView;
import com.talribex.grewards.view.fragments.DatePickerFragment2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Redemptions, shares and requests between two dates, grouped by day and loaded a page at a time
 * (pull up for the next page). The same range can be emailed to the user.
 */
public class RedemptionHistoryActivity extends GlobeBaseActivity implements RedemptionHistoryView, SubmitView,
        SimpleActionListener, CustomDialog.DialogActionListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.editText_from)
    EditText editTextFrom;
    @BindView(R.id.editText_to)
    EditText editTextTo;
    @BindView(R.id.button_email)
    Button buttonEmail;
    @BindView(R.id.swipeRefresh)
    SwipyRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textView_empty)
    TextView textViewEmpty;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    ApiService apiService;

    private RedemptionHistoryPresenter historyPresenter;
    private ProfileUpdatePresenter emailPresenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    private RedemptionHistoryAdapter adapter;
    /**
     * Owned here and shared with the adapter, so changes show only after notifyDataSetChanged; it
     * holds the day values and content objects in server order.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Locale.US keeps the digits and format fixed whatever the device language, because the text
     * is sent as it is.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private Calendar fromDate = Calendar.getInstance();
    private Calendar toDate = Calendar.getInstance();
    /**
     * One-based; raised before a pull-up request and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Set while a history request is out, so showError can tell a failed page from a failed email
     * send, which never sets it.
     */
    private boolean loadingHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_history);
        CommonUtils.lockOrientation(this);
        ButterKnife.bind(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectRedemptionHistoryActivity(this);
        historyPresenter = new RedemptionHistoryPresenter(this);
        emailPresenter = new ProfileUpdatePresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(this);
        dialog = new CustomDialog(this, this);
        adapter = new RedemptionHistoryAdapter(this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Pull-up stays off until a result reports another page.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The range starts as the last month.
        fromDate.add(Calendar.MONTH, -1);
        // The text must be filled before loadHistory, which reads the dates back from the fields.
        showRange();
        loadHistory();
    }

    private void showRange() {
        editTextFrom.setText(dateFormat.format(fromDate.getTime()));
        editTextTo.setText(dateFormat.format(toDate.getTime()));
    }

    private void loadHistory() {
        // When checkCacheCleared is true nothing is sent, and loadingHistory keeps its previous
        // value.
        if (!logoutDialogHandler.checkCacheCleared()) {
            loadingHistory = true;
            historyPresenter.loadRedemptionHistory(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                    "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this),
                    editTextFrom.getText().toString(), editTextTo.getText().toString(), page);
        }
    }

    private void reload() {
        // Resetting page and clearing rows first keeps old pages from mixing with the new range.
        page = 1;
        items.clear();
        adapter.notifyDataSetChanged();
        loadHistory();
    }

    private void pickDate(final Calendar date) {
        DatePickerFragment2 fragment = new DatePickerFragment2();
        // The picker always opens on today's date, not on the date being changed; month is the
        // zero-based Calendar value, which DatePickerDialog also uses.
        Calendar today = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", today.get(Calendar.YEAR));
        args.putInt("month", today.get(Calendar.MONTH));
        args.putInt("day", today.get(Calendar.DAY_OF_MONTH));
        fragment.setArguments(args);
        fragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Writes into whichever Calendar was passed in, fromDate or toDate, and leaves its
                // time of day as it was.
                date.set(year, month, dayOfMonth);
                showRange();
                reload();
            }
        });
        fragment.show(getSupportFragmentManager(), "DatePickerFragment2");
    }

    @OnClick({R.id.imageView_back, R.id.editText_from, R.id.editText_to, R.id.button_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                onBackPressed();
                break;
            case R.id.editText_from:
                pickDate(fromDate);
                break;
            case R.id.editText_to:
                pickDate(toDate);
                break;
            case R.id.button_email:
                // This only asks for confirmation; the request itself is sent from
                // onTextSubmitted.
                new ChangeEmailDialog(this, this).showChangeEmailConfirmation("your redemption history");
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // BOTTOM is a pull-up, possible only while the direction is BOTH; any other direction
        // starts over. Example: on page 2, a pull-up asks for page 3, and a pull-down goes back to
        // page 1 with an empty list.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page++;
            loadHistory();
        } else {
            reload();
        }
    }

    @Override
    public rx.Observable<RedemptionHistory> fetchRedemptionHistory(String mobile, String deviceId, String os, String userId, String token, String from, String to, int page) {
        return apiService.getRedemptionHistory(mobile, deviceId, os, userId, token, "YOUR_API_KEY", from, to, page);
    }

    @Override
    public void showRedemptionHistory(RedemptionHistory result) {
        loadingHistory = false;
        // Each day adds its date as a header row followed by its entries; a day with null content
        // still gets its header. Example: two days with 2 and 1 entries add five rows: date,
        // entry, entry, date, entry.
        if (result.getRedemption_history() != null) {
            for (RedemptionData data : result.getRedemption_history()) {
                items.add(data.getDate());
                if (data.getContent() != null) {
                    items.addAll(data.getContent());
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Judged on the whole list, so an empty later page keeps the earlier rows and hides the
        // empty text.
        textViewEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Setting TOP when there is no next page stops further pull-up requests.
        swipeRefreshLayout.setDirection(result.hasNext() ? SwipyRefreshLayoutDirection.BOTH : SwipyRefreshLayoutDirection.TOP);
    }

    /**
     * The address to send the history to, from either email dialog.
     */
    @Override
    public void onTextSubmitted(String email) {
        // Same gate as loadHistory: a cleared cache sends nothing.
        if (!logoutDialogHandler.checkCacheCleared()) {
            emailPresenter.submitProfileUpdate(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                    "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this),
                    editTextFrom.getText().toString(), editTextTo.getText().toString(), email);
        }
    }

    @Override
    public void onActionTriggered() {
        // Opens the dialog for typing an address, with this screen as its listener.
        new EmailDialog(this, this).showEmailDialog();
    }

    @Override
    public rx.Observable<GenericResponse> submit(String mobile, String deviceId, String os, String userId, String token, String from, String to, String email) {
        // The from and to strings come from the text fields at the moment of sending.
        return apiService.sendHistory(mobile, deviceId, os, userId, token, "YOUR_API_KEY", from, to, email);
    }

    @Override
    public void showResult(GenericResponse result) {
        dialog.setTitle(false, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(result.getMessage());
    }

    @Override
    public void showProgress() {
        // The swipe spinner and the overlay both follow the same request state, whichever request
        // it is.
        swipeRefreshLayout.setRefreshing(true);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // A page that failed to load is asked for again on the next pull.
        if (loadingHistory && page > 1) {
            page--;
        }
        // Cleared on any failure, so a later email error cannot lower page.
        loadingHistory = false;
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(error);
    }

    /**
     * Dismissing the message dialog needs no further action here.
     */
    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // fade_out is used for both the entering and the leaving screen.
        overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
    }
}
