package com.talribex.grewards.view.fragments.product.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.adapters.ProductAdapter;
import com.talribex.grewards.custom_view.SpacingItemDecoration;
import com.talribex.grewards.listeners.ProductListListener;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.event.ProductPairHolder;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.view.fragments.product.ProductFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab that lists the "first" product list from the sticky ProductEvent in a two-column grid and
 * forwards item taps to the parent ProductFragment.
 */
public class FreeFragment extends Fragment implements SelectionListener {
    private Activity activity;
    private ArrayList<Data> products = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ProductListListener listener;
    private SpacingItemDecoration spacingItemDecoration;


    /**
     * EventBus.getDefault() is a shared process-wide bus; the sticky event posted on it reaches
     * this tab as soon as it registers.
     */
    EventBus eventBus = EventBus.getDefault();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.layout_framgent_product, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Called on every ProductEvent; the previous SpacingItemDecoration is removed before a new one
     * is added, so spacing stays the same. Exceptions, such as recyclerView being
     * null when no view is bound, are printed and swallowed.
     */
    private void setUpRecyclerView() {
        try {
            ProductAdapter adapter = new ProductAdapter(activity, products, this);
            GridLayoutManager manager = new GridLayoutManager(activity, 2);
            if (spacingItemDecoration != null)
                recyclerView.removeItemDecoration(spacingItemDecoration);
            spacingItemDecoration = new SpacingItemDecoration(activity, R.dimen.item_offset);
            recyclerView.addItemDecoration(spacingItemDecoration);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * listener stays null unless the parent fragment is a ProductFragment, so an item tap in
     * any other host throws NullPointerException.
     */
    @Override
    public void onItemClicked(int position) {
        listener.onProductItemClicked(products, position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a ProductFragment parent is cast, which assumes ProductFragment implements
        // ProductTabListener.
        if (getParentFragment() != null && getParentFragment() instanceof ProductFragment)
            listener = (ProductListListener) getParentFragment();
    }

    /**
     * Sticky on MAIN: registering in onStart redelivers the last ProductEvent, so the grid is
     * rebuilt on every start, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onProductEvent(ProductPairHolder product) {
        // Replaces the list reference instead of copying into it; the adapter built next holds
        // this same list.
        this.products = product.getFirst();
        setUpRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop; registering twice without it makes
        // EventBus throw.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }
}
