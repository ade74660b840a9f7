/*
 * Supplies ViewPager pages for a past-redeem strip, each a product card filled from a DataSet's
 * promo. instantiateItem inflates a new card, binds the adapter's own view fields to it, and fills
 * image, colour, name and points before adding it to the container. destroyItem takes the card out
 * again. Since the bound fields sit on the adapter, they point at the most recently created page.
 * A tap sends WITHIN_POINTS and the page's DataSet to the DashboardDataListener.
 */
package com.talribex.grewards.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.listeners.DashboardDataListener;
import com.talribex.grewards.model.dashboard.DataSet;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PastRedeemAdapter extends PagerAdapter {
    private ArrayList<DataSet> offers;
    /**
     * Width fraction returned for every page; a value of 1.0 makes each page fill the pager.
     */
    private float pageWidth;
    private Activity activity;
    private DashboardDataListener listener;
    /**
     * Assigned by ButterKnife.bind during instantiateItem and replaced by the next call, so they
     * track only the latest page.
     */
    @BindView(R.id.imageView_product)
    ImageView imageViewProduct;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.textView_product_name)
    TextView textViewProductName;
    @BindView(R.id.textView_points_needed)
    TextView textViewPointsNeeded;
    @BindView(R.id.textView_points_label)
    TextView textViewPointsLabel;
    @BindView(R.id.layout_points)
    LinearLayout layout_points;

    public PastRedeemAdapter(Activity activity, ArrayList<DataSet> offers, float pageWidth, DashboardDataListener listener) {
        this.activity = activity;
        this.offers = offers;
        this.pageWidth = pageWidth;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, which instantiateItem returns, so identity comparison
        // is sufficient.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so it can be cast and removed directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; container.addView attaches it explicitly at the end.
        View view = inflater.inflate(R.layout.layout_product_item_dashboard, null);
        ButterKnife.bind(this, view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Each listener captures its own position, so the tapped card reports its own
                    // DataSet. Exceptions, including one from a null listener, are printed and not
                    // rethrown.
                    listener.onDataSetClicked(OfferTab.WITHIN_POINTS, offers.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // When the entry is null nothing is filled in, but the bare card is still added, which
        // keeps the page count equal to getCount.
        DataSet ds = offers.get(position);
        if (ds != null) {
            String image = ds.getPromo().getImage();
            // Image and colour are applied only when the strings are non-empty; otherwise the
            // layout defaults remain.
            if (StringUtils.isNotEmpty(image)) {
                Picasso.with(activity).load(image)
                        .into(imageViewProduct);
            }

            String color = ds.getPromo().getColor();
            if (StringUtils.isNotEmpty(color)) {
                // Color.parseColor turns a string such as "#3366CC" into the ARGB int used for the
                // info background.
                layoutInfo.setBackgroundColor(Color.parseColor(color));
            }

            textViewProductName.setText(ds.getPromo().getName());

            // Zero points hides the points block and its label. Otherwise the number is written as
            // text, so 40 shows as "40".
            if (ds.getPromo().getPoints() == 0) {
                layout_points.setVisibility(View.GONE);
                textViewPointsLabel.setVisibility(View.GONE);
            } else {
                textViewPointsNeeded.setText(String.valueOf(ds.getPromo().getPoints()));
                textViewPointsLabel.setVisibility(View.VISIBLE);
                layout_points.setVisibility(View.VISIBLE);
                // Only the exact type "reward" gets POINT/S; any other type is labelled MIN
                // POINT/S.
                if (ds.getPromo().getType().equals("reward")) {
                    textViewPointsLabel.setText("POINT/S");
                } else {
                    textViewPointsLabel.setText("MIN POINT/S");
                }
            }
        }

        // The returned view is the key that isViewFromObject and destroyItem receive later.
        container.addView(view);
        return view;
    }
}
