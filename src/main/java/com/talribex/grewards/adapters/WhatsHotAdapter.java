/*
 * Supplies the pages of a horizontal pager of promotional posters, one per data set; tapping a
 * page sends its data set to the listener. The ViewPager calls instantiateItem to build a page and
 * destroyItem to drop it. It uses the returned view itself as the page key, which is why
 * isViewFromObject compares identity. The poster field belongs to the adapter, not to a page: each
 * instantiateItem rebinds it to the page just inflated, so it must be used before the next page is
 * built.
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
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.listeners.DashboardDataListener;
import com.talribex.grewards.model.dashboard.DataSet;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WhatsHotAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<DataSet> dataSets;
    /**
     * The same fraction of the pager's width is returned for every page; a value such as 0.8
     * leaves a strip of the next page visible.
     */
    private float pageWidth;
    private DashboardDataListener listener;

    @BindView(R.id.imageView_poster)
    ImageView imageViewPoster;

    public WhatsHotAdapter(Activity activity, ArrayList<DataSet> dataSets, float pageWidth, DashboardDataListener listener) {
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
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.layout_whats_hot, null);
        // Binding onto the adapter points imageViewPoster at this page's image view, replacing the
        // previous page's.
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data set is read when the tap happens, not when the page is built. If the
                // list has shrunk since then, get throws, and the exception is printed and
                // ignored.
                try {
                    listener.onDataSetClicked(OfferTab.WHATS_HOT, dataSets.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        DataSet dataSet = dataSets.get(position);

        if (dataSet != null) {
            String url = dataSet.getUrl();

            // With no URL, the poster is left as the layout inflated it.
            if (StringUtils.isNotEmpty(url)) {
                Picasso.with(activity)
                        .load(url)
                        .into(imageViewPoster);
            }
        }

        // PagerAdapter expects instantiateItem to add the page view to the container itself before
        // returning its key.
        container.addView(itemView);

        return itemView;
    }


}
