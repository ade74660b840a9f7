/*
 * Shows products as search result rows and reports which row was tapped. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to createHolder and bindHolder.
 * createHolder inflates a row and binds its views through ButterKnife, and bindHolder fills them
 * from the product at that position. The list is held by reference, and setProducts swaps it and
 * redraws every row. Taps reach the holder's onClick, which passes the adapter position to the
 * SelectionListener given at construction.
 */
package com.talribex.grewards.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class SearchAdapter extends RecyclerView.Adapter {

    private SelectionListener listener;
    private Context context;
    private ArrayList<Data> products;

    public SearchAdapter(Context context, ArrayList<Data> products, SelectionListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    // Each position is reported as its own view type.
    @Override
    public int getItemViewType(int position) {
        // Because no two positions share a type, a recycled holder is only handed back for the
        // same position it showed before.
        return position;
    }

    /**
     * viewType is ignored, so every position uses the same row layout; RecyclerView attaches the
     * row to parent later, not inflate.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_search, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Any exception, such as a null type on a product with points, is printed and dropped,
        // leaving the rest of the row as it was before the failure.
        try {
            Data product = products.get(position);

            if (product != null) {
                String thumbnail = product.getThumbnail();

                // With no thumbnail the image view is cleared, so a recycled row shows no old image.
                if (StringUtils.isNotEmpty(thumbnail)) {
                    // Thumbnails are scaled to 296 by 296 pixels before they are shown.
                    Picasso.with(context)
                            .load(thumbnail)
                            .resize(296, 296)
                            .into(holder.imageViewIcon);
                } else {
                    Picasso.with(context).cancelRequest(holder.imageViewIcon);
                    holder.imageViewIcon.setImageDrawable(null);
                }

                holder.textViewProductName.setText(product.getName());

                // A product with zero points shows a blank count and no label. Otherwise the label
                // reads "POINT/S" for type "reward" and "MIN POINT/S" for any other type, so 250
                // points on a reward shows "250" over "POINT/S".
                if (product.getPoints() == 0) {
                    holder.textViewPointsNeeded.setText("");
                    holder.textViewPointsLabel.setVisibility(View.GONE);
                } else {
                    holder.textViewPointsNeeded.setText(String.valueOf(product.getPoints()));
                    holder.textViewPointsLabel.setVisibility(View.VISIBLE);
                    if (product.getType().equals("reward")) {
                        holder.textViewPointsLabel.setText("POINT/S");
                    } else {
                        holder.textViewPointsLabel.setText("MIN POINT/S");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new list replaces the old one outright, and getItemCount reads its size from then on.
     */
    public void setProducts(ArrayList<Data> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView_icon)
        ImageView imageViewIcon;

        @BindView(R.id.textView_product_name)
        TextView textViewProductName;

        @BindView(R.id.textView_points_needed)
        TextView textViewPointsNeeded;
        @BindView(R.id.textView_points_label)
        TextView textViewPointsLabel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick
        public void onClick() {
            // The adapter position comes from getAdapterPosition(); the listener receives it unchanged.
            int position = getAdapterPosition();
            // If the row is tapped while it is being removed, getAdapterPosition gives
            // RecyclerView.NO_POSITION (-1), and that value is passed on as well.
            listener.onItemClicked(position);
        }
    }
}
