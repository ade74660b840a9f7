/*
 * Drives the profile form used both for first-time registration and for editing an existing
 * profile, with an optional list of server-defined custom fields shown below the standard ones.
 * Android lifecycle callbacks build the form, and the fields are filled from UserPreferences.
 * Clicks on the form ask ProfilePresenter for bottom-sheet menus (gender, province, city, picture
 * source), which come back through showMenu, and picks return through onItemClick. Submitting
 * validates the form and sends it through the presenter, which calls back into this fragment's
 * Observable factories for the API requests and then into showProfile or showMessage2. Dialog
 * button clicks are routed by matching the dialog's message text in onButtonClick, so the message
 * strings tie showMessage2, showProfile and onButtonClick together.
 */
package com.talribex.grewards.view.fragments.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.CustomFieldsAdapter;
import com.talribex.grewards.adapters.MenuAdapter2;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.ActivityHolder;
import com.talribex.grewards.classes.FragmentHolder;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.enums.DatePattern;
import com.talribex.grewards.enums.LayoutMode;
import com.talribex.grewards.event.AddAccountEvent;
import com.talribex.grewards.event.DashboardNavigationEvent;
import com.talribex.grewards.listeners.ProfileNavigator;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.presenter.CustomFieldsPresenter;
import com.talribex.grewards.presenter.DevicePresenter;
import com.talribex.grewards.presenter.ProfilePresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.ImageUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.PermissionHelper;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.util.UserDataStore;
import com.talribex.grewards.util.UuidStore;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.otp.ProfileResponse;
import com.talribex.grewards.model.otp.UserData;
import com.talribex.grewards.model.profile.CustomFields;
import com.talribex.grewards.model.profile.CustomFieldsData;
import com.talribex.grewards.model.profile.MenuItem;
import com.talribex.grewards.view.contract.ProfileEditView;
import com.talribex.grewards.view.contract.ResultView;
import com.talribex.grewards.view.activities.DashboardActivity;
import com.talribex.grewards.view.activities.ProfileActivity;
import com.talribex.grewards.view.fragments.DatePickerFragment;
import com.talribex.grewards.view.fragments.DrawerFragment;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for three presenters and as the listener for its own menu adapter, dialog and
 * custom-field selection, so most callbacks arrive here rather than in separate listener objects.
 */
public class ProfileFragment extends Fragment implements View.OnFocusChangeListener, View.OnKeyListener, MenuAdapter2.OnItemClickListener, CustomDialog.DialogActionListener, SelectionListener, ResultView, ProfileEditView{

    @BindView(R.id.imageView_back)ImageView imageViewBack;
    @BindView(R.id.textView_first_name)TextView textViewFirstName;
    @BindView(R.id.textView_last_name)TextView textViewLastName;
    @BindView(R.id.imageView_profile_picture)ImageView imageViewProfile;
    @BindView(R.id.imageView_profile_picture_holder)ImageView imageViewProfileHolder;
    @BindView(R.id.editText_first_name)EditText editTextFirstName;
    @BindView(R.id.editText_last_name)EditText editTextLastName;
    @BindView(R.id.editText_email)EditText editTextEmail;
    @BindView(R.id.editText_birth_date)EditText editTextBirthDate;
    @BindView(R.id.editText_gender)EditText editTextGender;
    @BindView(R.id.editText_province)EditText editTextProvince;
    @BindView(R.id.editText_city)EditText editTextCity;
    @BindView(R.id.textView_error_first_name)TextView textViewErrorFirstName;
    @BindView(R.id.textView_error_last_name)TextView textViewErrorLastName;
    @BindView(R.id.textView_error_email)TextView textViewErrorEmail;
    @BindView(R.id.textView_error_birthday)TextView textViewErrorBirthday;
    @BindView(R.id.textView_error_gender)TextView textViewErrorGender;
    @BindView(R.id.textView_error_province)TextView textViewErrorProvince;
    @BindView(R.id.textView_error_city)TextView textViewErrorCity;
    @BindView(R.id.button_submit)Button buttonSubmit;
    @BindView(R.id.textView_terms_and_conditions)TextView textViewTermsAndConditions;
    @BindView(R.id.checkBox_terms)CheckBox checkBoxTerms;
    @BindView(R.id.layout_photo_container)FrameLayout layoutPhotoContainer;
    @BindView(R.id.layout_loading)RelativeLayout layoutLoading;
    @BindView(R.id.layout_terms)LinearLayout layoutTerms;
    /**
     * Holds the custom-field rows; showCustomFields sets its layout manager and adapter once the
     * presenter has loaded the field definitions.
     */
    @BindView(R.id.recycler_view)RecyclerView mRecyclerView;
    @BindView(R.id.bottomSheet)View viewBottomSheet;

