/*
 * Runs the report form for one issue. The issue's title and text arrive as a sticky SubPageEvent
 * while the fragment is started. The user picks a date and time in a picker dialog, fills the
 * location from the device position or by hand, and types the details. Submit checks all three
 * fields before the presenter asks submitHelpRequest for the request. The result opens a dialog,
 * and after a successful report, dismissing that dialog clears the form and returns to the host.
 * Getting the location is a chain of steps: permission check, Play Services client connection,
 * location updates, one reading, then reverse geocoding.
 */
package com.talribex.grewards.view.fragments.help_and_support;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.event.SubPageEvent;
import com.talribex.grewards.listeners.HelpAndSupportListener;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.help_and_support.HelpAndSupportResponse;
import com.talribex.grewards.presenter4.GenericPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.PermissionHelper;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.activities.HelpAndSupportActivity;
import com.talribex.grewards.view.contract.HelpView;
import com.talribex.grewards.view.fragments.SublimePickerFragment;
import com.talribex.grewards.view.fragments.location.LocationProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Form to report the problem chosen on the report list: when and where it happened and what
 * happened.
 */
public class ReportFragment extends Fragment implements HelpView, CustomDialog.DialogActionListener,
        SublimePickerFragment.SublimePickerCallback, LocationProvider.LocationCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.textView_content)
    TextView textViewContent;
    @BindView(R.id.editText_date_time)
    EditText editTextDateTime;
    @BindView(R.id.editText_location)
    EditText editTextLocation;
    @BindView(R.id.editText_incident_details)
    EditText editTextIncident;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    ApiService apiService;
    /**
     * Registered in onStart and unregistered in onStop, so sticky events are delivered again each
     * time the fragment starts.
     */
    EventBus eventBus = EventBus.getDefault();

    private Activity activity;
    private HelpAndSupportListener listener;
    private GenericPresenter reportPresenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    private GoogleApiClient apiClient;
    private LocationProvider locationProvider;
    /**
     * Title from the last SubPageEvent, sent as the report's issue; it stays null until that event
     * arrives.
     */
    private String issue;
    /**
     * True only between a successful result and the dismissal of its dialog; onButtonClick uses it
     * to decide whether to close the form.
     */
    private boolean reportSent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent().injectReportFragment(this);
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        ButterKnife.bind(this, view);
        ButtonStyler.applyPrimaryButtonStyle(activity, buttonSubmit, 5.0f);
        reportPresenter = new GenericPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        dialog = new CustomDialog(activity, this);
        return view;
    }

    /**
     * Being sticky, an event posted before onStart registered this fragment is still delivered on
     * registration; it runs on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSubPageEvent(SubPageEvent event) {
        issue = event.getTitle();
        textViewTitle.setText(event.getTitle());
        textViewContent.setText(event.getContent());
    }

    @OnClick({R.id.imageView_back, R.id.editText_date_time, R.id.editText_location, R.id.button_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                activity.onBackPressed();
                break;
            case R.id.editText_date_time:
                // A new picker is made on each tap, and its result comes back in
                // onDateTimeRecurrenceSet or onCancelled.
                SublimePickerFragment pickerFragment = new SublimePickerFragment();
                pickerFragment.setCallback(this);
                pickerFragment.show(getChildFragmentManager(), "SublimePickerFragment");
                break;
            case R.id.editText_location:
                requestLocation();
                break;
            case R.id.button_submit:
                submitReport();
                break;
        }
    }

    private void submitReport() {
        // All three fields must pass StringUtils.isNotEmpty; if any one fails, submit stops with
        // an error dialog and nothing is sent.
        if (!StringUtils.isNotEmpty(editTextDateTime.getText().toString())
                || !StringUtils.isNotEmpty(editTextLocation.getText().toString())
                || !StringUtils.isNotEmpty(editTextIncident.getText().toString())) {
            showError("Please provide all required information.");
            return;
        }
        // Nothing is sent when checkCacheCleared returns true, even though the form passed its
        // check.
        if (!logoutDialogHandler.checkCacheCleared()) {
            reportPresenter.fetchGeneric(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity),
                    "android", UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity), issue,
                    editTextIncident.getText().toString());
        }
    }

    /**
     * Fills the location with the address of the device's current position.
     */
    private void requestLocation() {
        // Without location permission nothing happens, and the field keeps whatever it held.
        if (new PermissionHelper(activity).checkLocationPermission()) {
            try {
                // A new client is built on each tap; this fragment receives its connection and
                // failure callbacks.
                apiClient = new GoogleApiClient.Builder(activity)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                apiClient.connect();
            } catch (Exception e) {
                // Failures while building or connecting are only logged, so the field stays
                // unchanged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs once connect has succeeded, so the provider is created with a connected client.
        locationProvider = new LocationProvider(apiClient);
        locationProvider.configureRequest(1000, LocationRequest.PRIORITY_HIGH_ACCURACY, 0);
        locationProvider.setCallback(this);
        locationProvider.startUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Lets the user type the location by hand once the automatic lookup has failed.
        editTextLocation.setFocusableInTouchMode(true);
        showError("Sorry, we can't get your location right now. Please type it in.");
    }

    @Override
    public void onLocationReceived(LatLng latLng) {
        // Updates stop and the client disconnects at the first reading, so one tap fills the field
        // once.
        locationProvider.stopUpdates();
        apiClient.disconnect();
        // Coordinates are the fallback text; for example, latitude 14.5 and longitude 121.0 give
        // "14.5, 121.0".
        String location = latLng.latitude + ", " + latLng.longitude;
        try {
            // Asks for at most one address; any exception thrown here is caught below and the
            // coordinates are kept.
            List<Address> addresses = new Geocoder(activity, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1);
            // The first address line of the first match replaces the coordinates only if that line
            // is present.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                location = addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        editTextLocation.setText(location);
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
        // Takes the first selected date and sets the picked hour and minute on it; the recurrence
        // arguments are not used.
        Calendar calendar = selectedDate.getFirstDate();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // hh is the 12-hour clock and a is the AM/PM marker, so hour 14 and minute 7 show as 02:07
        // PM in an English locale.
        editTextDateTime.setText(new SimpleDateFormat("MMMM dd, yyyy hh:mm a", Locale.getDefault()).format(calendar.getTime()));
    }

    @Override
    public rx.Observable<HelpAndSupportResponse> fetchHelp(String mobile, String deviceId, String os, String userId, String token, String apiKey) {
        return null;
    }

    /**
     * The issue and its details come through the presenter; the place and time are read from the
     * form.
     */
    @Override
    public rx.Observable<GenericResponse> submitHelpRequest(String mobile, String deviceId, String os, String userId, String token, String issue, String details) {
        // Location and time are read when the presenter calls this, so edits made up to that
        // moment are included.
        return apiService.sendReport(mobile, deviceId, os, userId, token, "YOUR_API_KEY", issue,
                editTextLocation.getText().toString(), details, editTextDateTime.getText().toString());
    }

    @Override
    public void showResult(GenericResponse result) {
        // Remembered for onButtonClick, which closes the form only after a successful report.
        reportSent = result.getStatus();
        // setTitle gets the inverse of status, so the flag is true on failure, as in showError.
        dialog.setTitle(!result.getStatus(), "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(result.getMessage());
    }

    @Override
    public void showHelp(HelpAndSupportResponse result) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showProgress() {
        // Submit is disabled while the request runs, so it cannot be sent twice.
        buttonSubmit.setEnabled(false);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        buttonSubmit.setEnabled(true);
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Cleared so that dismissing an error dialog never closes the form.
        reportSent = false;
        hideProgress();
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(error);
    }

    /**
     * After a sent report the form closes and the report list shows again.
     */
    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
        if (reportSent) {
            // The flag is reset first, so later dialogs on the same form do not close it.
            reportSent = false;
            editTextDateTime.setText("");
            editTextLocation.setText("");
            editTextIncident.setText("");
            listener.onBackClicked();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener, which onButtonClick uses, is set only when the host is HelpAndSupportActivity.
        if (context instanceof HelpAndSupportActivity) {
            listener = (HelpAndSupportActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, so no event reaches the views once the fragment is
        // stopping.
        eventBus.unregister(this);
        super.onStop();
    }
}
