/*
 * Shows a list of HelpAndSupportData titles in a RecyclerView, one row per element of the supplied
 * list. Each row is inflated from the help-and-support item layout, and ButterKnife binds its
 * views when the holder is built. onBindViewHolder hands the position to the holder's bind, which
 * records it and shows that item's title. A tap on the row reports the recorded position, not the
 * data object, to the SelectionListener.
 */
package com.talribex.grewards.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.help_and_support.HelpAndSupportData;

import java.util.ArrayList;

public class HelpAndSupportItemAdapter extends RecyclerView.Adapter<HelpAndSupportItemAdapter.ViewHolder> {

    /**
     * Stored by reference; getItemCount and bind read this list directly, so the row count always
     * follows its current size.
     */
    private ArrayList<HelpAndSupportData> items;
    private SelectionListener listener;

    /**
     * listener may be null, in which case rows still show but taps do nothing.
     */
    public HelpAndSupportItemAdapter(ArrayList<HelpAndSupportData> items, SelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_help_and_support_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_parent)
        RelativeLayout layoutParent;
        @BindView(R.id.textView_title)
        TextView textViewTitle;

        /**
         * Index from the most recent bind call. onClick reports this stored value, so it stays
         * whatever was last bound even if rows shift without a rebind.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            this.position = position;
            HelpAndSupportData data = items.get(position);
            textViewTitle.setText(data.getTitle());
        }

        @SuppressWarnings("unused")
        @OnClick
        public void onClick() {
            // The null check lets the adapter be built without a listener.
            if (listener != null) {
                // Reports the tap through onItemClicked with the row index, not the item itself.
                listener.onItemClicked(position);
            }
        }

    }
}