    /**
     * Not assigned in this class; it is filled by the injector call at the start of onCreateView,
     * before any request can be built.
     */
    ApiService apiService;
    /**
     * Used only to post sticky DashboardNavigationEvent instances, so a subscriber that registers
     * later still gets the last one.
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * Set in onAttach only when the host is a ProfileActivity; back, terms and close actions go
     * through it.
     */
    private ProfileNavigator navigator;
    /**
     * Read from the fragment arguments "from_update" and "added_account"; fromUpdate chooses
     * between submitRegistration and submitUserData on submit, and between the two result paths in
     * showProfile.
     */
    private boolean fromUpdate, accountAdded;
    /**
     * Despite the names, this ProfilePresenter handles menus, the date picker and form submission,
     * while the DevicePresenter below only registers the push token.
     */
    private ProfilePresenter registrationPresenter;
    private DevicePresenter profilePresenter;
    private CustomFieldsPresenter customFieldsPresenter;
    private UserDataStore userDataStore;
    private CustomDialog dialog;
    private LogoutDialogHandler logoutDialogHandler;
    /**
     * bottomSheetBehavior controls the sheet embedded in the layout; dialogSheetBehavior controls
     * the modal menu sheet created in showMenu and is replaced each time a menu opens.
     */
    private BottomSheetBehavior bottomSheetBehavior, dialogSheetBehavior;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Taken from the arguments "mob" and "pin_reg" and used only in the submitRegistration call;
     * the other submit path reads the mobile number from UserPreferences instead.
     */
    private String mobileNumber, pinCode;
    private Activity activity;
    private LinearLayoutManager layoutManager;

    private CustomFieldsAdapter customFieldsAdapter;
    private CustomFields customFields;
    /**
     * Row position of the custom field whose dropdown is open; written by onItemClicked and read
     * when a CUSTOM_TYPE menu item comes back.
     */
    private int selectedFieldIndex;
    /**
     * Holds the current value of each custom field by row position; it is rebuilt whenever
     * showCustomFields runs.
     */
    ArrayList<String> customValues;
    /**
     * Generic list type for Gson, needed because List<CustomFieldsData>.class cannot carry its
     * element type after erasure; built once in initArguments.
     */
    Type customFieldsType;

