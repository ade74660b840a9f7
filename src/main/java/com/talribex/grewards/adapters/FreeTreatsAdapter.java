/*
 * Builds one ViewPager page per free-treat DataSet, each showing an image and the set's name. A
 * tap on a page goes to the dashboard listener with the FREE_TREATS tab. instantiateItem inflates
 * a page, binds its views into this adapter's fields with ButterKnife, fills them from the DataSet
 * at that position and adds the page to the container. destroyItem removes the page again. The
 * list is used as passed in, so its size is the page count.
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

public class FreeTreatsAdapter extends PagerAdapter {

    @BindView(R.id.imageView_poster)
    ImageView imageViewPoster;
    @BindView(R.id.textView_description)
    TextView textViewDescription;

    private Activity activity;
    /**
     * Kept as passed in; getCount, instantiateItem and the click handler all read this same list.
     */
    private ArrayList<DataSet> treats;
    private DashboardDataListener clickListener;
    private float pageWidth;

    public FreeTreatsAdapter(Activity activity, ArrayList<DataSet> treats, float pageWidth, DashboardDataListener clickListener) {
        this.activity = activity;
        this.treats = treats;
        this.pageWidth = pageWidth;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // An empty list gives no pages; a null list throws here.
        return treats.size();
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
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
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // assign layout to view
        View layoutView = inflater.inflate(R.layout.layout_free_treats, null);

        // initialize butterknife
        ButterKnife.bind(this, layoutView);

        // The DataSet is looked up again at click time from the captured position. Any exception
        // from the lookup or the listener is printed and swallowed, so a failing tap does not
        // propagate.
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    clickListener.onDataSetClicked(OfferTab.FREE_TREATS, treats.get(position));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        // get throws for a position out of range. A null element is allowed and leaves the page's
        // views as the layout gives them.
        DataSet dataSet = treats.get(position);

        if (dataSet != null) {
            // The image comes from the set's url, whereas the category pager uses its image field.
            String url = dataSet.getUrl();

            if (StringUtils.isNotEmpty(url)) {
                Picasso.with(activity).load(url).into(imageViewPoster);
            }

            // The description view shows the set's name, and it is set even when the image load
            // was skipped.
            textViewDescription.setText(dataSet.getName());
        }

        container.addView(layoutView);
        return layoutView;
    }
}
