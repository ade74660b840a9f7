/*
 * Binds offers to list rows, reusing recycled rows or inflating new ones. A thumbnail is read from
 * the app-private "OfferWall" directory when its file exists; otherwise a placeholder is shown and
 * a download starts, and a successful download redraws the list so the row is rebound from the
 * stored file. A row click passes that row's offer to the action listener.
 */
package com.evdanex.sdk.core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.model.OfferWall;
import com.evdanex.sdk.core.runtime.ImageCache;
import com.evdanex.sdk.core.runtime.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * List adapter of the offer wall: one row per offer with thumbnail, title, teaser and payout. A
 * click on a row hands the offer to the action listener.
 */
public class OfferWallAdapter extends BaseAdapter {

    /**
     * Receives the offer whose row was clicked.
     */
    public interface ActionListener {
        void actionClicked(OfferWall offer);
    }

    /**
     * Called when a thumbnail download has finished; the flag tells whether it was stored.
     */
    public interface ThumbnailCallback {
        void onLoadFinished(Boolean result);
    }

    private static final String thumbnailDir = "OfferWall";

    private final Context context;
    private final ArrayList<OfferWall> offers;
    private final ActionListener actionListener;
    /**
     * Offer ids whose download was already started; Set.add returns false for a known id, so each
     * offer is requested at most once per adapter, even when its download failed.
     */
    private final Set<Integer> requestedThumbnails = new HashSet<>();

    public OfferWallAdapter(Context context, ArrayList<OfferWall> offers, ActionListener actionListener) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem need no null checks.
        this.offers = offers != null ? offers : new ArrayList<OfferWall>();
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public OfferWall getItem(int position) {
        return offers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The offer id is the row id, so two offers with the same id share a row id.
        return offers.get(position).getOffer_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Everything below is set again on a recycled row (texts, image, click listener), so
        // nothing of the row's previous offer stays visible.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.offerwall_offer_item, parent, false);
        final OfferWall offer = getItem(position);

        ((TextView) row.findViewById(R.id.offer_title)).setText(offer.getTitle());
        ((TextView) row.findViewById(R.id.offer_teaser)).setText(
                TextUtils.isEmpty(offer.getRequired_actions()) ? offer.getTeaser() : offer.getRequired_actions());
        // Payout text: 150 points with readable time "2 days" gives "150 - 2 days"; without a
        // readable time it is just "150".
        String payout = String.valueOf(offer.getPayoutPoints());
        if (!TextUtils.isEmpty(offer.getTime_to_payout_readable())) {
            payout += " - " + offer.getTime_to_payout_readable();
        }
        ((TextView) row.findViewById(R.id.offer_payout)).setText(payout);
        bindThumbnail((ImageView) row.findViewById(R.id.offer_thumbnail), offer);

        // A new listener is set on each bind, so a recycled row reports its current offer, not an
        // earlier one.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.actionClicked(offer);
                }
            }
        });
        return row;
    }

    /**
     * Shows the stored thumbnail, or starts its download once and refreshes the list when it is
     * stored.
     */
    private void bindThumbnail(ImageView thumbnail, OfferWall offer) {
        // The stored file is named after the offer id, e.g. offer 42 is looked up as "42" in the
        // "OfferWall" directory.
        String fileName = String.valueOf(offer.getOffer_id());
        if (ImageCache.fileExists(context, thumbnailDir, fileName)) {
            File file = new File(context.getDir(thumbnailDir, Context.MODE_PRIVATE), fileName);
            thumbnail.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            // The placeholder also replaces a bitmap a recycled row may still show.
            thumbnail.setImageResource(R.drawable.g1loading);
            // Offers without a high-resolution URL keep the placeholder and start no download.
            if (!TextUtils.isEmpty(offer.getHiResThumbnail()) && requestedThumbnails.add(offer.getOffer_id())) {
                new ImageDownloader(context).downloadOfferwallImage(offer.getOffer_id(), offer.getHiResThumbnail(),
                        new ThumbnailCallback() {
                            @Override
                            public void onLoadFinished(Boolean result) {
                                if (Boolean.TRUE.equals(result)) {
                                    // The redraw runs getView again, which now finds the stored
                                    // file; a failed download leaves the placeholder, and because
                                    // its id stays in the set it is not requested again.
                                    notifyDataSetChanged();
                                }
                            }
                        });
            }
        }
    }
}
