/*
 * Shows the user's active vouchers in a two-column grid and asks for them again each time the
 * fragment starts. onCreate builds a VoucherPresenter bound to this fragment, and onStart calls
 * loadVouchers, which hands the presenter the stored mobile number, device UUID, user id and
 * token. fetchVouchers gives the presenter its request through the injected ApiService with the
 * "active" status, and showVouchers either fills the grid or shows the empty-state panel. The
 * service is injected in onCreateView, so fetchVouchers depends on the view having been created
 * first. A tapped cell reaches onItemClicked, which passes the list last shown to the host
 * activity.
 */
package com.talribex.grewards.view.fragments.product.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.TenureProductAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.view.contract.VoucherPageLoader;
import com.talribex.grewards.custom_view.SpacingItemDecoration;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.listeners.ProductHost;
import com.talribex.grewards.model.product.VoucherData;
import com.talribex.grewards.model.product.VoucherResponse;
import com.talribex.grewards.presenter.product.voucher.VoucherPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.view.activities.ProductActivity;

import java.util.ArrayList;

/**
 * As SelectionListener it takes taps from the adapter; as VoucherPageLoader it supplies the
 * request and shows the results.
 */
public class ActiveVoucherFragment extends Fragment implements SelectionListener, VoucherPageLoader {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shown in place of the grid when a response holds no rewards; showVouchers keeps the two
     * views' visibility opposite.
     */
    @BindView(R.id.rel_error)
    RelativeLayout emptyState;

    /**
     * Stays null until onCreateView runs the application component's injection.
     */
    @Inject
    ApiService apiService;
    /**
     * Set only when the host is a ProductActivity; onItemClicked uses it.
     */
    private ProductHost activity;
    private VoucherPresenter presenter;
    /**
     * Starts empty and is replaced by each non-empty response, so its indexes match the cells the
     * adapter shows.
     */
    private ArrayList<VoucherData> vouchers = new ArrayList<>();
    public TenureProductAdapter adapter;

    public ActiveVoucherFragment() {
        org.greenrobot.eventbus.EventBus.getDefault();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ProductActivity){
            this.activity = (ProductActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, before onStart first uses it.
        this.presenter = new VoucherPresenter(this);
    }

    /**
     * Injects apiService first and then inflates the layout and binds the views, so both the
     * service and the view fields exist before onViewCreated and onStart run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((GlobeRewardsApplication) requireActivity().getApplication())
                .getAppComponent().injectActiveVoucherFragment(this);
        View view = inflater.inflate(R.layout.fragment_active_voucher, container, false);
        requireActivity();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this tab sends a new request.
        loadVouchers();
    }

    public void loadVouchers() {
        // The fourth argument, "android", fills the user-agent slot that later reaches
        // fetchVouchers.
        presenter.requestVouchers(requireActivity(),
                UserPreferences.getMobile(requireActivity()),
                DevicePreferences.getDeviceUuid(requireActivity()),
                "android",
                UserPreferences.getUserId(requireActivity()),
                UserPreferences.getUserToken(requireActivity())
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(),2);
        // The spacing comes from R.dimen.item_offset and is added to each new view, which is
        // created fresh in onCreateView.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public rx.Observable<VoucherResponse> fetchVouchers(String userId, String userHash, String deviceId, String userAgent, String userToken) {
        // The last argument selects the voucher status; the expired tab calls this same method
        // with "expired".
        return apiService.getActiveVouchers(userId, userHash, deviceId, userAgent, userToken, "YOUR_API_KEY", "active");
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onItemClicked(int position) {
        // The position indexes into vouchers, which holds the same list the adapter was given.
        activity.openVoucherDetails(vouchers, position);
    }

    @Override
    public void showVouchers(VoucherResponse rewards) {
        // A response with zero rewards hides the grid and shows the error panel, leaving the
        // previous list and adapter in place.
        if (rewards.getRewards().size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
            vouchers = (ArrayList<VoucherData>) rewards.getRewards();
            adapter = new TenureProductAdapter(requireActivity(), rewards.getRewards(), this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
        }
    }
}
