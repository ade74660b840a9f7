/*
 * Shows one ViewPager page holding a single poster image loaded from a URL. The pager calls
 * instantiateItem to inflate the page, bind the poster view into this adapter's field with
 * ButterKnife, start the Picasso load and add the page to the container. destroyItem later removes
 * that same view. isViewFromObject works because the page view itself is the key object. Every
 * page reports the width fraction given at construction.
 */
package com.talribex.grewards.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.listeners.DashboardDataListener;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

public class BannerAdapter extends PagerAdapter {

    @BindView(R.id.imageView_poster)
    ImageView imageViewPoster;

    private Activity activity;
    private String imageUrl;
    private DashboardDataListener clickListener;
    /**
     * Fraction of the pager's width a page takes; getPageWidth returns it unchanged for every
     * position.
     */
    private float pageWidth;

    public BannerAdapter(Activity activity, String imageUrl, float pageWidth, DashboardDataListener clickListener) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.pageWidth = pageWidth;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Always exactly one page, whatever the URL holds.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // assign layout to view
        View layoutView = inflater.inflate(R.layout.layout_whats_hot, null);

        // initialize butterknife
        ButterKnife.bind(this, layoutView);

        String url = this.imageUrl;
        // When StringUtils.isNotEmpty rejects the URL, no load starts and the poster keeps
        // whatever the layout gives it.
        if (StringUtils.isNotEmpty(url))
            Picasso.with(activity).load(url).into(imageViewPoster);

        // The page is added before it is returned because the returned view is the key that
        // isViewFromObject and destroyItem later receive.
        container.addView(layoutView);
        return layoutView;
    }
}
