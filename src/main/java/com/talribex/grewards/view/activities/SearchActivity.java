/*
 * Runs one search per keyboard submission and shows the results in a list. The activity is both
 * the presenter's view, building the API request and receiving its results, and the list's click
 * listener. A new result replaces the list, paid rewards before free ones, and that same list goes
 * to the product screen with the tapped position through sticky events. Errors show a dialog and
 * leave the previous results in place.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.SearchAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.enums.ProductListType;
import com.talribex.grewards.event.ProductPageHolder;
import com.talribex.grewards.event.ProductTypeHolder;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.FilterData;
import com.talribex.grewards.model.product.ProductResponse;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.remote.product.ProductPresenter;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.FilteredProductView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Reward search: the typed text is sent on the keyboard's search action; a result opens in the
 * product detail pager.
 */
public class SearchActivity extends GlobeBaseActivity implements FilteredProductView, SelectionListener,
        TextView.OnEditorActionListener, CustomDialog.DialogActionListener {

    ApiService apiService;

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.editText_search)
    EditText editTextSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rel_error)
    RelativeLayout relError;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    EventBus eventBus = EventBus.getDefault();

    private ProductPresenter presenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    private SearchAdapter adapter;
    /**
     * Replaced, not cleared, by each result; onItemClicked reads it, so positions match the list
     * the adapter was last given.
     */
    private ArrayList<Data> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        CommonUtils.lockOrientation(this);
        ButterKnife.bind(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectSearchActivity(this);

        presenter = new ProductPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(this);
        dialog = new CustomDialog(this, this);
        // This activity is passed as the SelectionListener, so row taps arrive in onItemClicked.
        adapter = new SearchAdapter(this, products, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Searches start only from the keyboard; typing alone sends nothing.
        editTextSearch.setOnEditorActionListener(this);
    }

    private void search(String query) {
        // An empty query, or checkCacheCleared returning true, sends nothing and leaves the old
        // results on screen.
        if (logoutDialogHandler.checkCacheCleared() || !StringUtils.isNotEmpty(query)) {
            return;
        }
        // Location and a FilterData holding just the query are passed along; fetchFilteredProducts
        // decides what reaches the API.
        presenter.loadProducts(this,
                UserPreferences.getMobile(this),
                DevicePreferences.getDeviceUuid(this),
                "android",
                UserPreferences.getUserId(this),
                UserPreferences.getUserToken(this),
                query,
                LocationPreferences.getLatitude(this),
                LocationPreferences.getLongitude(this),
                new FilterData(new ArrayList<String>(), query, new ArrayList<String>(), ""));
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // IME actions come with a null KeyEvent, while a hardware Enter comes with a KEYCODE_ENTER
        // event, so both paths are covered; other actions return false and get the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The keyboard is hidden before the request so it does not cover the results or the
            // loading overlay.
            CommonUtils.hideKeyboard(this, editTextSearch);
            search(editTextSearch.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    public Observable<ProductResponse> fetchFilteredProducts(String mobile, String deviceUuid, String device,
                                                             String userId, String token, String query,
                                                             double lat, double lon, FilterData filterData) {
        // Builds the search request from the credentials and the query.
        return apiService.searchRewards(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", query);
    }

    @Override
    public void showProducts(ProductResponse result) {
        // Paid first, then free: with 2 paid and 3 free, positions 0 to 1 are paid and 2 to 4 are
        // free.
        products = new ArrayList<>();
        if (result.getRewards() != null) {
            if (result.getRewards().getPaid() != null) {
                products.addAll(result.getRewards().getPaid());
            }
            if (result.getRewards().getFree() != null) {
                products.addAll(result.getRewards().getFree());
            }
        }
        adapter.setProducts(products);
        // The error layout also serves as the no-results view.
        relError.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String error) {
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

    @Override
    public void onItemClicked(int position) {
        eventBus.postSticky(new ProductTypeHolder(ProductListType.PRODUCT_VIEW));
        // Sticky, so ProductActivity finds the list and the start position when it registers; this
        // screen stays open, so Back returns to the results.
        eventBus.postSticky(new ProductPageHolder(products, position));
        startActivity(new Intent(this, ProductActivity.class));
    }

    @OnClick(R.id.imageView_back)
    public void onClick(View view) {
        finish();
    }

    /**
     * The error dialog needs no follow-up action.
     */
    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
    }
}
