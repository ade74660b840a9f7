/*
 * Shows wishlist products as rows that compare each product's points with the user's balance, and
 * lets the user redeem, add to cart or delete. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which hand off to createHolder and bindHolder. Holder taps go to the
 * ProductListener with an action and a position. On every bind the balance is read from
 * UserPreferences as a string and parsed to an int. It drives the points text, the remaining
 * count, the progress bar and whether redeem is enabled.
 */
package com.talribex.grewards.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.talribex.grewards.R;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.enums.ProductAction;
import com.talribex.grewards.listeners.ProductListener;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CartStore;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WishlistAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ArrayList<Data> products;
    private ProductListener listener;
    /**
     * Built from the activity at construction; bindHolder uses it only to log how many item ids it
     * holds.
     */
    private CartStore wishlistStore;

    public WishlistAdapter(Activity activity, ArrayList<Data> products, ProductListener listener) {
        this.activity = activity;
        this.products = products;
        this.listener = listener;
        this.wishlistStore = new CartStore(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_item_wishlist, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Any exception is printed and dropped, such as a balance that does not parse as an
        // integer or a null type. The rest of the row then keeps what it had from its previous
        // binding.
        try {
            Data data = products.get(position);


            // A null entry leaves the row untouched.
            if (data == null) {
                return;
            }

            // Only "reward" products change the add to cart button's visibility: a non-empty
            // use-api value hides it, and otherwise it is shown. For other types the button keeps
            // whatever state the recycled row had.
            if (data.getType().equals("reward")) {

                if(StringUtils.isNotEmpty(data.getUseApi())) {
                    holder.mAddtoCart.setVisibility(View.GONE);
                }
                else {
                    holder.mAddtoCart.setVisibility(View.VISIBLE);
                }
            }

            String image = data.getImage();

            // The image is loaded at its own size. With no image, the pending load is cancelled
            // and the view cleared, so a recycled row shows no old picture.
            if (StringUtils.isNotEmpty(image)) {
                Picasso.with(activity)
                        .load(image)
                        .into(holder.imageViewIcon);
            } else {
                Picasso.with(activity).cancelRequest(holder.imageViewIcon);
                holder.imageViewIcon.setImageDrawable(null);
            }

            holder.textViewName.setText(data.getName());

            int points = data.getPoints();
            holder.mPoints.setText(UserPreferences.getBalance(activity));
            holder.mRewardPoints.setText(String.valueOf(points));

            // For 500 points and a balance of 320, remaining is 180 and its section is shown. With
            // a balance of 600, remaining would be -100, but the section is hidden.
            int remaining = (points - Integer.parseInt(UserPreferences.getBalance(activity)));
            if (Integer.parseInt(UserPreferences.getBalance(activity)) < points) {
                holder.linearPointsRemaining.setVisibility(View.VISIBLE);
                holder.mPointsRemaining.setText(String.valueOf(remaining));
            } else {
                holder.linearPointsRemaining.setVisibility(View.GONE);
            }

            double i = Integer.parseInt(UserPreferences.getBalance(activity));
            double reward = points;

            // Progress is the balance as a percentage of the points: 320 of 500 gives 64.0, and
            // 600 of 500 gives 120.0. Because the division is on doubles, 0 points gives Infinity
            // (NaN if the balance is also 0) rather than throwing.
            double progress = (i * 100) / (reward);

            holder.mProgressBar.setProgress((float) progress);


            // Redeem is outlined and enabled when the balance covers the points, equality
            // included, and styled as disabled and turned off otherwise.
            if (Integer.parseInt(UserPreferences.getBalance(activity)) >= points) {
                ButtonStyler.applyOutlineButtonStyle(activity, holder.mRedeem, 5.0F);
                holder.mRedeem.setEnabled(true);
            } else {
                ButtonStyler.applyDisabledButtonStyle(activity, holder.mRedeem, 5.0F);
                holder.mRedeem.setEnabled(false);

            }

            // This only logs the cart limit setting and the stored item count; it changes nothing
            // in the row.
            Log.e("Wishlist", " " + SettingsPreferences.getAppCartLimit(activity) + " " + wishlistStore.getItemUuids().size());

            // Add to cart is disabled whenever the product reports its limit reached, whatever the
            // balance.
            if(data.getLimitReach()) {
                ButtonStyler.applyDisabledButtonStyle(activity, holder.mAddtoCart, 5.0F);
                holder.mAddtoCart.setEnabled(false);
            } else {
                ButtonStyler.applyOutlineButtonStyle(activity, holder.mAddtoCart, 5.0F);
                holder.mAddtoCart.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the entry from the very list the caller passed in, and a position outside it throws
     * IndexOutOfBoundsException. All rows are redrawn afterwards.
     */
    public void removeItem(int position) {
        products.remove(position);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView_icon)
        ImageView imageViewIcon;

        @BindView(R.id.textView_name)
        TextView textViewName;

        @BindView(R.id.textView_points_remaining)
        TextView mPointsRemaining;

        @BindView(R.id.button_redeem)
        Button mRedeem;

        @BindView(R.id.button_add_cart)
        Button mAddtoCart;

        @BindView(R.id.progressBar)
        RoundCornerProgressBar mProgressBar;

        @BindView(R.id.textView_points)
        TextView mPoints;

        @BindView(R.id.textView_reward_points)
        TextView mRewardPoints;

        @BindView(R.id.l1)
        LinearLayout linearPointsRemaining;

        @BindView(R.id.imageView_delete)
        ImageView mDelete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick
        public void onClick(View view) {
            // The position from getAdapterPosition() is passed to the listener with an action chosen by the tapped
            // view's id.
            int position = getAdapterPosition();

            switch (view.getId()) {
                case R.id.imageView_delete:
                    listener.onProductSelected(ProductAction.DELETE, position);
                    break;
                case R.id.button_redeem:
                    listener.onProductSelected(ProductAction.REDEEM, position);
                    break;
                case R.id.button_add_cart:
                    listener.onProductSelected(ProductAction.ADD_TO_CART, position);
                    break;
                // Taps on any other view do nothing.
                default:
                    break;
            }

        }
    }
}
