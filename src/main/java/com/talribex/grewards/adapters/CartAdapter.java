/*
 * Lists cart products in a RecyclerView, one row per Data item, while the quantities live in a
 * CartStore keyed by each item's uuid. Binding fills a row's image, name, description, points and
 * stored quantity, and sets up the add/minus control from the item's limit flags. Taps on a row's
 * delete, minus and add views reach the holder's onClick. onClick changes the stored quantity and
 * informs the ItemActionListener, which is left to remove rows. getTotalPoints sums points times
 * stored quantity so a caller can show a cart total.
 */
package com.talribex.grewards.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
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
import com.talribex.grewards.listeners.ItemActionListener;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.util.CartStore;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Kept as passed in; item count, binding, clicks and getTotalPoints all read this list, and
     * the adapter itself never removes entries.
     */
    private ArrayList<Data> cartItems;
    private ItemActionListener cartListener;

    /**
     * The only holder of quantities: rows show its count, and minus and add update it by uuid.
     */
    private CartStore cartManager;

    public CartAdapter(Activity activity, ArrayList<Data> cartItems, ItemActionListener cartListener) {
        this.activity = activity;
        this.cartItems = cartItems;
        this.cartListener = cartListener;

        cartManager = new CartStore(this.activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCartViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder(((ViewHolder) viewHolder), i);
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    public ViewHolder createCartViewHolder(final ViewGroup parent, int viewType) {
        // All rows use one layout. Passing parent with attachToRoot false lets the layout's sizes
        // apply while the RecyclerView does the attaching.
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_cart_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @SuppressWarnings("deprecation")
    public void bindViewHolder(ViewHolder holder, int position) {
        try {
            // Any exception while binding, such as a position past the list end, is printed and
            // leaves the row as it was.
            Data cartData = cartItems.get(position);

            if (cartData != null) {
                String url = cartData.getImage();
                if (StringUtils.isNotEmpty(url))
                    Picasso.with(activity).load(url).into(holder.imageView_product);
                else {
                    // With no URL, the pending request is cancelled and the image cleared, so a
                    // recycled row cannot show the previous product's picture or have it arrive
                    // late.
                    Picasso.with(activity).cancelRequest(holder.imageView_product);
                    holder.imageView_product.setImageDrawable(null);
                }

                holder.textView_product_name.setText(cartData.getName());
                holder.textView_product_description.setText(cartData.getDescription());

                int points = cartData.getPoints();

                holder.textView_product_points.setText(String.valueOf(points));

                // The count comes from CartStore, not from the item; onClick later parses this
                // text back as its starting quantity.
                holder.textView_quantity.setText(String.valueOf(cartManager.getQuantity(cartData.getUuid())));


                // A row at its limit gets the add button disabled. A cart limit of 1 hides the
                // whole add/minus control instead. Recycled holders keep earlier states, so the
                // add/minus layout is made visible again first.
                holder.layout_add_minus.setVisibility(View.VISIBLE);
                if (cartData.getLimitReach()) {
                    holder.imageViewAdd.setBackground(ContextCompat.getDrawable(activity,
                            R.drawable.edit_text_inactive_rounded_right));
                    // Add stays dead until a rebind or a minus tap with a count above 1 re-enables
                    // it.
                    holder.imageViewAdd.setEnabled(false);
                    holder.imageViewAdd.setClickable(false);
                } else {
                    // A limit of exactly 1 hides the control, and any other limit restores add's
                    // active look.
                    if (cartData.getCart_limit() == 1) {
                        holder.layout_add_minus.setVisibility(View.GONE);
                    } else {
                        holder.imageViewAdd.setBackground(ContextCompat.getDrawable(activity,
                                R.drawable.edit_text_rounded_right));
                        holder.imageViewAdd.setEnabled(true);
                        holder.imageViewAdd.setClickable(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: items worth 50 and 20 points with stored quantities 2 and 3 give 100 + 60 = 160. An
     * empty cart gives 0.
     */
    public int getTotalPoints() {
        int totalPoints = 0;

        for (int i = 0; i < this.cartItems.size(); i++)
            totalPoints = totalPoints + (this.cartItems.get(i).getPoints() *
                    cartManager.getQuantity(cartItems.get(i).getUuid()));

        return totalPoints;
    }

    /**
     * An inner, non-static class, so onClick can reach the adapter's activity, list, store and
     * listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView_product_name)
        TextView textView_product_name;
        @BindView(R.id.imageView_product)
        ImageView imageView_product;
        @BindView(R.id.textView_product_description)
        TextView textView_product_description;
        @BindView(R.id.textView_quantity)
        TextView textView_quantity;
        @BindView(R.id.textView_product_points)
        TextView textView_product_points;
        @BindView(R.id.imageView_delete)
        ImageView imageView_delete;
        @BindView(R.id.imageView_minus)
        ImageView imageViewMinus;
        @BindView(R.id.imageView_add)
        ImageView imageViewAdd;
        @BindView(R.id.layout_add_minus)
        RelativeLayout layout_add_minus;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.imageView_delete, R.id.imageView_minus, R.id.imageView_add})
        public void onClick(View view) {
            // Stays 0 when the quantity text does not parse, and minus then takes its removal
            // branch.
            int quantity = 0;

            switch (view.getId()) {
                default:
                    break;
                case R.id.imageView_delete:
                    // Delete only tells the listener the position; taking the row out is the
                    // listener's job.
                    cartListener.onItemRemoved(getAdapterPosition());
                    break;

                case R.id.imageView_minus:
                    try {
                        quantity = Integer.parseInt(textView_quantity.getText().toString());
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                    }

                    // At quantity 1, or an unparsed 0, minus means removal; minus is made
                    // unclickable only around the listener call.
                    if (quantity <= 1) {
                        imageViewMinus.setClickable(false);
                        cartListener.onItemRemoved(getAdapterPosition());
                        imageViewMinus.setClickable(true);
                    }

                    // Example: text 3 becomes 2 and the store is decremented once. Add is
                    // re-enabled because it may have been disabled at the limit.
                    if (quantity > 1) {
                        imageViewAdd.setBackground(ContextCompat.getDrawable(activity, R.drawable.edit_text_rounded_right));
                        imageViewAdd.setEnabled(true);
                        imageViewAdd.setClickable(true);
                        quantity--;
                        textView_quantity.setText(Integer.toString(quantity));
                        cartManager.updateQuantity(cartItems.get(getAdapterPosition()).getUuid(), false);


                    }

                    // Runs after both branches, so the listener hears about a removal as well as a
                    // decrement.
                    cartListener.onQuantityChanged();
                    break;

                case R.id.imageView_add:
                    try {
                        quantity = Integer.parseInt(textView_quantity.getText().toString());
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                    }

                    // The count has just grown past any removal point, so minus is given its
                    // active look and enabled.
                    imageViewMinus.setBackground(ContextCompat.getDrawable(activity, R.drawable.edit_text_rounded_left));
                    imageViewMinus.setEnabled(true);
                    imageViewMinus.setClickable(true);
                    // Example: text 2 becomes 3, and updateQuantity with true raises the stored
                    // count for the same item.
                    quantity++;

                    textView_quantity.setText(Integer.toString(quantity));
                    cartManager.updateQuantity(cartItems.get(getAdapterPosition()).getUuid(), true);

                    cartListener.onQuantityChanged();
                    break;
            }
        }
    }
}
