/*
 * Runs the dashboard's navigation drawer: a header showing the active user's name, number, photo
 * or initials and points balance, and a menu list below it. onCreateView binds the views, asks
 * CategoryPresenter to load categories, registers this instance with FragmentHolder and fills the
 * header from UserPreferences. The arrow toggle switches the list between categories
 * (NumberListAdapter) and the stored accounts (MenuAdapter), showing settings and help in the
 * first case and add or manage number in the second. Clicks go to the DashboardListener captured
 * in onAttach. Picking an account copies its details into UserPreferences before the host is told
 * about the switch.
 */
package com.talribex.grewards.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.adapters.MenuAdapter;
import com.talribex.grewards.adapters.NumberListAdapter;
import com.talribex.grewards.classes.FragmentHolder;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.enums.LayoutMode;
import com.talribex.grewards.listeners.DashboardListener;
import com.talribex.grewards.listeners.IndexListener;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.otp.Mobiles;
import com.talribex.grewards.presenter2.CategoryPresenter;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.ImageUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.activities.DashboardActivity;
import com.talribex.grewards.view.contract.StringListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DrawerFragment extends Fragment implements IndexListener, SelectionListener, StringListView {
    /**
     * True while the account list is shown; showMobileMenu sets it, and both showList and
     * collapsing through the toggle clear it.
     */
    private boolean menuExpanded = false;
    /**
     * Assigned only in onAttach, and only when the host is a DashboardActivity; otherwise it stays
     * null.
     */
    private DashboardListener dashboardNavigator;
    /**
     * Captured in onCreateView and used by every helper below, so they require the view to have
     * been created first.
     */
    private Activity activity;

    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;

    @BindView(R.id.layout_photo)
    FrameLayout layoutPhoto;

    @BindView(R.id.imageView_toggle_profile)
    ImageView imageViewToggleProfile;

    @BindView(R.id.imageView_profile_picture)
    ImageView imageViewProfilePicture;

    @BindView(R.id.recycler_menu)
    RecyclerView recyclerViewMenu;

    @BindView(R.id.rel_dashboard)
    RelativeLayout relDashboard;

    @BindView(R.id.textView_name)
    TextView textViewName;

    @BindView(R.id.textView_mobile)
    TextView textViewMobile;

    @BindView(R.id.textView_view_profile)
    TextView textViewProfile;

    @BindView(R.id.textView_check_points)
    TextView textViewCheckPoints;

    @BindView(R.id.textView_update_points)
    TextView textViewUpdatePoints;

    @BindView(R.id.textView_settings)
    TextView textViewSettings;

    @BindView(R.id.textView_help_support)
    TextView textViewHelpSupport;

    @BindView(R.id.textView_add_number)
    TextView textViewAddNumber;

    @BindView(R.id.textView_manage_numbers)
    TextView textViewManageNumber;

    @BindView(R.id.textView_first)
    TextView textViewFirst;

    @BindView(R.id.textView_last)
    TextView textViewLast;

    @BindView(R.id.mLinearBal)
    LinearLayout mLinearBal;

    @BindView(R.id.textView_points)
    TextView mTextViewPoints;

    /**
     * Filled by showList and reused when the toggle collapses the account list back to the
     * category menu.
     */
    ArrayList<String> menuItems;
    private LogoutDialogHandler logoutDialogHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        // Binding must come before initialize and updateProfileHeader, because both write to the
        // bound views.
        ButterKnife.bind(this, view);
        initialize();
        updateProfileHeader();
        return view;
    }

    private void initialize() {
        // The presenter receives this fragment as its StringListView; showList is the method of
        // that interface that fills the category menu.
        new CategoryPresenter(this).loadCategories();
        logoutDialogHandler = new LogoutDialogHandler(activity);
        // Registers this instance with the shared FragmentHolder each time the view is created.
        FragmentHolder.getInstance().setDrawerFragment(this);
    }

    public void showMobileMenu() {
        imageViewToggleProfile.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_up));
        menuExpanded = true;
        // The fragment acts as both the index listener and the selection listener; the accounts
        // are parsed fresh from preferences.
        MenuAdapter adapter = new MenuAdapter(activity, loadMobiles(), this, this, false);
        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewMenu.setAdapter(adapter);
        textViewSettings.setVisibility(View.GONE);
        textViewHelpSupport.setVisibility(View.GONE);

        // The add-number entry appears only when multiple accounts are enabled, and it is greyed
        // out and disabled once the stored count equals the limit: with a limit of 3, three stored
        // accounts disable it and two keep it active.
        if (SettingsPreferences.isMultipleAccounts(activity)) {
            textViewAddNumber.setVisibility(View.VISIBLE);

            Log.e("DrawerFragment", SettingsPreferences.getMultipleAccountLimit(activity) + " " + loadMobiles().size());

            if ((SettingsPreferences.getMultipleAccountLimit(activity) == loadMobiles().size())) {
                textViewAddNumber.setBackground(ContextCompat.getDrawable(activity, R.drawable.all_border_grey_disable_layout));
                textViewAddNumber.setEnabled(false);
            } else {
                textViewAddNumber.setEnabled(true);
                textViewAddNumber.setBackground(ContextCompat.getDrawable(activity, R.drawable.all_border_grey_layout));
            }
        } else {
            textViewAddNumber.setVisibility(View.GONE);
        }

        textViewManageNumber.setVisibility(View.VISIBLE);
    }

    public void toggleProfile() {
        // Simulates a tap on the arrow, so the expand or collapse goes through the same toggle
        // branch of onClick.
        imageViewToggleProfile.performClick();
    }

    public void updateProfileHeader() {
        // If checkCacheCleared reports true, the method returns without touching any view, so the
        // header keeps whatever it showed before.
        if (new LogoutDialogHandler(activity).checkCacheCleared()) {
            return;
        }

        imageViewToggleProfile.setVisibility(View.VISIBLE);
        textViewProfile.setVisibility(View.VISIBLE);
        mLinearBal.setVisibility(View.VISIBLE);
        mTextViewPoints.setText(UserPreferences.getBalance(activity));
        relDashboard.setVisibility(View.GONE);
        CommonUtils.setViewSize(activity, layoutPhoto, LayoutMode.RELATIVE, 0.20f);
        textViewName.setTextColor(ContextCompat.getColor(activity, R.color.white));
        textViewMobile.setTextColor(ContextCompat.getColor(activity, R.color.white));
        textViewCheckPoints.setTextColor(ContextCompat.getColor(activity, R.color.white));
        textViewUpdatePoints.setTextColor(ContextCompat.getColor(activity, R.color.white));
        textViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sdp));
        textViewMobile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._12sdp));

        final String firstname = UserPreferences.getFirstName(activity);
        final String lastname = UserPreferences.getLastName(activity);
        // Both parts are joined with one space, so a first name "Jo" with an empty last name shows
        // "Jo ".
        final String name = firstname + " " + lastname;

        textViewName.setText(name);
        textViewMobile.setText(UserPreferences.getMobile(activity));

        Bitmap bitmap = ImageUtils.decodeBase64Bitmap(UserPreferences.getProfilePhoto(activity));

        // When no photo decodes, initials from the first character of each name are shown instead.
        // An empty name leaves its initial blank.
        if (bitmap == null) {
            imageViewProfilePicture.setImageDrawable(null);
            // For example, the names "jo" and "lee" show the initials "J" and "L".
            textViewFirst.setText(StringUtils.isNotEmpty(firstname) ? Character.toString(firstname.charAt(0)).toUpperCase() : "");
            textViewLast.setText(StringUtils.isNotEmpty(lastname) ? Character.toString(lastname.charAt(0)).toUpperCase() : "");
        } else {
            try {
                imageViewProfilePicture.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The update-points text is filled even though its view is hidden here.
        textViewUpdatePoints.setVisibility(View.GONE);
        textViewUpdatePoints.setText(UserPreferences.getUpdatedPoints(getActivity()));
    }

    @OnClick({R.id.textView_view_profile, R.id.textView_manage_numbers, R.id.textView_add_number, R.id.textView_settings, R.id.textView_help_support, R.id.textView_points, R.id.imageView_toggle_profile})
    public void onClick(View view) {
        // A null navigator, when the host is not a DashboardActivity, throws on any of these.
        switch (view.getId()) {
            case R.id.textView_view_profile:
                dashboardNavigator.onViewProfileClicked();
                break;
            case R.id.textView_manage_numbers:
                dashboardNavigator.onManageNumbersClicked();
                break;
            case R.id.textView_add_number:
                dashboardNavigator.onAddNumberClicked();
                break;
            case R.id.textView_settings:
                dashboardNavigator.onSettingsClicked();
                break;
            case R.id.textView_help_support:
                dashboardNavigator.onHelpAndSupportClicked();
                break;
            case R.id.textView_points:
                dashboardNavigator.onPointsClicked();
                break;
            case R.id.imageView_toggle_profile:
                // Collapsing rebuilds the category list from the stored menuItems, just as
                // showList does but without new data; expanding hands off to showMobileMenu.
                if (menuExpanded) {
                    imageViewToggleProfile.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_down));
                    menuExpanded = false;
                    NumberListAdapter adapter = new NumberListAdapter(menuItems, this);
                    recyclerViewMenu.setLayoutManager(new LinearLayoutManager(activity));
                    recyclerViewMenu.setAdapter(adapter);
                    textViewSettings.setVisibility(View.VISIBLE);
                    textViewHelpSupport.setVisibility(View.VISIBLE);
                    textViewAddNumber.setVisibility(View.GONE);
                    textViewManageNumber.setVisibility(View.GONE);
                } else {
                    showMobileMenu();
                }
                break;
        }
    }


    /**
     * The stored accounts JSON is parsed again on each call, so callers always see the current
     * preference value, never a cached list.
     */
    private ArrayList<Mobiles> loadMobiles() {
        final Type type = new TypeToken<List<Mobiles>>() {
        }.getType();
        ArrayList<Mobiles> account = new Gson().fromJson(UserPreferences.getAccounts(activity), type);
        // Gson returns null for an empty string, so the emptiness check replaces that case with a
        // new empty list.
        return StringUtils.isNotEmpty(UserPreferences.getAccounts(activity)) ? account : new ArrayList<Mobiles>();
    }

    @Override
    public void showList(ArrayList<String> menuItems) {
        this.menuItems = menuItems;
        imageViewToggleProfile.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_down));
        menuExpanded = false;
        NumberListAdapter adapter = new NumberListAdapter(menuItems, this);
        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewMenu.setAdapter(adapter);
        textViewSettings.setVisibility(View.VISIBLE);
        textViewHelpSupport.setVisibility(View.VISIBLE);
        textViewAddNumber.setVisibility(View.GONE);
        textViewManageNumber.setVisibility(View.GONE);
    }

    @Override
    public void onItemClicked(int index) {
        // Category positions 0, 1 and 2 map to all rewards, the scanner and exclusives; any other
        // index does nothing.
        switch (index) {
            case 0:
                dashboardNavigator.onAllRewardsSelected();
                break;
            case 1:
                dashboardNavigator.onScannerSelected();
                break;
            case 2:
                dashboardNavigator.onExclusivesSelected();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other hosts leave dashboardNavigator null, so the fragment can attach to them, but its
        // click and selection handlers cannot be used there.
        if (context instanceof DashboardActivity) {
            dashboardNavigator = (DashboardActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPositionSelected(int position) {
        // The position indexes the list re-parsed from stored accounts, so it must match the order
        // shown by showMobileMenu. These five writes switch the active account before the
        // onAccountSwitched callback runs.
        UserPreferences.saveProfilePhoto(activity, loadMobiles().get(position).getPhoto());
        UserPreferences.saveMobile(activity, loadMobiles().get(position).getMobile());
        UserPreferences.saveUserId(activity, loadMobiles().get(position).getUser_id());
        UserPreferences.saveUserToken(activity, loadMobiles().get(position).getToken());
        UserPreferences.saveBalance(activity, loadMobiles().get(position).getBalance());
        // Each of the five saves above parses the accounts again; for example, position 1 copies
        // the second stored account's photo, mobile, user id, token and balance. An out-of-range
        // position throws on the first get, before anything is saved.
        dashboardNavigator.onAccountSwitched();
    }
}
