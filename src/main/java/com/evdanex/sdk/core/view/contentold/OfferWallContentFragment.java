/*
 * Shows the offer wall as a list in the lock screen and wires the left and right indicator labels
 * to the navigator, which it casts to LockScreenContentController. Each resume reads
 * OfferWallCache: a valid cache is shown at once; otherwise offers are fetched through the SDK
 * facade with a progress bar as a list header, or an empty-state header is shown when there is no
 * network. The offers list, the adapter and both header views are shared by view creation, the
 * resume refresh and the fetch callback, which rebuilds the adapter.
 */
package com.evdanex.sdk.core.view.contentold;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanex.sdk.core.PostrSDKCore;
import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.adapter.OfferWallAdapter;
import com.evdanex.sdk.core.cache.OfferWallCache;
import com.evdanex.sdk.core.controller.LockScreenContentController;
import com.evdanex.sdk.core.enums.ContentType;
import com.evdanex.sdk.core.model.OfferWall;
import com.evdanex.sdk.core.model.result.GetOfferWallResult;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;
import com.evdanex.sdk.core.runtime.NetworkChecker;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.content.ContentFragment2;

import java.util.ArrayList;

/**
 * Content fragment for the offer wall which shows the list of offers
 * <p/>
 *
 */
public class OfferWallContentFragment extends ContentFragment2  {
    private final String logTag = Logger.tagFor(OfferWallContentFragment.class);
    /**
     * Content list view
     */
    private ListView offerList;
    /**
     * Current date header
     */
    private TextView dateHeaderView;

    /**
     * loading bar
     */
    private ProgressBar loadingBar;

    /**
     * empty view
     */
   private View emptyView;

    /**
     * Content adapter for offers in this fragment
     */
    private OfferWallAdapter offerAdapter;
    /**
     * List of offers
     */
    private ArrayList<OfferWall> offers;

    /**
     * The offers list and adapter survive view recreation because they are created only when null,
     * while the list view and both header views are new each time, so the adapter is reattached to
     * the new list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offerwall_content_screen, container, false);

        TextView leftTextView = (TextView) view.findViewById(R.id.content_indicator_left);
        ImageView leftArrow = (ImageView) view.findViewById(R.id.arrow_left);
        // Both views must be present; the arrow is shown only for a non-empty label, and GONE
        // takes it out of the layout instead of leaving a gap.
        if (leftTextView != null && leftArrow != null) {
            leftTextView.setText(leftLabel);
            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Left goes to navigator.previousPage() and right goes to nextPage().
                    navigator.previousPage();
                }
            });
            if (this.leftLabel != null && !this.leftLabel.equals("")) {
                leftArrow.setVisibility(View.VISIBLE);
            } else {
                leftArrow.setVisibility(View.GONE);
            }
        }
        TextView rightTextView = (TextView) view.findViewById(R.id.content_indicator_right);
        ImageView rightArrow = (ImageView) view.findViewById(R.id.arrow_right);
        if (rightTextView != null && rightArrow != null) {
            rightTextView.setText(rightLabel);
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigator.nextPage();
                }
            });
            if (this.rightLabel != null && !this.rightLabel.equals("")) {
                rightArrow.setVisibility(View.VISIBLE);
            } else {
                rightArrow.setVisibility(View.GONE);
            }
        }
        offerList = (ListView) view.findViewById(R.id.list_view);
        dateHeaderView = (TextView) view.findViewById(R.id.date_header);

        // removeHeaders and the fetch callback remove exactly these instances, so they must be the
        // same objects that were added as headers.
        loadingBar = new ProgressBar(getActivity());
        emptyView = inflater.inflate(R.layout.offers_none_item, null);
        // initialize the list if not available
        if(this.offers == null) {
            this.offers = new ArrayList<OfferWall>();
        }
        // just set the offer adapter
        if (offerAdapter == null) {
            // actionListener is a field initializer, so it is already set here; taps on an offer
            // reach it through the adapter.
            offerAdapter = new OfferWallAdapter(getActivity(), offers, this.actionListener);
        }
        offerList.setAdapter(offerAdapter);


        // set the navigator
        if (navigator != null) {
            ((LockScreenContentController) this.navigator).setView(this);
        }

        // The content is announced at once only when this page is current, for example offer wall
        // at index 1 with current page 1.
        if (navigator != null) {
            int typeIndex = navigator.indexOfContentType(ContentType.OFFER_WALL);
            int currentPage = navigator.getCurrentPage();
            if (typeIndex == currentPage) {
                navigator.showContent(ContentType.OFFER_WALL, this);
            }
        }

        return view;
    }

    /**
     * if the user selects a cell with  offer wall action we will catch it here and forward its
     * link to the navigator
     */
    private OfferWallAdapter.ActionListener actionListener = new OfferWallAdapter.ActionListener() {
        // Requires navigator to be a LockScreenContentController; any other type fails with a
        // ClassCastException on the first tap.
        @Override
        public void actionClicked(OfferWall offer) {
            ((LockScreenContentController)navigator).openContentUrl(offer.getLink());
        }
    };



