/*
 * Shows free-treat items in the product card layout. The name is set, the points text is blanked
 * and its label hidden, and the image is loaded through Picasso when there is one. Each holder is
 * an anonymous FreeTreatListAdapter$ViewHolder whose onClick passes the item at the current
 * adapter position to the listener.
 */
package com.talribex.grewards.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.model.product.FreeTreatsData;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Free-treat categories as product cards with no points; a tap hands the category to the listener.
 */
public class FreeTreatListAdapter extends RecyclerView.Adapter<FreeTreatListAdapter$ViewHolder> {

    private List<FreeTreatsData> treats;
    private OnTreatSelectedListener listener;

    public interface OnTreatSelectedListener {
        void onTreatSelected(FreeTreatsData data);
    }

    public FreeTreatListAdapter(List<FreeTreatsData> treats, OnTreatSelectedListener listener) {
        this.treats = treats;
        this.listener = listener;
    }

    @Override
    public FreeTreatListAdapter$ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_product_item, viewGroup, false);
        // The click handler is supplied here as an override so it can reach treats and listener.
        // The holder's views are filled by the ButterKnife.bind call that follows, before the
        // holder is returned.
        FreeTreatListAdapter$ViewHolder holder = new FreeTreatListAdapter$ViewHolder(view) {
            @Override
            public void onClick() {
                // Reads the position at tap time. listener is called without a check, so a
                // non-null listener is required.
                listener.onTreatSelected(treats.get(getAdapterPosition()));
            }
        };
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FreeTreatListAdapter$ViewHolder holder, int position) {
        FreeTreatsData data = treats.get(position);
        holder.textViewProductName.setText(data.getName());
        // Free treats carry no points, so the shared card's points text is blanked and its label
        // hidden on every bind.
        holder.textViewPointsNeeded.setText("");
        holder.textViewPointsLabel.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(data.getImage())) {
            holder.ic_holder.setImageDrawable(null);
            Picasso.with(holder.itemView.getContext()).load(data.getImage()).into(holder.imageViewProduct);
        } else {
            // With no image, any pending Picasso load for this recycled view is cancelled, so an
            // earlier row's picture cannot arrive later. Then the view is cleared.
            Picasso.with(holder.itemView.getContext()).cancelRequest(holder.imageViewProduct);
            holder.imageViewProduct.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return treats.size();
    }
}
