/*
 * Shows the RatingData list as rows of a name and a star bar, and writes each star change straight
 * back into that row's item. bind saves the row position on the holder, and the holder's rating
 * listener uses it to pick the item to update.
 */
package com.talribex.grewards.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.model.RatingData;

import java.util.ArrayList;

/**
 * One row per redeemed reward to rate: its name and a star rating, kept in the reward's RatingData.
 */
public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.ViewHolder> {

    /**
     * Kept as the caller's own list, not a copy, so ratings set through the bars show up in the
     * caller's list.
     */
    private ArrayList<RatingData> ratings;

    public RatingAdapter(ArrayList<RatingData> ratings) {
        this.ratings = ratings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_rating_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements RatingBar.OnRatingBarChangeListener {

        @BindView(R.id.textView_name)
        TextView textViewName;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;

        private int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            this.position = position;
            RatingData rating = ratings.get(position);
            // The listener is detached while the stored value is shown, so only later changes,
            // such as the user's, reach onRatingChanged.
            ratingBar.setOnRatingBarChangeListener(null);
            textViewName.setText(rating.getDetails());
            ratingBar.setRating(rating.getRate());
            ratingBar.setOnRatingBarChangeListener(this);
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Cuts the float to an int, e.g. 3.5 stars is stored as 3, in the item at the position
            // saved by the last bind.
            ratings.get(position).setRate((int) rating);
        }
    }
}
