/*
 * Lists CampaignEventData entries in a RecyclerView, each row showing a loaded image and a label.
 * The adapter owns its own list, which starts empty and is replaced only through setItems.
 * onCreateViewHolder inflates a row whose holder binds its views in its constructor, and
 * onBindViewHolder fills them for a position.
 */
package com.talribex.grewards.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.model.product.CampaignEventData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class TenureAdapter extends RecyclerView.Adapter<TenureAdapter.ViewHolder> {

    private List<CampaignEventData> items;
    private Context context;

    public TenureAdapter(Context context){
        this.context = context;
        // The list starts empty, so getItemCount is 0 until setItems is called.
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A blank URL is passed to Picasso as null, which it treats as no image to load.
        String url = items.get(position).getUrl();
        RequestCreator requestCreator = Picasso.with(this.context).load(url == null || url.trim().isEmpty() ? null : url);
        // fit scales the image to the ImageView's measured size, so the load waits until the view
        // has been laid out.
        requestCreator.fit();
        requestCreator.into(holder.ivTenure);
        holder.tvTenureItem.setText(items.get(position).getLabel());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params but leaves attaching
        // it to RecyclerView.
        View layout = LayoutInflater.from(this.context).inflate(R.layout.layout_tenure_item, parent, false);
        return new ViewHolder(layout);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show. Nothing is redrawn until the caller notifies the adapter, and a null argument throws
     * from addAll.
     */
    public void setItems(List<CampaignEventData> items){
        this.items.clear();
        this.items.addAll(items);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tenure)
        ImageView ivTenure;
        @BindView(R.id.tv_tenure_item)
        TextView tvTenureItem;

        ViewHolder(View layout){
            super(layout);
            // Binding in the constructor means each holder looks up its views once and reuses them
            // across rebinds.
            ButterKnife.bind(this, layout);
        }
    }
}
