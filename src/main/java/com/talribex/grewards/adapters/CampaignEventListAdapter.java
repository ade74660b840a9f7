/*
 * Shows each DataSet as one ViewPager page holding its promo image and name, and reports a tap on
 * the image to the dashboard listener. instantiateItem inflates a page, binds the two view fields
 * of the adapter itself to that page through ButterKnife, fills them, adds the page to the
 * container and returns it as the page key. destroyItem removes that same view, and
 * isViewFromObject matches pages by identity. Every page gets the same fractional width.
 */
package com.talribex.grewards.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.listeners.DashboardDataListener;
import com.talribex.grewards.model.dashboard.DataSet;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class CampaignEventListAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * Fraction of the ViewPager width given to every page, so a value below 1 leaves part of the
     * next page visible.
     */
    private float pageWidth;
    private DashboardDataListener listener;
    private ArrayList<DataSet> dataSets;

    /**
     * These fields belong to the adapter, not to a page, so each instantiateItem call rebinds them
     * to the page it just inflated. Code that reads them must do so before the next page is
     * created.
     */
    @BindView(R.id.iv_tenure)
    ImageView ivTenure;
    @BindView(R.id.tv_tenure_item)
    TextView tvTenureItem;

    public CampaignEventListAdapter(Activity activity, ArrayList<DataSet> dataSets, float pageWidth, DashboardDataListener listener){
        this.activity = activity;
        this.dataSets = dataSets;
        this.pageWidth = pageWidth;
        this.listener = listener;
    }

    @Override
    public void destroyItem (View view, int position, Object object){
        ((ViewPager) view).removeView((View) object);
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
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the page is inflated without the container's layout params, and it
        // is attached only when it is added to the container below.
        View view = mLayoutInflater.inflate(R.layout.layout_campaign_event, null);
        ButterKnife.bind(this, view);
        DataSet dataSet = dataSets.get(position);
        // A null entry keeps the layout's own image and text, but the click listener is still
        // attached.
        if (dataSet != null){
            String url = dataSet.getPromo().getImage();
            // An empty URL skips the image load and leaves whatever the layout shows.
            if (StringUtils.isNotEmpty(url)){
                RequestCreator requestCreator = Picasso.with(activity).load(url);
                requestCreator.fit();
                requestCreator.into(ivTenure);
            }
            tvTenureItem.setText(dataSet.getPromo().getName());
        }
        ivTenure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // position is captured per page, so a tap reports the data set that page was
                    // built from. Any exception from the listener is printed and not rethrown.
                    listener.onDataSetClicked(OfferTab.FREE_TREATS, dataSets.get(position));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // ViewPager expects instantiateItem to attach the page itself, and destroyItem later
        // removes this same object.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is the correct
        // match.
        return view == object;
    }
}
