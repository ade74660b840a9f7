package com.talribex.grewards.view.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.FragmentListAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.custom_view.CustomViewPager;
import com.talribex.grewards.event.ProductPageHolder;
import com.talribex.grewards.listeners.ProductActionListener;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.fragments.push_notif.FreeTreatsFragment;
import com.talribex.grewards.view.fragments.push_notif.PaidRewardFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Product detail pager: one page per product of the sticky ProductPageHolder, opened at its page.
 * Redeem hands the shown product to the host, which picks the summary, SMAC form or scanner; the
 * location icon opens the branches map.
 */
public class ProductViewFragment extends Fragment {

    ApiService apiService;

    @BindView(R.id.viewPager_products)
    CustomViewPager viewPagerProducts;
    @BindView(R.id.imageView_close)
    ImageView imageViewClose;
    @BindView(R.id.imageView_location)
    ImageView imageViewLocation;
    @BindView(R.id.button_redeem)
    Button buttonRedeem;
    @BindView(R.id.textView_mobile)
    TextView textViewMobile;
    @BindView(R.id.textView_points)
    TextView textViewPoints;

    EventBus eventBus = EventBus.getDefault();

    private Activity activity;
    private ProductActionListener listener;
    private LogoutDialogHandler logoutDialogHandler;
    private ArrayList<Data> products = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent()
                .injectProductViewFragment(this);

        View view = inflater.inflate(R.layout.fragment_product_view, container, false);
        ButterKnife.bind(this, view);

        logoutDialogHandler = new LogoutDialogHandler(activity);
        ButtonStyler.applyPrimaryButtonStyle(activity, buttonRedeem, 5.0F);
        if (!logoutDialogHandler.checkCacheCleared()) {
            textViewMobile.setText(UserPreferences.getMobile(activity));
            textViewPoints.setText(UserPreferences.getBalance(activity));
        }
        return view;
    }

    private void showProducts(int page) {
        List<Fragment> pages = new ArrayList<>();
        for (Data product : products) {
            // Products that cost no points are free treats and show their validity instead.
            Fragment fragment = product.getPoints() == 0 ? new FreeTreatsFragment() : new PaidRewardFragment();
            Bundle args = new Bundle();
            args.putSerializable("product", product);
            fragment.setArguments(args);
            pages.add(fragment);
        }
        viewPagerProducts.setAdapter(new FragmentListAdapter(getChildFragmentManager(), pages));
        viewPagerProducts.setCurrentItem(page);
    }

    @OnClick({R.id.imageView_close, R.id.imageView_location, R.id.button_redeem})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_close:
                listener.onCartClicked();
                break;
            case R.id.imageView_location:
                if (!products.isEmpty()) {
                    listener.onFavoriteToggled(products.get(viewPagerProducts.getCurrentItem()));
                }
                break;
            case R.id.button_redeem:
                if (!products.isEmpty()) {
                    listener.onProductClicked(products.get(viewPagerProducts.getCurrentItem()));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onProductPageEvent(ProductPageHolder event) {
        products = event.getProducts();
        showProducts(event.getPage());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProductActivity) {
            listener = (ProductActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }
}
