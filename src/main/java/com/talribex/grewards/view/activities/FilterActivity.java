/*
 * Lets the user build a reward filter from a keyword, a points sort order and a set of category
 * check boxes, then hands it to the product screen through sticky EventBus events. In onCreate,
 * CategoriesPresenter is created with this activity as its CategoriesView and asked to load
 * categories, unless the logout handler reports a cleared cache. fetchCategories supplies the
 * request, and showCategories, showProgress, hideProgress and showError display its outcome. A
 * sticky OfferFilterHolder, delivered when the activity registers in onStart, provides a previous
 * filter: its search text fills the field and its category ids decide which boxes start checked.
 * On Apply, buildFilter reads the form back and the result is posted.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.enums.ProductListType;
import com.talribex.grewards.event.FilterDataHolder;
import com.talribex.grewards.event.OfferFilterHolder;
import com.talribex.grewards.event.OfferLinkHolder;
import com.talribex.grewards.event.ProductTypeHolder;
import com.talribex.grewards.model.product.FilterData;
import com.talribex.grewards.model.product.categories.CategoriesData;
import com.talribex.grewards.model.product.categories.CategoriesResponse;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.product.CategoriesPresenter;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.contract.CategoriesView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Reward filter: keyword, sort by points and categories. Apply shows the filtered rewards on the
 * product screen (FILTER section); the filter travels in a sticky FilterDataHolder.
 */
public class FilterActivity extends GlobeBaseActivity implements CategoriesView, CustomDialog.DialogActionListener {

    ApiService apiService;

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.editText_search)
    EditText editTextSearch;
    @BindView(R.id.radioGroup_sort)
    RadioGroup radioGroupSort;
    @BindView(R.id.layout_categories)
    LinearLayout layoutCategories;
    @BindView(R.id.button_apply)
    Button buttonApply;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    EventBus eventBus = EventBus.getDefault();

    private CategoriesPresenter presenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    /**
     * Starts as an empty filter, with no categories and a blank search and sort, so showCategories
     * can test membership before any OfferFilterHolder arrives.
     */
    private FilterData filterData = new FilterData(new ArrayList<String>(), "", new ArrayList<String>(), "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        CommonUtils.lockOrientation(this);
        ButterKnife.bind(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectFilterActivity(this);

        // The presenter is created after the injection call, so a request it starts finds
        // apiService already set by that call.
        presenter = new CategoriesPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(this);
        dialog = new CustomDialog(this, this);
        ButtonStyler.applyPrimaryButtonStyle(this, buttonApply, 5.0F);
        // Categories are requested only when checkCacheCleared returns false; otherwise the layout
        // stays empty and Apply sends an empty category list.
        if (!logoutDialogHandler.checkCacheCleared()) {
            presenter.loadCategories(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                    "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this));
        }
    }

    @Override
    public Observable<CategoriesResponse> fetchCategories(String mobile, String deviceUuid, String device,
                                                          String userId, String token) {
        // The user's mobile, device uuid, platform, id and token are passed straight through to
        // the categories endpoint.
        return apiService.getCategories(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY");
    }

    @Override
    public void showCategories(CategoriesResponse categories) {
        // Clearing first keeps a repeated response from appending a second set of boxes; a null
        // category list leaves the layout empty.
        layoutCategories.removeAllViews();
        if (categories.getCategories() == null) {
            return;
        }
        for (CategoriesData category : categories.getCategories()) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(category.getName());
            // The tag holds the category uuid, which buildFilter reads back as the value sent in
            // the filter.
            checkBox.setTag(category.getUuid());
            // A box starts checked only if the current filterData already lists this uuid. Boxes
            // built before a later OfferFilterHolder arrives are not rechecked.
            checkBox.setChecked(filterData.getCategories() != null && filterData.getCategories().contains(category.getUuid()));
            layoutCategories.addView(checkBox);
        }
    }

    @Override
    public void showError(String error) {
        // Errors appear in a single-button dialog titled "Whoops!".
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.showMessage(error);
    }

    @Override
    public void showProgress() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        layoutLoading.setVisibility(View.GONE);
    }

    /**
     * Reads the form back into a new FilterData. Each child of layoutCategories is cast to
     * CheckBox, which holds only while showCategories is the sole code adding children there. For
     * example, with boxes tagged a, b and c, where a and c are checked, lowest is selected and the
     * search text is " spa ", the result carries categories [a, c], search "spa" and sort
     * "lowest".
     */
    private FilterData buildFilter() {
        ArrayList<String> categories = new ArrayList<>();
        for (int i = 0; i < layoutCategories.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) layoutCategories.getChildAt(i);
            if (checkBox.isChecked()) {
                categories.add((String) checkBox.getTag());
            }
        }
        // With no sort button checked, getCheckedRadioButtonId returns -1, which matches neither
        // id, so sort stays empty.
        String sort = "";
        if (radioGroupSort.getCheckedRadioButtonId() == R.id.radioButton_lowest) {
            sort = "lowest";
        } else if (radioGroupSort.getCheckedRadioButtonId() == R.id.radioButton_highest) {
            sort = "highest";
        }
        // The first list is always new and empty here; the user's stored latitude and longitude
        // are added to the filter.
        return new FilterData(new ArrayList<String>(), editTextSearch.getText().toString().trim(), categories, sort,
                LocationPreferences.getLatitude(this), LocationPreferences.getLongitude(this));
    }

    @OnClick({R.id.imageView_back, R.id.button_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.button_apply:
                // Both events are sticky, so the product screen receives them even if it registers
                // after this activity has finished.
                eventBus.postSticky(new FilterDataHolder(buildFilter()));
                eventBus.postSticky(new OfferLinkHolder(OfferTab.FILTER, "Filter Results", ""));
                // From the product screen the product list reloads on return; from elsewhere the
                // product screen is opened on the results.
                if (getCallingActivity() == null
                        || !getCallingActivity().getClassName().equals(ProductActivity.class.getName())) {
                    // getCallingActivity is null unless this screen was started for a result, so a
                    // plain startActivity launch also takes this branch and opens a new product
                    // screen.
                    eventBus.postSticky(new ProductTypeHolder(ProductListType.PRODUCT));
                    startActivity(new Intent(this, ProductActivity.class));
                }
                // Set in both branches, so a caller that started this screen for a result gets
                // RESULT_OK; the back icon finishes without setting a result, which leaves
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
    }

    /**
     * Runs on the main thread, and at once on register if a sticky holder was already posted, so
     * the views it touches are bound by then. A holder with null filter data leaves the empty
     * default in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFilterEvent(OfferFilterHolder event) {
        if (event.getFilterData() != null) {
            filterData = event.getFilterData();
            editTextSearch.setText(filterData.getSearch());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart redelivers the sticky OfferFilterHolder each time the screen
        // returns to the foreground, which resets the search text to the posted value.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with register in onStart; registering the same subscriber twice would make
        // EventBus throw.
        eventBus.unregister(this);
    }
}
