/*
 * Binds menu items to rows. Each bind records the position in the holder and either shows the
 * item's drawable resource or hides the icon. Taps on the row's parent layout are routed through
 * the generated binding and send the item at the recorded position to the listener.
 */
package com.talribex.grewards.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.model.profile.MenuItem;

import java.util.ArrayList;

/**
 * Rows of a bottom-sheet menu: an optional icon and a title. A tapped row is handed to the listener.
 */
public class MenuAdapter2 extends RecyclerView.Adapter<MenuAdapter2.ViewHolder> {

    private ArrayList<MenuItem> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(MenuItem menuItem);
    }

    public MenuAdapter2(ArrayList<MenuItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_menu_item, viewGroup, false));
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
        @BindView(R.id.imageView_icon)
        ImageView imageViewIcon;
        @BindView(R.id.textView_title)
        TextView textViewTitle;

        /**
         * Recorded at bind time and read on tap, so a tap reports the right item as long as the
         * list is redrawn whenever it changes.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            this.position = position;
            MenuItem item = items.get(position);
            // Menus built without an icon pass 0, which leaves the icon hidden.
            if (item.getDrawableResource() != 0) {
                imageViewIcon.setVisibility(View.VISIBLE);
                imageViewIcon.setImageResource(item.getDrawableResource());
            } else {
                // Hidden rather than left showing an old image, because holders are recycled
                // between items with and without icons.
                imageViewIcon.setVisibility(View.GONE);
            }
            textViewTitle.setText(item.getTitle());
        }

        @OnClick(R.id.layout_parent)
        public void onClick() {
            if (listener != null) {
                // With a null listener, taps do nothing.
                listener.onItemClick(items.get(position));
            }
        }
    }
}
