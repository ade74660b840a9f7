/*
 * Binds each WhatsHotData to a row that shows its name and, when its image URL is not empty, a
 * poster loaded by Picasso. Each holder listens for taps on its whole row view. On a tap it reads
 * its current adapter position and passes that item and position to the ItemClickListener.
 */
package com.talribex.grewards.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talribex.grewards.R;
import com.talribex.grewards.model.product.WhatsHotData;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * What's-hot rows, one poster and name each; a tap hands the row and its position to the
 * listener.
 */
public class WhatsHotListAdapter extends RecyclerView.Adapter<WhatsHotListAdapter.ViewHolder> {

    private ArrayList<WhatsHotData> items;
    /**
     * Called on every valid tap without a null check, so a listener must be supplied.
     */
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(WhatsHotData model, int position);
    }

    public WhatsHotListAdapter(ArrayList<WhatsHotData> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_whats_hot_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WhatsHotData item = items.get(position);
        holder.textViewName.setText(item.getName());
        // Clears the poster first, so a recycled row never shows the previous item's image while
        // the new one loads or when this item has no image.
        holder.imageViewPoster.setImageDrawable(null);
        if (StringUtils.isNotEmpty(item.getImage())) {
            Picasso.with(holder.itemView.getContext()).load(item.getImage()).into(holder.imageViewPoster);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageViewPoster;
        TextView textViewName;

        public ViewHolder(View view) {
            super(view);
            imageViewPoster = (ImageView) view.findViewById(R.id.imageView_poster);
            textViewName = (TextView) view.findViewById(R.id.textView_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at tap time rather than at bind, so the position matches the current list.
            // NO_POSITION comes back while the row is being removed or the data waits for a
            // relayout, and such taps are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(items.get(position), position);
            }
        }
    }
}
