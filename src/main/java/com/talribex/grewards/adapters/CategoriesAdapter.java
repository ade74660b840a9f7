/*
 * Adapts a list of categories to a RecyclerView, one row per category showing its name. The
 * holder's onClick is reached through the generated view binding. It looks up the item at the
 * holder's current adapter position and passes it to the listener.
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
import com.talribex.grewards.model.product.categories.CategoriesData;

import java.util.ArrayList;

/**
 * Lists the reward categories by name and returns the tapped category through the listener.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    /**
     * May be null, which shows an empty list. onBindViewHolder is only reached for positions below
     * getItemCount.
     */
    private ArrayList<CategoriesData> categories;
    private CategoryClickListener listener;

    public interface CategoryClickListener {
        void onCategoryClick(CategoriesData category);
    }

    public CategoriesAdapter(ArrayList<CategoriesData> categories, CategoryClickListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself while the
        // parent's layout params still apply.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_category_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.textViewTitle.setText(categories.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView_title)
        TextView textViewTitle;

        public ViewHolder(View view) {
            super(view);
            // Runs the generated CategoriesAdapter$ViewHolder_ViewBinding, which fills
            // textViewTitle and hooks the row's click.
            ButterKnife.bind(this, view);
        }

        @SuppressWarnings("unused")
        @OnClick
        public void onClick() {
            // The position is read at tap time, not bind time, so a row inserted or removed since
            // binding does not hand over the wrong category. NO_POSITION, which a row being
            // removed or waiting for layout reports, is ignored.
            int pos = getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onCategoryClick(categories.get(pos));
            }
        }
    }
}
