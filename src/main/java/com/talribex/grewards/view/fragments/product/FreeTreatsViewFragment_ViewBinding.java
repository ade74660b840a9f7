/*
 * Binds FreeTreatsViewFragment's pager, loading layout and header text views, and routes the close
 * icon to its no-argument onClick. Every lookup is required, so a missing id or a wrong view type
 * fails at bind time and names the field.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.talribex.grewards.custom_view.CustomViewPager;

public class FreeTreatsViewFragment_ViewBinding implements Unbinder
{
    public FreeTreatsViewFragment_ViewBinding(final FreeTreatsViewFragment target, View source)
    {
        target.viewPagerProducts = Utils.findRequiredViewAsType(source, R.id.viewPager_products, "field 'viewPagerProducts'", CustomViewPager.class);
        View view;
        // Found as a plain View so the same reference serves both the field cast and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.imageView_close, "field 'imageViewClose' and method 'onClick'");
        target.imageViewClose = Utils.castView(view, R.id.imageView_close, "field 'imageViewClose'", ImageView.class);
        // Debounced, so a double tap on close acts only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick();
            }
        });
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
        // These three hold the mobile or account number, the balance and the updated points
        // written by updatePointsViews.
        target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
        target.textViewCheckPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewCheckPoints'", TextView.class);
        target.textViewUpdatePoints = Utils.findRequiredViewAsType(source, R.id.textView_updated_points, "field 'textViewUpdatePoints'", TextView.class);
    }

    @Override
    public void unbind()
    {

    }
}
