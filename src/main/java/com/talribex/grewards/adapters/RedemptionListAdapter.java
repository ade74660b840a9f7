/*
 * Shows a list of RedemptionListData items, one single-TextView row each, inflated through the
 * activity. getItemCount and bindViewHolder read the caller's list directly, and the class offers
 * no method to replace it.
 */
package com.talribex.grewards.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.model.redeem.RedemptionListData;

import java.util.ArrayList;

/**
 * Shows each item as "name - status".
 */
public class RedemptionListAdapter extends RecyclerView.Adapter{

    private ArrayList<RedemptionListData> items;
    private Activity activity;

    public RedemptionListAdapter(Activity activity, ArrayList<RedemptionListData> items) {
        this.activity = activity;
        this.items = items;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.layout_redemption, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {

        // Example: name "Coffee" with status "CLAIMED" shows "Coffee - CLAIMED"; a null name or
        // status appears as the text null through string concatenation.
        holder.textViewPromo.setText(items.get(position).getName() + " - " + items.get(position).getStatus());

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here creates only this ViewHolder type.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_promo)
        TextView textViewPromo;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
