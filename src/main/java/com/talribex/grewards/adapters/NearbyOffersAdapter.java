/*
 * Supplies ViewPager pages for nearby offers, each page a product card filled from a DataSet's
 * promo. instantiateItem inflates a fresh card and binds the adapter's own view fields to it with
 * ButterKnife. It then sets image, background colour, name and points, and adds the card to the
 * container; destroyItem removes it again. Because the bound fields belong to the adapter, they
 * refer to whichever page was inflated last. A tap on a page passes NEARBY_OFFERS and that page's
 * DataSet to the DashboardDataListener.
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

public class NearbyOffersAdapter extends PagerAdapter {
    private ArrayList<DataSet> offers;
    /**
     * Fraction of the pager width given to every page, returned the same for each position; for
     * example 0.5 lets two pages show side by side.
     */
    private float pageWidth;
    private Activity activity;
    private DashboardDataListener listener;
    /**
     * These fields are assigned by ButterKnife.bind in instantiateItem and overwritten on each
     * later call, so they hold only the newest page's views.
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

    public NearbyOffersAdapter(Activity activity, ArrayList<DataSet> offers, float pageWidth, DashboardDataListener listener) {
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
        // instantiateItem returns the page view itself as its key, so plain identity comparison
        // matches a view to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so casting it back to View is enough to detach the
        // page.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the card is attached explicitly by container.addView before
        // returning.
        View view = inflater.inflate(R.layout.layout_product_item_dashboard, null);
        ButterKnife.bind(this, view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // position is captured per page, so each card reports its own DataSet. Any
                    // exception, including one from a null listener, is printed and swallowed.
                    listener.onDataSetClicked(OfferTab.NEARBY_OFFERS, offers.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A null entry skips all filling, but the inflated card is still added, so the number of
        // pages always equals getCount.
        DataSet ds = offers.get(position);
        if (ds != null) {
            String image = ds.getPromo().getImage();
            // Image and colour are applied only when non-empty; otherwise the layout's own
            // defaults stay visible.
            if (StringUtils.isNotEmpty(image)) {
                Picasso.with(activity).load(image)
                        .into(imageViewProduct);
            }

            String color = ds.getPromo().getColor();
            if (StringUtils.isNotEmpty(color)) {
                // Color.parseColor takes strings such as "#FF8800" and turns them into an ARGB int
                // for the info panel background.
                layoutInfo.setBackgroundColor(Color.parseColor(color));
            }

            textViewProductName.setText(ds.getPromo().getName());

            // Zero points hides both the label and the points block. Any other value is shown as
            // text, so 150 appears as "150".
            if (ds.getPromo().getPoints() == 0) {
                textViewPointsLabel.setVisibility(View.GONE);
                layout_points.setVisibility(View.GONE);
            } else {
                textViewPointsNeeded.setText(String.valueOf(ds.getPromo().getPoints()));
                textViewPointsLabel.setVisibility(View.VISIBLE);
                layout_points.setVisibility(View.VISIBLE);
                // Promos whose type is exactly "reward" get the POINT/S label; every other type
                // gets MIN POINT/S.
                if (ds.getPromo().getType().equals("reward")) {
                    textViewPointsLabel.setText("POINT/S");
                } else {
                    textViewPointsLabel.setText("MIN POINT/S");
                }
            }
        }

        // The returned view becomes the page key that is later passed to isViewFromObject and
        // destroyItem.
        container.addView(view);
        return view;
    }
}