    /**
     * One watcher serves both name fields and keeps the circular initials over the photo in step
     * with the first letter of each name.
     */
    private final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Captured in onTextChanged because afterTextChanged must know the full new text and runs
        // right after it for the same edit.
        String lastText;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The Editable passed in is the field's own buffer, so comparing it by reference with
            // the first-name buffer tells which field changed; any other buffer is taken as the
            // last name.
            if (s == editTextFirstName.getEditableText()) {
                try {
                    // Typing "maria" shows "M"; when the field is emptied, charAt(0) throws and
                    // the catch clears the initial instead.
                    textViewFirstName.setText(Character.toString(lastText.charAt(0)).toUpperCase());
                }catch (Exception ex) {
                    textViewFirstName.setText("");
                }
            }else{
                try {
                    textViewLastName.setText(Character.toString(lastText.charAt(0)).toUpperCase());
                }catch (Exception e) {
                    textViewLastName.setText("");
                }
            }
            // The placeholder graphic is only managed while no photo is set; it is cleared as soon
            // as either name has text so the initials are visible, and restored when both are
            // empty.
            if (imageViewProfile.getDrawable() == null) {
                if (StringUtils.isNotEmpty(editTextFirstName.getText().toString()) || StringUtils.isNotEmpty(editTextLastName.getText().toString())) {
                    imageViewProfileHolder.setImageDrawable(null);
                }else {
                    imageViewProfileHolder.setImageResource(R.drawable.ic_profile_holder);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order of setup matters: injection must come before any API factory can run,
     * initArguments creates logoutDialogHandler before fillFormFromPrefs reads it, and the text
     * watchers are attached before the fields are filled so the initials are drawn from the stored
     * names.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent().injectProfileFragment(this);

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binds every @BindView field and @OnClick handler to this view; none of them may be used
        // before this call.
        ButterKnife.bind(this, view);

        // Reads the arguments with getArguments() without a null check, so the fragment must
        // always be created with an arguments bundle.
        initArguments();
        setupPhotoContainer();
        // Must run before fillFormFromPrefs so the setText calls there fire nameWatcher and draw
        // the initials from the stored names.
        bindTextWatchers();

        // Attaches to the sheet view already in the layout; showMenu collapses it before opening a
        // modal menu.
        bottomSheetBehavior = BottomSheetBehavior.from(viewBottomSheet);
        ButtonStyler.applyPrimaryButtonStyle(activity, buttonSubmit, 5.0f);

        // With fromUpdate set the form is prefilled and keeps its default submit label, terms row
        // and hidden back button; the other branch relabels the button, hides the terms and shows
        // the back button.
        if (fromUpdate) {
            fillFormFromPrefs();
            try {
                if (accountAdded) {
                }

            }catch (Exception e){
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }else {
            // In the editing branch the form is prefilled, the caret is moved to the end of the
            // first name and the stored photo is restored; any failure, such as a missing stored
            // name, is caught so the rest of the view still loads.
            fillFormFromPrefs();
            buttonSubmit.setText("SAVE CHANGES");
            layoutTerms.setVisibility(View.GONE);
            imageViewBack.setVisibility(View.VISIBLE);
            try{
                String myText = UserPreferences.getFirstName(activity);
                editTextFirstName.setSelection(myText.length());

                Bitmap profileBitmap;
                // Picks the photo stored for an added account or the main profile photo; both are
                // Base64 strings, and a null bitmap leaves the view empty so the initials show.
                if (accountAdded) {
                    profileBitmap = ImageUtils.decodeBase64Bitmap(UserPreferences.getAccountsProfilePhoto(activity));
                }else {
                    profileBitmap = ImageUtils.decodeBase64Bitmap(UserPreferences.getProfilePhoto(activity));
                }

                if (profileBitmap != null) {
                    imageViewProfile.setImageBitmap(profileBitmap);
                }

            }catch (Exception e)
            {
                e.printStackTrace();
            }

        // Custom fields are requested only in this branch; the result arrives in showCustomFields.
        loadCustomFields();
        }

        return view;
    }

    /**
     * Creates the presenters with this fragment as their view, creates the dialog helpers and
     * copies the launch arguments into fields; it runs on every onCreateView, so each new view
     * gets fresh presenter instances.
     */
    private void initArguments(){
        registrationPresenter = new ProfilePresenter(this);
        profilePresenter = new DevicePresenter(this);
        customFieldsPresenter = new CustomFieldsPresenter(this);
        userDataStore = new UserDataStore(activity);
        dialog = new CustomDialog(activity, this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        // Both flags default to false when absent; the two strings are null when absent.
        fromUpdate = getArguments().getBoolean("from_update", false);
        accountAdded = getArguments().getBoolean("added_account", false);
        mobileNumber = getArguments().getString("mob");
        pinCode = getArguments().getString("pin_reg");
        customFieldsType = new TypeToken<List<CustomFieldsData>>() {}.getType();
    }

    /**
     * Key and focus listeners cover only the two name fields and the email field; the other fields
     * are tap-only pickers handled in onClick.
     */
    private void bindTextWatchers() {
        editTextFirstName.addTextChangedListener(nameWatcher);
        editTextLastName.addTextChangedListener(nameWatcher);

        editTextFirstName.setOnKeyListener(this);
        editTextLastName.setOnKeyListener(this);
        editTextEmail.setOnKeyListener(this);

        editTextFirstName.setOnFocusChangeListener(this);
        editTextLastName.setOnFocusChangeListener(this);
        editTextEmail.setOnFocusChangeListener(this);
    }

    /**
     * The user id argument is the fixed platform string "android", passed in the position the
     * presenter expects.
     */
    private void loadCustomFields(){
        customFieldsPresenter.fetchCustomFields(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity), "android");
    }

    /**
     * Sizes the photo frame by the ratio 0.45 through CommonUtils.
     */
    private void setupPhotoContainer() {
        CommonUtils.setViewSize(activity, layoutPhotoContainer, LayoutMode.LINEAR, 0.45f);
    }

    /**
     * Launches the system camera with request code 3, which onActivityResult uses to tell camera
     * results from gallery ones; nothing happens without storage permission.
     */
    private void openCamera() {
        PermissionHelper permissionHelper = new PermissionHelper(activity);
        if (permissionHelper.checkStoragePermission()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // The output file is attached only when camera permission is held; otherwise the
                // intent is still started, with no EXTRA_OUTPUT, and the capture result is read
                // from the returned data instead.
                if (permissionHelper.checkCameraPermission()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.talribex.grewards.provider", ImageUtils.createImageFile()));
                    }else {
                        // Older releases accept a plain file URI for the capture target.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ImageUtils.createImageFile()));
                    }
                }
                // request code 3: camera
                startActivityForResult(intent, 3);
            }catch (Exception e){
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Opens a content picker limited to image MIME types with request code 4, again only when
     * storage permission is held.
     */
    private void openGallery() {
        PermissionHelper permissionHelper = new PermissionHelper(activity);
        if (permissionHelper.checkStoragePermission()) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // request code 4: gallery
            startActivityForResult(intent, 4);
        }
    }

    /**
     * Only the displayed copy is scaled; onActivityResult encodes and stores the unscaled bitmap.
     */
    private void showProfileImage(Bitmap bitmap) {
        Bitmap scaled = ImageUtils.scaleBitmap(bitmap);
        imageViewProfile.setImageBitmap(scaled);
    }

    /**
     * Public so the host can tick the terms box, for example after the user has read them.
     */
    public void checkTerms() {
        checkBoxTerms.setChecked(true);
    }

    /**
     * Locks or unlocks the whole form; submit disables it, and it is unlocked again by
     * hideProgress or by any dialog button click in onButtonClick, so a failed validation stays
     * locked until its dialog is answered.
     */
    private void setFieldsEnabled(boolean isEnabled) {
        editTextFirstName.setEnabled(isEnabled);
        editTextLastName.setEnabled(isEnabled);
        editTextGender.setEnabled(isEnabled);
        editTextEmail.setEnabled(isEnabled);
        editTextBirthDate.setEnabled(isEnabled);
        editTextProvince.setEnabled(isEnabled);
        editTextCity.setEnabled(isEnabled);
        imageViewProfile.setEnabled(isEnabled);
        buttonSubmit.setEnabled(isEnabled);
        buttonSubmit.setClickable(isEnabled);
    }

    /**
     * Sends the Firebase instance token with the stored mobile, device UUID, user id and token;
     * showProfile calls it right after saving a fresh user id and token so the new credentials are
     * the ones sent.
     */
    private void registerDeviceToken() {
        profilePresenter.registerDevice(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity), "android", UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity), FirebaseInstanceId.getInstance().getToken());
    }

    /**
     * Empties every error label so a new submit starts with no stale messages.
     */
    private void clearErrors() {
        textViewErrorFirstName.setText("");
        textViewErrorLastName.setText("");
        textViewErrorEmail.setText("");
        textViewErrorBirthday.setText("");
        textViewErrorGender.setText("");
        textViewErrorProvince.setText("");
        textViewErrorCity.setText("");
    }

