/*
 * Runs the voucher wallet screen: a header with the user's mobile or account number, points
 * balance and message badge, a search box, and a two-page pager of active and expired vouchers.
 * onCreateView injects dependencies, binds the views and sets up listeners, and then onViewCreated
 * builds the tabs. Typing in the search box filters the list on the current page, and clearing it
 * reloads that page. As a ProgressView and VoucherPageLoader it drives the refresh spinner, shows
 * error dialogs and fetches vouchers, and it hands navigation to the ProductHost taken from its
 * activity. Between onStart and onStop it listens for sticky ProductTabEvent posts that set the
 * category title.
 */
package com.talribex.grewards.view.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.TitledFragmentAdapter;
import com.talribex.grewards.adapters.TenureProductAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.enums.SearchMode;
import com.talribex.grewards.event.ProductTabEvent;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.listeners.ProductHost;
import com.talribex.grewards.listeners.ProgressView;
import com.talribex.grewards.view.contract.VoucherPageLoader;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.model.product.FilterData;
import com.talribex.grewards.model.product.ProductTab;
import com.talribex.grewards.model.product.VoucherData;
import com.talribex.grewards.model.product.VoucherResponse;
import com.talribex.grewards.model.product.VoucherTab;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.fragments.product.tab.ActiveVoucherFragment;
import com.talribex.grewards.view.fragments.product.tab.ExpiredVoucherFragment;
import android.support.design.widget.TabLayout;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoucherListFragment extends Fragment
    implements
      CustomDialog.DialogActionListener,
      TextWatcher,
      TextView.OnEditorActionListener,
      SelectionListener,
      ProgressView,
      VoucherPageLoader,
      SwipeRefreshLayout.OnRefreshListener,
      ViewPager.OnPageChangeListener {
  @BindView(R.id.imageView_back)
  ImageView imageViewBack;

  @BindView(R.id.imageView_notification)
  ImageView imageViewNotification;

  @BindView(R.id.imageView_filter)
  ImageView iv_filter;

  @BindView(R.id.badge)
  NotificationBadge mBadge;
  @BindView(R.id.textView_mobile)
  TextView textViewMobile;
  @BindView(R.id.textView_product_category)
  TextView textViewProduct;
  @BindView(R.id.swipeRefresh)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.layout_product_with_tab)
  RelativeLayout layoutProductWitTab;
  @BindView(R.id.textView_tab_product_category)
  TextView textViewTabCategory;
  @BindView(R.id.tabLayout)
  TabLayout tabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindView(R.id.editText_search)
  EditText searchPromos;
  @BindView(R.id.textView_points)
  TextView textViewCheckPoints;
  @BindView(R.id.rel_error)
  RelativeLayout mRelativeError;

  @BindView(R.id.clear)
  ImageView mClear;
  /**
   * This field is not assigned anywhere in this class, so fetchVouchers relies on the
   * injectVoucherListFragment call in onCreateView to fill it.
   */
  ApiService apiService;
  private CustomDialog dialog;
  private LogoutDialogHandler logoutDialogHandler;
  /**
   * Cached from requireActivity in onCreateView and used as the context in setupTabs and
   * onPageSelected.
   */
  private Activity activity;
  /**
   * Set in onAttach only when the host activity is a ProductActivity; every navigation path
   * (onClick, onItemClicked, onViewVoucherCode) goes through it.
   */
  private ProductHost navigator;

  /**
   * Replaced by each showVouchers call and passed whole to the navigator in onItemClicked, so it
   * stays empty until the first response arrives.
   */
  private ArrayList<VoucherData> vouchers = new ArrayList<>();

  public VoucherListFragment() {
    OfferTab eventType = OfferTab.WHATS_HOT;
    new FilterData(new ArrayList<String>(), "", new ArrayList<String>(), "");
    new ArrayList<>();
    new ArrayList<>();
    EventBus.getDefault();
    SearchMode filterType = SearchMode.DEFAULT;
  }

  /**
   * Reads the stored message count only while checkCacheCleared returns false; otherwise the badge
   * keeps its current number.
   */
  private void updateBadge() {
    if (!logoutDialogHandler.checkCacheCleared()) {
      mBadge.setNumber(SettingsPreferences.getMessageCount(requireActivity()));
    }
  }

  private void updateMobileInfo() {
    if (!logoutDialogHandler.checkCacheCleared()) {
      // An account type of "gah", in any letter case, shows the account number; any other type
      // shows the mobile number.
      if (UserPreferences.getAccountType(requireActivity()).equalsIgnoreCase("gah")) {
        textViewMobile.setText(UserPreferences.getAccountNumber(requireActivity()));
      } else {
        textViewMobile.setText(UserPreferences.getMobile(requireActivity()));
      }

      textViewCheckPoints.setText(UserPreferences.getBalance(requireActivity()));
    }
  }

  private void hideKeyboard() {
    try {
      InputMethodManager input = (InputMethodManager) requireActivity()
          .getSystemService(Context.INPUT_METHOD_SERVICE);

      // Any view's window token identifies the window; tabLayout serves here because it sits in
      // the same window as the search box.
      input.hideSoftInputFromWindow(tabLayout.getApplicationWindowToken(), 0);
    } catch (NullPointerException e) {
      // no input method or window available; nothing to hide
    }
  }

  private void setupListeners() {
    // logoutDialogHandler is created here, before updateMobileInfo and updateBadge use it; moving
    // those calls earlier would hit a null handler.
    dialog = new CustomDialog(requireActivity(), this);
    logoutDialogHandler = new LogoutDialogHandler(requireActivity());
    searchPromos.addTextChangedListener(this);
    searchPromos.setOnEditorActionListener(this);

    // Returning false leaves the touch to the EditText itself, so the focus and cursor turned on
    // here take effect on the same tap.
    searchPromos.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        searchPromos.setFocusable(true);
        searchPromos.setFocusableInTouchMode(true);
        searchPromos.setCursorVisible(true);

        return false;
      }
    });

    updateMobileInfo();

    updateBadge();

    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
      }
    });
  }

  private void showProductLayout() {
    iv_filter.setVisibility(View.GONE);
    layoutProductWitTab.setVisibility(View.VISIBLE);
  }

  /**
   * Page order sets the contract that afterTextChanged depends on: position 0 is always an
   * ActiveVoucherFragment and position 1 an ExpiredVoucherFragment.
   */
  private void setupTabs() {
    ActiveVoucherFragment activeVoucherFragment = new ActiveVoucherFragment();
    ExpiredVoucherFragment expiredVoucherFragment = new ExpiredVoucherFragment();

    // Calling setupWithViewPager before setAdapter works, because TabLayout rebuilds its tabs when
    // the pager's adapter is set.
    tabLayout.setupWithViewPager(viewPager);
    textViewTabCategory.setText("Voucher Wallet");

    TitledFragmentAdapter tabPagerAdapter = new TitledFragmentAdapter(getChildFragmentManager());
    tabPagerAdapter.addFragment(activity, activeVoucherFragment,
        ProductTab.getTabLabels()[0]);
    tabPagerAdapter.addFragment(activity, expiredVoucherFragment,
        ProductTab.getTabLabels()[1]);
    viewPager.setAdapter(tabPagerAdapter);

    viewPager.addOnPageChangeListener(this);

    // Custom tab views are applied only after setAdapter, when the tabs exist. Tab 0 starts blue
    // to match the pager's first page, and onPageSelected recolours the tabs later.
    for (int i = 0; i < ProductTab.getTabLabels().length; i++) {
      TextView textView = (TextView) LayoutInflater.from(activity)
          .inflate(R.layout.custom_tab, null);
      textView.setText(VoucherTab.getTabLabels()[i]);
      if (i == 0) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.blue));
      } else {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }

      tabLayout.getTabAt(i).setCustomView(textView);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof ProductActivity) {
      navigator = (ProductActivity) context;
    }
  }

  /**
   * Order matters here. Injection comes first, activity must be set before onViewCreated runs
   * setupTabs, and ButterKnife.bind must run before showProductLayout and setupListeners, which
   * touch the bound views.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    ((GlobeRewardsApplication) requireActivity().getApplication()).getAppComponent()
        .injectVoucherListFragment(this);
    View view = inflater.inflate(R.layout.fragment_tenured_product, container,
        false);

    activity = requireActivity();

    ButterKnife.bind(this, view);

    showProductLayout();
    setupListeners();

    swipeRefreshLayout.setOnRefreshListener(this);

    return view;
  }

  /**
   * Reached from VoucherItemFragment.onClick when this fragment is that item's parent. The index
   * is not used; only the voucher goes to the host's detail screen.
   */
  @Override
  public void onViewVoucherCode(VoucherData product, int index) {
    navigator.openVoucherDetail(product);
  }

  @Override
  public void onButtonClick(CustomDialog.ButtonAction event) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() != 0) {
      mClear.setVisibility(View.VISIBLE);
    } else {
      mClear.setVisibility(View.GONE);
    }
  }

  /**
   * Non-empty text filters the adapter of the page currently shown. Empty text, such as after the
   * clear icon or a page change, calls loadVouchers on that page to restore its full list. For
   * example, typing "ab" filters with "a" and then "ab", and deleting both letters reloads the
   * page.
   */
  @Override
  public void afterTextChanged(Editable s) {
    if (StringUtils.isNotEmpty(s.toString())) {
      try {
        int position = viewPager.getCurrentItem();
        switch (position) {
          case 0 :
            // instantiateItem is used to reach the fragment at the current position; the casts
            // hold only because setupTabs puts the active page first and the expired page second.
            ActiveVoucherFragment activeVoucherFragment = (ActiveVoucherFragment) Objects
                .requireNonNull(viewPager.getAdapter())
                .instantiateItem(viewPager, viewPager.getCurrentItem());
            activeVoucherFragment.adapter.filter(s.toString());
            break;
          case 1 :
            ExpiredVoucherFragment expiredVoucherFragment = (ExpiredVoucherFragment) Objects
                .requireNonNull(viewPager.getAdapter())
                .instantiateItem(viewPager, viewPager.getCurrentItem());
            expiredVoucherFragment.adapter.filter(s.toString());
            break;
        }
      } catch (NullPointerException e) {
        // A NullPointerException, such as one from a page whose adapter field is still null, is
        // logged, and that keystroke's filter is not applied.
        Log.e(VoucherListFragment.class.getCanonicalName(),
            "afterTextChanged: " + e.getLocalizedMessage());
      }
    } else {
      int position = viewPager.getCurrentItem();
      switch (position) {
        case 0 :
          ((ActiveVoucherFragment) Objects
              .requireNonNull(viewPager.getAdapter())
              .instantiateItem(viewPager, viewPager.getCurrentItem()))
                  .loadVouchers();
          break;
        case 1 :
          ((ExpiredVoucherFragment) Objects
              .requireNonNull(viewPager.getAdapter())
              .instantiateItem(viewPager, viewPager.getCurrentItem()))
                  .loadVouchers();
          break;
      }
    }
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
    return false;
  }

  @Override
  public void showProgress() {
    swipeRefreshLayout.setRefreshing(true);
  }

  @Override
  public void hideProgress() {
    swipeRefreshLayout.setRefreshing(false);
  }

  /**
   * The no-internet case is matched by its exact text, so any change to that message falls through
   * to the single OK dialog. Both variants are non-cancelable, and their button events reach
   * onButtonClick, which does nothing.
   */
  @Override
  public void showError(String message) {
    if (message.equals("No internet connection found. Check your connection or try again.")) {
      dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
      dialog.setPositiveText("TRY AGAIN");
      dialog.setTitle(true, "Whoops!");
      dialog.setCancelable(false);
      dialog.showMessage(message);
    } else {
      dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
      dialog.setPositiveText("OK");
      dialog.setCancelable(false);
      dialog.setTitle(true, "Whoops!");
      dialog.showMessage(message);
    }
  }

  /**
   * Tabs are built here rather than in onCreateView. Pull-to-refresh is then disabled, so the user
   * cannot trigger onRefresh by pulling.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupTabs();

    swipeRefreshLayout.setRefreshing(false);
    swipeRefreshLayout.setEnabled(false);
  }

  /**
   * Registration is paired with unregister in onStop. Because the subscriber is sticky, each
   * registration delivers the latest ProductTabEvent that was already posted.
   */
  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    // Unregistering before super.onStop stops events from arriving once the fragment is no longer
    // started.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public void onRefresh() {
  }

  /**
   * Forwards the arguments to apiService.getActiveVouchers along with a fixed key string and
   * returns its observable; this method does not subscribe.
   */
  @Override
  public rx.Observable<VoucherResponse> fetchVouchers(String provider, String offerId,
      String location, String rewardId, String contentType) {
    return apiService.getActiveVouchers(provider, offerId, location,
        rewardId, contentType, "YOUR_API_KEY",
        rewardId);
  }

  /**
   * Passes the whole list along with the clicked position, so position indexes the vouchers stored
   * by the last showVouchers call.
   */
  @Override
  public void onItemClicked(int position) {
    navigator.openVoucherDetails(vouchers, position);
  }

  /**
   * The cast needs getRewards to return an ArrayList, or it throws ClassCastException.
   * mRelativeError is hidden first, so a successful load clears an earlier error view.
   */
  @Override
  public void showVouchers(VoucherResponse response) {
    mRelativeError.setVisibility(View.GONE);
    vouchers = (ArrayList<VoucherData>) response.getRewards();

    new TenureProductAdapter(requireActivity(), response.getRewards(),
        VoucherListFragment.this);
  }

  /**
   * The clear icon empties the search box, and afterTextChanged then reloads the current page.
   */
  @OnClick({R.id.imageView_back, R.id.imageView_notification, R.id.clear})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.imageView_back :
        navigator.onBackClicked();
        break;

      case R.id.imageView_notification :
        navigator.onNotificationClicked();
        break;
      case R.id.clear :
        searchPromos.getText().clear();
        break;
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  /**
   * Setting empty text fires afterTextChanged, which calls loadVouchers on the page viewPager
   * reports as current. Every tab is then reset to gray before the selected one turns blue.
   */
  @Override
  public void onPageSelected(int position) {
    searchPromos.setText("");
    hideKeyboard();

    for (int i = 0; i < ProductTab.getTabLabels().length; i++) {
      TextView textView = (TextView) tabLayout.getTabAt(i).getCustomView();
      textView.setTextColor(ContextCompat.getColor(activity, R.color.darker_gray));
      textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    TextView textView = (TextView) tabLayout.getTabAt(position).getCustomView();
    textView.setTextColor(ContextCompat.getColor(activity, R.color.blue));
    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  /**
   * Runs on the main thread because it touches views. It clears any search text, which takes the
   * reload path in afterTextChanged, and shows the event title as the category.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onProductFragmentEvent(ProductTabEvent event) {
    SearchMode filterType = SearchMode.DEFAULT;
    searchPromos.getText().clear();

    event.getFilterType();
    event.getFilterData();

    textViewProduct.setText(event.getTitle());
  }
}