    @Override
    public void onResume() {
        super.onResume();
        // here we just check if we have changes
        refreshOffers();
    }

    /**
     * Headers are removed first so repeated resumes never stack a second progress or empty header;
     * offers is replaced from the cache even when it is not valid, and these are the offers a
     * non-cached fetch result keeps showing.
     */
    private void refreshOffers() {
        removeHeaders();
        // get the cached offers at first
        OfferWallCache cache = OfferWallCache.create(getActivity());
        // update the offers
        this.offers = cache.getOffers();
        if (cache.isValid()) {
            // create the list
            offerAdapter = new OfferWallAdapter(getActivity(), offers, this.actionListener);
            offerList.setAdapter(offerAdapter);
        } else {
            // trigger the offer messages
            loadOffers();
        }
    }

    private void removeHeaders() {
        offerList.removeHeaderView(emptyView);
        offerList.removeHeaderView(loadingBar);
    }


    private void loadOffers() {
        // Skips all work when the fragment is detached or its activity is closing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            NetworkChecker checker = new NetworkChecker();
            boolean connected = checker.isConnected(getActivity());
            if (connected) {
                // The adapter is detached before adding the header because older ListView versions
                // accept addHeaderView only while no adapter is set; reattaching then wraps the
                // adapter with the header.
                offerList.setAdapter(null);
                offerList.addHeaderView(loadingBar);
                offerList.setAdapter(offerAdapter);
                // The facade answers asynchronously, and its result value is cast to
                // GetOfferWallResult, so any other result type fails in the callback.
                PostrSDKCore.getSdkInstance().getOfferWallFacade().getOffers(new FacadeCallback() {
                    @Override
                    public void result(Object resultValue) {
                        handleResult((GetOfferWallResult)resultValue);
                    }

                    public void handleResult(GetOfferWallResult result) {
                        // The answer can arrive after the user has left, so the activity is
                        // checked again before the list is touched.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            offerList.removeHeaderView(loadingBar);
                            // update the offers
                            if (result.getResultType() == GetOfferWallResult.Type.SUCCESS_OFFERS_CACHED) {
                                // get the cached offers at first
                                OfferWallCache cache = OfferWallCache.create(getActivity());
                                // update the offers
                                if (cache.isValid()) {
                                    // Only a SUCCESS_OFFERS_CACHED result with a valid cache swaps
                                    // in new offers; for any other result the list keeps the
                                    // offers read in refreshOffers.
                                    offers = cache.getOffers();
                                }
                            }
                            offerAdapter = new OfferWallAdapter(getActivity(), offers, actionListener);
                            offerList.removeHeaderView(loadingBar);
                            offerList.setAdapter(offerAdapter);
                        }
                    }
                });
            } else {
                // we need still give the no information header here
                offers = new ArrayList<OfferWall>();
                // Offline, the list is emptied and the empty-state header is added with the same
                // detach and reattach order as the loading header.
                offerAdapter = new OfferWallAdapter(getActivity(), offers, actionListener);
                offerList.setAdapter(null);
                offerList.addHeaderView(emptyView);
                offerList.setAdapter(offerAdapter);
            }
        }
    }


    @Override
    public void setIndicators(String original, String actual) {
        // Only the actual value is shown; the view is null until onCreateView, so earlier calls
        // are dropped.
        if(dateHeaderView != null) {
            dateHeaderView.setText(actual);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.offer_content_title);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.OFFER_WALL;
    }
}
