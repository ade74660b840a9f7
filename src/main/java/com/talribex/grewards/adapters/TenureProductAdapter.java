/*
 * Shows VoucherData items as product cards that can be searched by partner name. allItems keeps
 * the full list given at construction, and filteredItems is what the RecyclerView shows. filter
 * rebuilds filteredItems from allItems and redraws the list. Each row shows the wallet image and
 * reward name, with the points label hidden. A card tap passes the adapter position to
 * SelectionListener, which is an index into the filtered list rather than the full one, so any
 * lookup must use the same filtered order.
 */
package com.talribex.grewards.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.product.VoucherData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class TenureProductAdapter extends RecyclerView.Adapter<TenureProductAdapter.ViewHolder> {

    /**
     * The rows currently shown. Positions given to the listener index into this list.
     */
    private List<VoucherData> filteredItems = new ArrayList<>();
    /**
     * The source for every filter pass. It is never changed after construction, so clearing a
     * filter restores the original set.
     */
    private List<VoucherData> allItems = new ArrayList<>();
    private Context context;
    private SelectionListener listener;

    /**
     * Copies the caller's items into both lists, so later changes to the caller's list are not
     * seen. A null list throws from addAll.
     */
    public TenureProductAdapter(Context context, List<VoucherData> items, SelectionListener listener) {
        this.context = context;
        filteredItems.clear();
        allItems.clear();
        filteredItems.addAll(items);
        allItems.addAll(items);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    // Keeps the items whose partner name contains the text, ignoring case; empty text shows all.
    public void filter(String text) {
        filteredItems.clear();
        if (text.isEmpty()) {
            filteredItems.addAll(allItems);
        } else {
            // The query is lowercased once and each partner name per item, so "Tea" matches a
            // partner named "Green Tea House". A null text, or an item with a null partner name
            // while a query is set, throws.
            text = text.toLowerCase();
            for (VoucherData item: allItems) {
                if (item.getPartner_name().toLowerCase().contains(text)) {
                    filteredItems.add(item);
                }
            }
        }
        // Notifies the whole data set, because any number of rows may have been added or removed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VoucherData data = filteredItems.get(position);

        // Clears the icon first, so a recycled holder does not keep a previous row's icon.
        holder.ic_holder.setImageDrawable(null);

        // A blank URL is passed to Picasso as null, which it treats as no image to load.
        String url = data.getWalletImage();
        RequestCreator requestCreator = Picasso.with(context).load(url == null || url.trim().isEmpty() ? null : url);
        // Resizes to a 296 by 296 pixel square. centerCrop then fills it and trims the overflow,
        // and Picasso requires a resize before centerCrop.
        requestCreator.resize(296, 296);
        requestCreator.centerCrop();

        requestCreator.into(holder.imageViewProduct);
        holder.textViewProductName.setText(data.getReward_name());
        // The points label is hidden on every row of this adapter.
        holder.textViewPointsLabel.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_product_item, parent, false);
        return new ViewHolder(layout);
    }

    /**
     * A non-static inner class, so that onClick can reach the adapter's listener.
     */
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
        @BindView(R.id.content_holder)
        RelativeLayout content_holder;
        @BindView(R.id.ic_holder)
        ImageView ic_holder;

        ViewHolder(View layout) {
            super(layout);
            ButterKnife.bind(this, layout);
        }

        @OnClick(R.id.layout_product_item)
        public void onClick() {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's data is
            // being changed or after the row is removed, and that value is passed to the listener
            // unchanged.
            int position = getAdapterPosition();
            listener.onItemClicked(position);
        }
    }
}
