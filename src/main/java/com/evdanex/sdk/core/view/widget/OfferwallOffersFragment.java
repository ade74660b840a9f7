/*
 * Lists offer wall offers and opens a clicked offer's link in a browser. Each onResume reloads the
 * list. When the device is connected and the SDK core instance exists, a progress header is added
 * and the offer wall facade is asked for offers. The callback then removes the progress header and
 * shows either the offers read from the offer cache or an error header over an empty list. The
 * progress bar and the error view are both list header views, and each is removed before it is
 * added so that no header is shown twice.
 */
package com.evdanex.sdk.core.view.widget;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.session.tracking.SessionTracker;
import com.evdanex.sdk.core.PostrSDKCore;
import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.adapter.OfferWallAdapter;
import com.evdanex.sdk.core.cache.OfferWallCache;
import com.evdanex.sdk.core.facade.intf.OfferWallFacade;
import com.evdanex.sdk.core.model.OfferWall;
import com.evdanex.sdk.core.model.result.GetOfferWallResult;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;
import com.evdanex.sdk.core.runtime.NetworkChecker;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;

import java.util.ArrayList;

/**
 * Shows the offer wall offers in a list and opens an offer's link when it is clicked.
 */
public class OfferwallOffersFragment extends Fragment implements OfferWallAdapter.ActionListener {
	private final String TAG = Logger.tagFor(OfferwallOffersFragment.class);
	
	private static final String CAMPAIGN = "campaign01";

	private static String GID = "";

	private static long Timestamp;

	private static String GOOGLE_AD_ID_LIMITED_TRACKING_ENABLED = "false";	

	private ListView mListView;

	private ProgressBar listProgress;

	private OfferWallAdapter offerAdapter;

	private View errorView;

	private View rootView;

	/**
	 * Holds the offers last read from the cache and is replaced on each cached-success result. The
	 * adapter is built on this same list.
	 */
	private ArrayList<OfferWall> offers;

	private OfferWallFacade facade;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.offerwall_offers_fragment,
				container, false);

		rootView = view;

		mListView = (ListView) rootView.findViewById(R.id.list_view);

		// The progress bar is not part of the layout and is created in code. It is only ever shown
		// as a list header view.
		listProgress = new ProgressBar(getActivity());

		// The error view is inflated without a parent so it can be added as a list header when
		// loading fails or the cache is not valid.
		errorView = inflater.inflate(R.layout.offers_none_item, null);
		// Starts the list with an empty adapter, so the list already has an adapter before any
		// result arrives.
		mListView.setAdapter(new OfferWallAdapter(getActivity(), new ArrayList<OfferWall>(), this));

		setFonts();

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		SessionTracker.pause();
	}

	/**
	 * Open the link of the clicked offer in a browser.
	 *
	 * @param offerwall the offerwall which was clicked
	 */
	@Override
	public void actionClicked(OfferWall offerwall) {
		String url = offerwall.getLink();

		// links without a scheme are opened as http links
		try {
			if (!url.startsWith("http")) {

				url = "http://" + url;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			// NEW_TASK starts the browser activity in its own task instead of on top of the host's
			// back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

			getActivity().startActivity(intent);
		}
		catch (Exception e) {
			// A null link, a detached fragment or the lack of any activity that can view the URL
			// all end here. The failure is only logged and the user is shown nothing.
			Logger.logError(TAG, "Could not open url: " +url);
		}

	}

	public void setFonts() {
	}

	@Override
	public void onResume() {
		super.onResume();

		// Offers are fetched on every resume, not only the first, so returning to the fragment
		// refreshes the list.
		retrieveOffers();
		SessionTracker.resume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Receives the facade's result. Any result type other than the three handled below leaves the
	 * list unchanged, and the progress header stays in place.
	 */
	private FacadeCallback<GetOfferWallResult>  offerwallCallback = new FacadeCallback<GetOfferWallResult>() {

		@Override
		public void result(GetOfferWallResult result) {
			handleOffersResult(result);
		}

		public void
			handleOffersResult(GetOfferWallResult offers) {
			// The result can arrive after the fragment has been detached. In that case
			// getActivity() is null and the result is ignored.
			if (getActivity() != null) {
				// On this success type the offers are read from the offer cache, not from the
				// result object.
				if (offers.getResultType() == GetOfferWallResult.Type.SUCCESS_OFFERS_CACHED) {
					dismissProgress();

					OfferWallCache offerCache = OfferWallCache.create(getActivity());
					if (offerCache.isValid()) {

						// The adapter is rebuilt on the cached list, and any error header left
						// over from an earlier failure is removed.
						OfferwallOffersFragment.this.offers = offerCache.getOffers();
						offerAdapter = new OfferWallAdapter(getActivity(), OfferwallOffersFragment.this.offers, OfferwallOffersFragment.this);
						mListView.setAdapter(offerAdapter);
						mListView.removeHeaderView(errorView);
					}
					else {
						// A cache that is not valid is shown the same way as a failure: an empty
						// list under the error header.
						offerAdapter = new OfferWallAdapter(getActivity(), new ArrayList<OfferWall>(), OfferwallOffersFragment.this);
						// The adapter is detached first, so the error header is added while the
						// list has no adapter, and is then set again.
						mListView.setAdapter(null);
						mListView.removeHeaderView(errorView);
						mListView.addHeaderView(errorView);
						mListView.setAdapter(offerAdapter);
					}
				}
				else if (offers.getResultType() == GetOfferWallResult.Type.FAILED) {
					dismissProgress();
					offerAdapter = new OfferWallAdapter(getActivity(), new ArrayList<OfferWall>(), OfferwallOffersFragment.this);
					mListView.setAdapter(null);
					mListView.removeHeaderView(errorView);
					mListView.addHeaderView(errorView);
					mListView.setAdapter(offerAdapter);
				}
				else if (offers.getResultType() == GetOfferWallResult.Type.INTERNAL_ERROR) {
					dismissProgress();
					offerAdapter = new OfferWallAdapter(getActivity(), new ArrayList<OfferWall>(), OfferwallOffersFragment.this);
					mListView.setAdapter(null);
					mListView.removeHeaderView(errorView);
					mListView.addHeaderView(errorView);
					mListView.setAdapter(offerAdapter);
				}
			}
		}
	};

	/**
	 * Retrieve the offers through the offer wall facade. If the network is not
	 * available or the SDK is not initialised, a toast is shown instead.
	 */
	public void retrieveOffers() {
		// Both conditions are needed. Without a network connection or an SDK instance, no request
		// is made.
		if (new NetworkChecker().isConnected(getActivity()) &&
		    PostrSDKCore.getSdkInstance() != null) {
			showProgress();
			facade = PostrSDKCore.getSdkInstance().getOfferWallFacade();
			facade.getOffers(this.offerwallCallback);
		}
		else {
			// Shows the not-connected message for either failed condition, including the case
			// where the SDK instance is missing.
			ImageUtils.showToast(getActivity(), getActivity().getString(R.string.info_msg_not_connected_to_internet),
	                           Toast.LENGTH_SHORT);
			dismissProgress();
		}
	}

	private void showProgress() {
		mListView.removeHeaderView(errorView);
		// ListView only accepts header views added after an adapter is set from KitKat onwards. On
		// older releases no progress header is shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mListView.removeHeaderView(listProgress);
			mListView.addHeaderView(listProgress);
		}
	}

	private void dismissProgress() {
		// Headers are left untouched while the host activity is finishing.
		if (getActivity()	!= null && !getActivity().isFinishing()) {
			if (listProgress != null && mListView != null) {
				mListView.removeHeaderView(listProgress);
			}
		}
	}

}
