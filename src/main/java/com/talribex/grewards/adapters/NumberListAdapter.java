/*
 * Shows a list of strings, one per row, where the inflated row view is itself the TextView. Each
 * holder listens for taps on its row and reports the current adapter position to the
 * SelectionListener.
 */
package com.talribex.grewards.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talribex.grewards.R;
import com.talribex.grewards.listeners.SelectionListener;

import java.util.ArrayList;

/**
 * Lists plain menu titles; a tap reports the row's index through the SelectionListener.
 */
public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.ViewHolder> {

    private ArrayList<String> items;
    private SelectionListener listener;

    public NumberListAdapter(ArrayList<String> items, SelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawer_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textViewTitle.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root of layout_drawer_menu_item to be a TextView, and any
            // other root fails here with a ClassCastException.
            textViewTitle = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // listener must be non-null. The position can be NO_POSITION (-1) for a row being
            // removed, and it is passed on as is.
            listener.onItemClicked(getAdapterPosition());
        }
    }
}
