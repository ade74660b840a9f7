/*
 * Supplies the pages of a horizontal pager of promotion cards for the within-points tab, one per
 * data set; tapping a card sends its data set to the listener. instantiateItem inflates a card,
 * binds the adapter's own view fields to it through ButterKnife, fills them from the data set's
 * promo and adds the card to the container. destroyItem removes the card, and the card view is
 * also the key that isViewFromObject matches by identity. Since the fields belong to the adapter,
 * each new card rebinds them, so they are valid only for the card being built.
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

public class WithinPointsAdapter extends PagerAdapter {

    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;

    @BindView(R.id.imageView_product)
    ImageView imageViewProduct;

    @BindView(R.id.textView_product_name)
    TextView textViewProductName;

    @BindView(R.id.textView_points_needed)
    TextView textViewPointsNeeded;

    @BindView(R.id.textView_points_label)
    TextView textViewPointsLabel;

    @BindView(R.id.ic_holder)
    ImageView imageViewHolder;

    @BindView(R.id.layout_points)
    LinearLayout layout_points;

    private Activity activity;
    private ArrayList<DataSet> dataSets;
    private float pageWidth;
    private DashboardDataListener listener;

    public WithinPointsAdapter(Activity activity, ArrayList<DataSet> dataSets, float pageWidth, DashboardDataListener listener) {
        this.activity = activity;
        this.dataSets = dataSets;
        this.pageWidth = pageWidth;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return dataSets.size();
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.layout_product_item_dashboard, null);
        // From here on every bound field refers to this card's views, replacing those of the card
        // built before it.
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data set is fetched at tap time; a failure, such as the list having shrunk,
                // is printed and ignored.
                try {
                    listener.onDataSetClicked(OfferTab.WITHIN_POINTS, dataSets.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        DataSet dataSet = dataSets.get(position);

        // Every getPromo call below expects a promo to be present. A null promo makes the first
        // call throw out of instantiateItem, which has no catch.
        if (dataSet != null) {
            String productUrl = dataSet.getPromo().getImage();

            // With an image URL, the placeholder view is emptied and the product image is loaded.
            // Without one, the placeholder keeps what the layout gives it.
            if (StringUtils.isNotEmpty(productUrl)) {
                imageViewHolder.setImageDrawable(null);
                Picasso.with(activity)
                        .load(productUrl)
                        .into(imageViewProduct);
            }

            String color = dataSet.getPromo().getColor();
            if (StringUtils.isNotEmpty(color)) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything it does not recognise.
                layoutInfo.setBackgroundColor(Color.parseColor(color));
            }

            textViewProductName.setText(dataSet.getPromo().getName());

            // A zero-point promo hides both the label and the points section. Otherwise 150 points
            // on a "reward" shows "150" with "POINT/S", and any other type shows "MIN POINT/S".
            if (dataSet.getPromo().getPoints() == 0) {
                textViewPointsLabel.setVisibility(View.GONE);
                layout_points.setVisibility(View.GONE);
            } else {
                textViewPointsNeeded.setText(String.valueOf(dataSet.getPromo().getPoints()));
                textViewPointsLabel.setVisibility(View.VISIBLE);
                layout_points.setVisibility(View.VISIBLE);
                if (dataSet.getPromo().getType().equals("reward")) {
                    textViewPointsLabel.setText("POINT/S");
                } else {
                    textViewPointsLabel.setText("MIN POINT/S");
                }
            }

        }

        container.addView(itemView);

        return itemView;
    }


}
