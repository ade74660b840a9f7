/*
 * Shows each sub-page title as a row and reports the tapped row's position to a SelectionListener.
 * ButterKnife binds the views and the click handler when each holder is created. bind stores the
 * position that a later tap reports.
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
import com.talribex.grewards.model.help_and_support.SubPagesData;

import java.util.ArrayList;

/**
 * Lists the titles of a help page's sub-pages and reports the tapped row's position.
 */
public class SubPagesAdapter extends RecyclerView.Adapter<SubPagesAdapter.ViewHolder> {

    private ArrayList<SubPagesData> items;
    /**
     * May be null; taps are then ignored.
     */
    private SelectionListener listener;

    public SubPagesAdapter(ArrayList<SubPagesData> items, SelectionListener listener) {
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

        private int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            // Set on each bind, so a recycled holder reports the row it currently shows.
            this.position = position;
            textViewTitle.setText(items.get(position).getTitle());
        }

        @OnClick(R.id.layout_parent)
        public void onClick() {
            if (listener != null) {
                listener.onItemClicked(position);
            }
        }
    }
}
