/*
 * Lists plain strings in a RecyclerView, reusing the help-and-support row layout for each one. The
 * holder's bind records the position and shows the string at that index as the title. A tap hands
 * that string, not its index, to the StringListener.
 */
package com.talribex.grewards.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.listeners.StringListener;

import java.util.ArrayList;

public class ProfileDetailsAdapter extends RecyclerView.Adapter<ProfileDetailsAdapter.ViewHolder> {

    /**
     * Read directly by getItemCount, bind and onClick, so all three see the list's current
     * contents.
     */
    private ArrayList<String> items;
    private StringListener listener;

    public ProfileDetailsAdapter(ArrayList<String> items, StringListener listener) {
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

        @BindView(R.id.textView_title)
        TextView textViewTitle;

        /**
         * Index from the last bind. onClick looks the string up again at this index, so it returns
         * whatever the list holds there at tap time.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            this.position = position;
            textViewTitle.setText(items.get(position));
        }

        @SuppressWarnings("unused")
        @OnClick
        public void onClick() {
            // A null listener is allowed and makes taps do nothing.
            if (listener != null) {
                listener.onStringResult(items.get(position));
            }
        }

    }
}
