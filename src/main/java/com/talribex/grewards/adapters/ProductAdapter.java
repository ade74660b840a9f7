/*
 * Displays a list of product Data in a RecyclerView. onCreateViewHolder inflates a product card
 * with the adapter's context, and each holder binds its views once through ButterKnife.
 * onBindViewHolder refreshes thumbnail, colour, name and points for the given position. It resets
 * image state on every bind because holders are reused for other rows. A tap on a card reports the
 * holder's current adapter position to the SelectionListener.
 */
package com.talribex.grewards.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    /**
     * Stored by reference; getItemCount and onBindViewHolder read it directly on every call.
     */
    private ArrayList<Data> products;
    private Context context;
    private SelectionListener listener;

    public ProductAdapter(Context context, ArrayList<Data> products, SelectionListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent so the card gets its layout params, but not attached;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Any exception while filling the row, such as Color.parseColor rejecting a malformed
        // string, is printed. The row is left filled up to that point and the list keeps going.
        try {
            Data data = products.get(i);
            if (data != null) {
                String thumbnail = data.getThumbnail();
                if (StringUtils.isNotEmpty(thumbnail)) {
                    // Clearing ic_holder means an image left there by a holder's earlier use is
                    // removed whenever this row has a thumbnail.
                    viewHolder.ic_holder.setImageDrawable(null);
                    // Picasso scales the thumbnail to 296 by 296 pixels before placing it in the
                    // product image.
                    Picasso.with(context).load(thumbnail)
                            .resize(296, 296)
                            .into(viewHolder.imageViewProduct);
                } else {
                    // Without a thumbnail, any pending load for this image view is cancelled and
                    // the image cleared. Otherwise a request started for the holder's previous row
                    // could still arrive and show the wrong picture.
                    Picasso.with(context).cancelRequest(viewHolder.imageViewProduct);
                    viewHolder.imageViewProduct.setImageDrawable(null);
                }

                String color = data.getColor();
                if (StringUtils.isNotEmpty(color)) {
                    viewHolder.layoutInfo.setBackgroundColor(Color.parseColor(color));
                }

                viewHolder.textViewProductName.setText(data.getName());

                // Zero points blanks the number and hides the label. For example, 250 points with
                // type "reward" shows "250" and "POINT/S", while 250 with any other type shows
                // "MIN POINT/S".
                if (data.getPoints() == 0) {
                    viewHolder.textViewPointsNeeded.setText("");
                    viewHolder.textViewPointsLabel.setVisibility(View.GONE);
                } else {
                    viewHolder.textViewPointsNeeded.setText(String.valueOf(data.getPoints()));
                    viewHolder.textViewPointsLabel.setVisibility(View.VISIBLE);
                    if (data.getType().equals("reward")) {
                        viewHolder.textViewPointsLabel.setText("POINT/S");
                    } else {
                        viewHolder.textViewPointsLabel.setText("MIN POINT/S");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.ic_holder)
        ImageView ic_holder;
        @BindView(R.id.content_holder)
        RelativeLayout content_holder;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressWarnings("unused")
        @OnClick
        public void onClick() {
            // getAdapterPosition gives the row's position at tap time rather than at bind time.
            // RecyclerView returns NO_POSITION (-1) while the holder is not tied to a row, and
            // that value is passed on unchanged.
            int pos = getAdapterPosition();
            listener.onItemClicked(pos);
        }
    }
}
