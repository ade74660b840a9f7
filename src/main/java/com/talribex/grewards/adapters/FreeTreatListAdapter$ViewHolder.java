/*
 * Declares the product card views and the card click that a holder subclass must implement. The
 * binding class for this holder fills the fields from itemView and routes card taps to onClick.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talribex.grewards.R;

abstract class FreeTreatListAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_product_item)
    CardView layoutItem;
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
    @BindView(R.id.content_holder)
    RelativeLayout content_holder;
    @BindView(R.id.ic_holder)
    ImageView ic_holder;

    /**
     * Abstract, so each concrete holder decides what a tap on the whole card does.
     */
    @OnClick(R.id.layout_product_item)
    public abstract void onClick();

    /**
     * Binds nothing here, so the fields stay null until a binding for this holder runs on
     * itemView.
     */
    protected FreeTreatListAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