    /**
     * Shared by the two name fields and the email field: an Enter key-down moves the caret to the
     * end of each non-empty field and is consumed by returning true, so no field handles Enter
     * itself; other keys and key-up events are left to the field.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == KeyEvent.KEYCODE_ENTER)) {
            if (StringUtils.isNotEmpty(editTextFirstName.getText().toString()))
                editTextFirstName.setSelection(editTextFirstName.getText().toString().length());
            if (StringUtils.isNotEmpty(editTextLastName.getText().toString()))
                editTextLastName.setSelection(editTextLastName.getText().toString().length());
            if (StringUtils.isNotEmpty(editTextEmail.getText().toString()))
                editTextEmail.setSelection(editTextEmail.getText().toString().length());
            return true;
        }
        return false;
    }

    /**
     * When one of the three text fields gains focus its own error label is cleared; losing focus
     * and other views change nothing.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if (b)
            switch (view.getId()) {
                case R.id.editText_first_name:
                    textViewErrorFirstName.setText("");
                    break;
                case R.id.editText_last_name:
                    textViewErrorLastName.setText("");
                    break;
                case R.id.editText_email:
                    textViewErrorEmail.setText("");
                    break;
            }
    }

    /**
     * One handler for every clickable view in the form, chosen by view id; picker fields open
     * presenter menus, and the submit button collects and validates the whole form.
     */
    @OnClick({R.id.imageView_back,R.id.editText_province,R.id.editText_city,R.id.editText_gender,R.id.editText_birth_date,R.id.textView_terms_and_conditions,R.id.imageView_profile_picture,R.id.button_submit,R.id.editText_first_name,R.id.editText_last_name,R.id.editText_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                navigator.goBack();
                break;
            // The email typed so far is saved before the terms screen opens, so it is still there
            // when the form is filled again from preferences.
            case R.id.textView_terms_and_conditions:
                navigator.openTermsAndConditions();
                UserPreferences.saveEmail(activity, editTextEmail.getText().toString());
                break;
            case R.id.editText_first_name:
                textViewErrorFirstName.setText("");
                break;
            case R.id.editText_last_name:
                textViewErrorLastName.setText("");
                break;
            case R.id.editText_email:
                textViewErrorEmail.setText("");
                break;
            // The stored birthday, not the field's text, is handed to the presenter, which opens
            // the picker through restoreState.
            case R.id.editText_birth_date:
                textViewErrorBirthday.setText("");
                String mMonth = UserPreferences.getBirthday(activity);
                registrationPresenter.showBirthDate(mMonth);
                break;
            // Opens the gender menu through the presenter; the chosen item comes back in
            // onItemClick as a GENDER entry.
            case R.id.editText_gender:
                textViewErrorGender.setText("");
                registrationPresenter.getSubscriptions();
                break;
            // The city is emptied because the city list depends on the province; a new province
            // makes the old city invalid.
            case R.id.editText_province:
                textViewErrorProvince.setText("");
                registrationPresenter.loadProvinceMenu();
                editTextCity.setText("");
                break;
            case R.id.editText_city:
                textViewErrorCity.setText("");
            // Cities are only requested once a province is set; with an empty province the tap
            // only clears the error label.
            if (StringUtils.isNotEmpty(editTextProvince.getText().toString())) {
                registrationPresenter.loadCities(activity,editTextProvince.getText().toString());
            }
            break;
            case R.id.imageView_profile_picture:
                registrationPresenter.loadPictureMenu();
                break;
            // Fields are locked first so a second tap cannot submit twice while the request is
            // being built or sent.
            case R.id.button_submit:
                setFieldsEnabled(false);
                // Makes sure a stored device id exists before DevicePreferences.getDeviceUuid is
                // read a few lines below.
                UuidStore.ensureStoredId(activity);

                Map<String, String> params = new HashMap<>();
                // Only rows with a bound view holder can be read, so values are gathered for
                // adapter positions 0 up to the number of attached children; each value is keyed
                // by the field's uuid, and dropdown fields read the dropdown input while others
                // read the text input.
                if (mRecyclerView.getChildCount()>0)
                    for (int i =0; i<mRecyclerView.getChildCount(); i++) {
                        if (mRecyclerView.findViewHolderForAdapterPosition(i) instanceof CustomFieldsAdapter.ViewHolder) {
                            CustomFieldsAdapter.ViewHolder viewHolder = (CustomFieldsAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                            if (customFields.getCustom_fields().get(i).getInput_type().equals("dropdown")) {
                                params.put(customFields.getCustom_fields().get(i).getUuid(), viewHolder.dropdownInput.getText().toString());
                            }else {
                                params.put(customFields.getCustom_fields().get(i).getUuid(), viewHolder.textInput.getText().toString());
                            }
                        }
                    }
                // The map is turned into a list of uuid and value pairs; a uuid that repeats keeps
                // only its last value, and the list follows HashMap iteration order rather than
                // screen order.
                ArrayList<CustomFieldsData> fieldsList = new ArrayList<>();
                for(Map.Entry<String, String> entry: params.entrySet()){
                    fieldsList.add(new CustomFieldsData(entry.getKey(),entry.getValue()));
                    Log.e("uuid", " " + entry.getKey() +entry.getValue());
                }

                // Errors are cleared before the new validation so only problems from this attempt
                // remain.
                clearErrors();

                String deviceUuid = DevicePreferences.getDeviceUuid(activity);
                String firstName = editTextFirstName.getText().toString();
                String lastName = editTextLastName.getText().toString();
                String email = editTextEmail.getText().toString();
                String gender = editTextGender.getText().toString();
                // The birth date is shown as month and year and must go to the server in the
                // year-month-day pattern, so the display text is reformatted here;
                // fillFormFromPrefs does the reverse.
                String bday = CommonUtils.formatDate(editTextBirthDate.getText().toString(), DatePattern.MMMMM_YYYY, DatePattern.YYYYMMDD);
                String city = editTextCity.getText().toString();
                String province = editTextProvince.getText().toString();

                // With no custom fields, only the seven standard fields must be non-empty; with
                // custom fields, the value of fieldsList.get(0), the first entry the map yielded,
                // must also be non-empty.
                if (fieldsList.size() ==0) {
                    if (StringUtils.isNotEmpty(firstName) && StringUtils.isNotEmpty(lastName) && StringUtils.isNotEmpty(email) && StringUtils.isNotEmpty(gender) && StringUtils.isNotEmpty(bday) && StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(province))
                        if (fromUpdate) {
                            // Uses the mobile number and PIN passed in the arguments, together
                            // with the terms checkbox state.
                            registrationPresenter.submitRegistration(activity, mobileNumber, deviceUuid, "android", firstName, lastName, email, gender, bday, province, city, pinCode, checkBoxTerms.isChecked());
                        } else {
                            // The profile update is only sent while the logout handler reports
                            // that the cache has not been cleared; otherwise nothing is sent and
                            // the fields stay locked.
                            if (!logoutDialogHandler.checkCacheCleared()) {
                                UserData user = new UserData(firstName, lastName, gender, email, bday, province, city, fieldsList);
                                registrationPresenter.submitUserData(activity, UserPreferences.getMobile(activity), deviceUuid, "android", UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity), user);

                            }
                        }
                    else {
                        // Any empty required value shows one general message; its button click is
                        // what unlocks the form again through onButtonClick.
                        dialog.setTitle(true, "Whoops!");
                        dialog.showMessage("Please provide all required information.");
                    }
                }else{
                    // Same two submit paths as above, with the extra check on the first custom
                    // field value.
                    if (StringUtils.isNotEmpty(firstName) && StringUtils.isNotEmpty(lastName) && StringUtils.isNotEmpty(email) && StringUtils.isNotEmpty(gender) && StringUtils.isNotEmpty(bday) && StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(province) && StringUtils.isNotEmpty(fieldsList.get(0).getValue()))
                    if (fromUpdate) {
                        registrationPresenter.submitRegistration(activity, mobileNumber, deviceUuid, "android", firstName, lastName, email, gender, bday, province, city, pinCode, checkBoxTerms.isChecked());
                    } else {
                        if (!logoutDialogHandler.checkCacheCleared()) {
                            UserData user = new UserData(firstName, lastName, gender, email, bday, province, city, fieldsList);
                            registrationPresenter.submitUserData(activity, UserPreferences.getMobile(activity), deviceUuid, "android", UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity), user);

                        }
                    }
                    else {
                        dialog.setTitle(true, "Whoops!");
                        dialog.showMessage("Please provide all required information.");
                    }
                }
                break;
        }
    }

    /**
     * Called by the presenters around network work; the loading overlay and locked fields stop
     * edits while a request is in flight.
     */
    @Override
    public void showProgress() {
        setFieldsEnabled(false);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        setFieldsEnabled(true);
        layoutLoading.setVisibility(View.GONE);
    }

    /**
     * Chooses dialog style by message text: the no-connection text gets a two-button dialog with a
     * retry label, while the thank-you and terms texts pass false as the first setTitle argument
     * and every other message passes true.
     */
    @Override
    public void showMessage2(String message) {
        // This exact string must match what the presenter sends, because equals is used here while
        // the other checks use contains.
        if (message.equals("No internet connection found. Check your connection or try again.") ){
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("TRY AGAIN");
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(message);
        }else if (message.contains("Thank you for updating your profile")) {
            dialog.setTitle(false, "Whoops!");
            dialog.showMessage(message);
        }else

        if (message.contains("Please agree to the Terms and Conditions to proceed.") ){
            dialog.setTitle(false, "Whoops!");
            dialog.showMessage(message);
        }else{
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(message);
        }
    }

    @Override
    public void showMessage(String message, String type) {
        // Only a type other than "*Required" produces a dialog, and it always shows the fixed
        // invalid-email text whatever message was passed.
        if (!type.equals("*Required")) {
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage("You have entered an invalid email. Please re-type.");
        }
    }

    /**
     * Handles the result of either submit path; nothing happens unless the response status is
     * true.
     */
    @Override
    public void showProfile(ProfileResponse response) {
        // Every profile value from the server is written to preferences first, so later screens
        // and onDestroyView see the saved data rather than the form's text.
        if (response.getStatus()) {
            UserData data = response.getUserData();
            UserPreferences.saveUserId(activity, data.getUuid());
            UserPreferences.saveFirstName(activity, data.getFirstName());
            UserPreferences.saveLastName(activity, data.getLastName());
            UserPreferences.saveBirthday(activity, data.getBirthDate());
            UserPreferences.saveMobile(activity, data.getMobile());
            UserPreferences.saveEmail(activity, data.getEmail());
            UserPreferences.saveGender(activity, data.getGender());
            UserPreferences.saveCity(activity, data.getMunicipality());
            UserPreferences.saveProvince(activity, data.getProvince());
            UserPreferences.saveUserToken(activity, data.getToken());
            UserPreferences.saveLogStatus(activity, "logged_in");
            SettingsPreferences.saveSecureRedemption(activity, data.isSecure_redemption());
            // Runs after the user id and token are saved because registerDeviceToken reads them
            // back from preferences.
            registerDeviceToken();
            // Responses where checkIfRegistered() is false are split by fromUpdate; when it is
            // true, only the custom fields are saved and the server message is shown.
            if (!response.checkIfRegistered()) {
                // The custom fields are serialised with customFieldsType so showCustomFields can
                // parse them back into the same list type.
                if (!fromUpdate) {
                    String customFieldsData = new Gson().toJson(response.getUserData().getCustom_fields(),customFieldsType);
                    UserPreferences.saveCustomFields(activity, customFieldsData);

                    // The full user record is stored and the server message shown; if it contains
                    // the thank-you phrase, its button closes the screen through the navigator.
                    userDataStore.saveUserData(data);
                    showMessage2(response.getMessage());
                } else {
                    // With fromUpdate set, an added account shows a fixed success message whose
                    // button, in onButtonClick, posts the navigation event and finishes the
                    // activity.
                    userDataStore.saveUserData(data);
                    if (accountAdded) {
                        dialog.setTitle(false, "Whoops!");
                        dialog.showMessage("A new mobile number has been successfully added.");
                    }
                    else {
                        // The event is posted sticky so the dashboard receives it even though it
                        // is started after the post.
                        eventBus.postSticky(new DashboardNavigationEvent(true, accountAdded));
                        Intent i = new Intent(activity, DashboardActivity.class);
                        LocationPreferences.saveNearbyOffers(activity, data.getMunicipality());
                        // A ProfileActivity held by ActivityHolder is finished and the holder
                        // cleared, so going back from the dashboard does not return to the profile
                        // flow.
                        ProfileActivity process = ActivityHolder.getInstance().getProfileActivity();
                        if (process != null) {
                            process.finish();
                            ActivityHolder.getInstance().clearInstance();
                        }
                        // The dashboard starts with a slide transition and the current activity
                        // finishes, so this fragment's host is also removed from the back stack.
                        startActivity(i);
                        getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        getActivity().finish();
                    }
                }
            }else{
                // The custom fields are still saved as JSON so the next showCustomFields call can
                // prefill them.
                String customFieldsData = new Gson().toJson(response.getUserData().getCustom_fields(),customFieldsType);
                UserPreferences.saveCustomFields(activity, customFieldsData);
                showMessage2(response.getMessage());
            }
        }
    }

    /**
     * Builds the custom-field list and fills each row from the values saved in preferences,
     * matched by uuid.
     */
    @Override
    public void showCustomFields(CustomFields fields) {
        customFields = fields;
        // Fixed size and disabled nested scrolling let the list sit inside the form's own
        // scrolling parent and scroll with it.
        mRecyclerView.setHasFixedSize(true);
        customValues = new ArrayList<>();
        customValues.clear();

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);


        // This fragment is the adapter's selection listener, so tapping a row calls onItemClicked
        // with its position.
        customFieldsAdapter = new CustomFieldsAdapter(activity,fields.getCustom_fields(),this);
        mRecyclerView.setAdapter(customFieldsAdapter);
        // The list gets one placeholder per field, so customValues.set(i, ...) below and in
        // onItemClick stays in range.
        for (int i =0; i<fields.getCustom_fields().size(); i++) {
            customValues.add("");
        }
        // Parses the saved JSON with the same type used when it was written in showProfile.
        ArrayList<CustomFieldsData> currentFieldsList = new Gson().fromJson(UserPreferences.getCustomFields(activity), customFieldsType);

        // With saved values, each field looks through the saved list for a matching uuid and
        // copies the first match into its slot; fields without a match keep the empty string.
        if (StringUtils.isNotEmpty(UserPreferences.getCustomFields(activity))) {
            int index = 0;
            for (int i =0; i<fields.getCustom_fields().size(); i++) {
                for (int j =0; j<currentFieldsList.size(); j++) {
                    // For example, fields with uuids A, B and C and saved pairs for C and A give
                    // slots 0 and 2 their saved values, leave slot 1 empty, and leave index at 2,
                    // the last matched slot.
                    if (fields.getCustom_fields().get(i).getUuid().equals(currentFieldsList.get(j).getUuid())) {
                        customValues.set(i,currentFieldsList.get(j).getValue());
                        index = i;
                        break;
                    }
                }
            }
            // The adapter gets the whole list plus the last matched index, or 0 when nothing
            // matched.
            customFieldsAdapter.updateValues(index, customValues);

        }else{
            // Without saved values, one " " entry per field is appended after the "" placeholders
            // and index ends at the last field position.
            int index = 0;
            for (int i =0; i<fields.getCustom_fields().size(); i++) {
                customValues.add(" ");
                index = i;
            }
            customFieldsAdapter.updateValues(index, customValues);
        }
    }

    /**
     * Registered for sticky AddAccountEvent on the main thread; the body does nothing with the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVerifyOtpEvent(AddAccountEvent event) {

    }

    @Override
    public void showResult(GenericResponse response) {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * The presenters ask this view for their Observables, so each API call is built here from the
     * injected apiService with a fixed key string added; registerProfile also adds a fixed version
     * string.
     */
    @Override
    public rx.Observable<ProfileResponse> registerProfile(String uuid, String deviceId, String os, String firstName, String lastName, String email, String gender, String bday, String city, String province, String pinCode, boolean isEnabled) {
        return apiService.register(uuid, deviceId, os, "YOUR_API_KEY", "3.2.4", firstName, lastName, email, gender, bday, city, province, pinCode, isEnabled);
    }

    @Override
    public rx.Observable<CustomFields> fetchCustomFields(String uuid, String deviceId, String userId) {
        return apiService.getCustomFields(uuid, deviceId, userId, "YOUR_API_KEY");
    }

    /**
     * Sends the UserData as the request body along with the stored mobile, user id and token
     * chosen by the caller.
     */
    @Override
    public rx.Observable<ProfileResponse> updateProfile(String mobile, String deviceId, String os, String userId, String token, UserData data) {
        return apiService.updateProfileBody(mobile, deviceId, os, userId, token, "YOUR_API_KEY", data);
    }

    /**
     * Used for the device token registration; the fixed key string is inserted between the name
     * and picture arguments in the order apiService.sendDeviceToken expects.
     */
    @Override
    public rx.Observable<GenericResponse> fetchGeneric(String uuid, String deviceId, String os, String appVersion, String name, String picture) {
        return apiService.sendDeviceToken(uuid, deviceId, os, appVersion, name, "YOUR_API_KEY", picture);
    }

    /**
     * Shows any presenter menu in a modal bottom sheet; items are delivered back to onItemClick,
     * whose item type tells which field they belong to.
     */
    @Override
    public void showMenu(ArrayList<MenuItem> menuList) {
        // An expanded inline sheet is collapsed first so it does not sit behind the modal one.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View view = activity.getLayoutInflater().inflate(R.layout.layout_sheet, null);
        View fakeShadow = view.findViewById(R.id.fakeShadow);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        fakeShadow.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new MenuAdapter2(menuList, this));

        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);
        // The content view's parent only exists after setContentView, and it is the view the
        // dialog's sheet behavior is attached to; onItemClick later hides the sheet through it.
        dialogSheetBehavior = BottomSheetBehavior.from((View) view.getParent());

        bottomSheetDialog.show();
        // Clearing the reference on dismiss keeps a closed dialog from being held by this
        // fragment.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bottomSheetDialog = null;
            }
        });
    }

    /**
     * Shows the birth date picker as a child fragment, starting either from the presenter's saved
     * state or from today.
     */
    @Override
    public void restoreState(Bundle dateState) {
        DatePickerFragment fragment = new DatePickerFragment();

        Calendar cal = Calendar.getInstance();
        Bundle args;
        // Without saved state the picker starts on today's year, month and day; Calendar.MONTH is
        // zero-based, the same numbering DatePickerDialog uses.
        if (dateState == null) {
            args = new Bundle();
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putInt("month", cal.get(Calendar.MONTH));
            args.putInt("day", cal.get(Calendar.DAY_OF_MONTH));
        }else{
            // A non-null bundle is passed on unchanged, so it must already hold the keys the
            // picker reads.
            args = dateState;
        }

        fragment.setArguments(args);
        fragment.setOnDateSetListener(dateSetListener);

        // The child fragment manager ties the picker to this fragment's lifecycle, and the tag
        // lets it be found again after recreation.
        fragment.show(getChildFragmentManager(), "DatePickerFragment");
    }

    /**
     * Any permission result whose first entry is granted opens the camera, whatever the request
     * code, which may ask for the next missing permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            openCamera();
        }
    }

    /**
     * Turns a camera or gallery result into the profile photo, saves it and refreshes the other
     * screens that show it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The placeholder is removed before the cancel check, so it is cleared even when the user
        // backs out.
        imageViewProfileHolder.setImageDrawable(null);

        // A cancelled result leaves the current photo untouched.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        Uri cameraUri = null;
        // Gallery results carry the picked image's URI in the returned intent; with no intent, an
        // error dialog is shown and nothing is loaded.
        if (requestCode == 4) {
            if (data == null) {
                dialog.setTitle(true, "Whoops!");
                dialog.showMessage("Failed to retrieve image");
            }else {
                cameraUri = data.getData();
            }
        }else if (requestCode == 3) {
            // On API 24 and higher the camera wrote to the FileProvider file set in openCamera, so
            // its stored path is used and the returned intent is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraUri = Uri.parse(ImageUtils.getPhotoUri());
            }else{
                // On older releases the intent's URI is used when present, with the stored capture
                // path as the fallback when no intent came back.
                if (data == null) {
                        cameraUri = Uri.parse(ImageUtils.getPhotoUri());
                    }else {
                        cameraUri = data.getData();
                    }
                }
            }

        // A null URI, such as from an unknown request code, skips loading.
        if (cameraUri != null) {
            try {
                // Any failure while loading, encoding or saving is caught and its message shown in
                // the dialog.
                Bitmap bitmap = ImageUtils.loadBitmapFromUri(activity, cameraUri);
                showProfileImage(bitmap);
                // Save the photo to preferences.
                UserPreferences.saveProfilePhoto(activity, ImageUtils.encodeBitmapToBase64(bitmap));
                // The same Base64 string goes to both the main and the added-account photo keys,
                // so onCreateView finds it whichever key it reads.
                UserPreferences.saveAccountsProfilePhoto(activity, ImageUtils.encodeBitmapToBase64(bitmap));

                // Notify the drawer that the photo has changed.
                DrawerFragment drawerFragment = FragmentHolder.getInstance().getDrawerFragment();
                // The drawer and dashboard are reached through holder singletons and refreshed
                // only when an instance is currently held.
                if (drawerFragment != null) {
                    drawerFragment.updateProfileHeader();
                }

                // The dashboard header is refreshed so it shows the new photo without waiting for
                // the dashboard to reload.
                DashboardActivity dashboardActivity;
                dashboardActivity = ActivityHolder.getInstance().getDashboardActivity();
                if (dashboardActivity != null) {
                    dashboardActivity.updateHeader();
                }

            }catch (Exception e) {
                dialog.showMessage(e.getMessage());
            }
        }
    }

    /**
     * Fills the standard fields from preferences; nothing is filled once the logout handler
     * reports the cache as cleared, so the form then starts empty.
     */
    private void fillFormFromPrefs() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            String firstName_str = UserPreferences.getFirstName(activity);
            editTextFirstName.setText(firstName_str);
            editTextLastName.setText(UserPreferences.getLastName(activity));
            editTextGender.setText(UserPreferences.getGender(activity));
            editTextEmail.setText(UserPreferences.getEmail(activity));
            // The stored birthday uses the year-month-day pattern and is shown as month and year,
            // the reverse of the conversion done on submit.
            editTextBirthDate.setText(CommonUtils.formatDate(UserPreferences.getBirthday(activity), DatePattern.YYYYMMDD, DatePattern.MMMMM_YYYY));
            editTextProvince.setText(UserPreferences.getProvince(activity));
            editTextCity.setText(UserPreferences.getCity(activity));
        }
    }

    /**
     * Receives the item picked from the sheet built in showMenu, hides that sheet and writes the
     * choice to the field that matches the item type.
     */
    @Override
    public void onItemClick(MenuItem item) {
        // dialogSheetBehavior belongs to the last sheet opened by showMenu, so a menu must have
        // been shown before this callback can run.
        dialogSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        MenuItem.Type type = item.getType();

        switch (type) {
            case GENDER:
                editTextGender.setText(item.getTitle());
                break;
            case PICTURE:
                // Any title other than "Camera" opens the gallery.
                if (item.getTitle().equals("Camera")) {
                    openCamera();
                } else {
                    openGallery();
                }
                break;
            case PROVINCE:
                editTextProvince.setText(item.getTitle());
                break;
            case CITY:
                editTextCity.setText(item.getTitle());
                break;
            case CUSTOM_TYPE:
                // selectedFieldIndex is set by onItemClicked before the options menu is shown, so
                // the chosen title goes to the field that asked for it.
                customValues.set(selectedFieldIndex,item.getTitle());
                customFieldsAdapter.updateValues(selectedFieldIndex, customValues);
                break;
        }
    }

    /**
     * Every dialog button unlocks the form first, then the dialog's current message text decides
     * what follows.
     */
    @Override
    public void onButtonClick(CustomDialog.ButtonAction button) {
        setFieldsEnabled(true);
        // For the terms message with fromUpdate set and the box still unticked, the terms screen
        // is opened.
        if (dialog.getMessage().contains("Please agree to the Terms and Conditions to proceed.")) {
            if (fromUpdate) {
                if (!checkBoxTerms.isChecked()) {
                    navigator.openTermsAndConditions();
                }
            }
        }else if (dialog.getMessage().equals("A new mobile number has been successfully added.")){
            eventBus.postSticky(new DashboardNavigationEvent(true, accountAdded));
            getActivity().finish();
        }else if (dialog.getMessage().contains("Thank you for updating your profile")) {
            navigator.close();
        }
    }

    /**
     * Called by the date picker and writes the chosen date into the birth date field in display
     * form.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            try {
                // Builds the string without zero padding, so 1990, 4 and 7 give "1990-4-7" before
                // it is parsed with the year-month-day pattern.
                String birthDay = String.valueOf(year) + "-" + String.valueOf(monthOfYear) + "-" + String.valueOf(dayOfMonth);
                // Parse or format errors are caught and leave the field unchanged.
                editTextBirthDate.setText(CommonUtils.formatDate(birthDay, DatePattern.YYYYMMDD, DatePattern.MMMMM_YYYY));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * navigator stays null when the fragment is attached to any host other than ProfileActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfileActivity) {
            navigator = (ProfileActivity) context;
        }
    }

    /**
     * With fromUpdate set, the form's current text is written back to preferences before the views
     * go away, so fillFormFromPrefs restores it when the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        if (fromUpdate) {
            UserPreferences.saveFirstName(activity, editTextFirstName.getText().toString());
            UserPreferences.saveLastName(activity, editTextLastName.getText().toString());
            // The birth date is converted back to the stored year-month-day pattern, as on submit.
            UserPreferences.saveBirthday(activity, CommonUtils.formatDate(editTextBirthDate.getText().toString(), DatePattern.MMMMM_YYYY, DatePattern.YYYYMMDD));
            UserPreferences.saveEmail(activity, editTextEmail.getText().toString());
            UserPreferences.saveGender(activity, editTextGender.getText().toString());
            UserPreferences.saveCity(activity, editTextCity.getText().toString());
            UserPreferences.saveProvince(activity, editTextProvince.getText().toString());
        }
        super.onDestroyView();
    }

    /**
     * Records which custom row was tapped so the option picked in onItemClick is written to that
     * row.
     */
    @Override
    public void onItemClicked(int position) {
        selectedFieldIndex = position;
        // Only dropdown fields ask the presenter for their options; tapping a text field only
        // updates selectedFieldIndex.
        if (customFields.getCustom_fields().get(position).getInput_type().equals("dropdown")) {
            customFieldsPresenter.showOptions(customFields.getCustom_fields().get(position).getOptions());
        }
    }
}
