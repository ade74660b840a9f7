/*
 * Shows products that can be redeemed, one row per Data entry. Each row has an image, name,
 * description, point cost and the quantity held in a CartStore. The CartStore is created from the
 * activity in the constructor. bindViewHolder reads it for each row, and getTotalPoints reads it
 * to sum points times cart quantity over all products. setProducts swaps the list and redraws.
 */
package com.talribex.grewards.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.util.CartStore;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RedeemAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ArrayList<Data> products;
    private CartStore cart;

    public RedeemAdapter(Activity activity, ArrayList<Data> products) {
        this.activity = activity;
        this.products = products;

        // Read by bindViewHolder for each row's quantity and by getTotalPoints for the total.
        this.cart = new CartStore(activity);

    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.layout_redeem_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {

        // Any exception while filling a row is printed and swallowed, so the row stays partly
        // bound and the list keeps drawing.
        try {
            Data product = products.get(position);
            if (product != null) {

                String imageUrl = product.getImage();
                // When a product has no image URL, the picture is cleared, so a recycled row does
                // not keep the previous product's picture.
                if (StringUtils.isNotEmpty(imageUrl))
                    Picasso.with(activity).load(imageUrl).into(holder.imageView_product);
                else {
                    Picasso.with(activity).cancelRequest(holder.imageView_product);
                    holder.imageView_product.setImageDrawable(null);
                }

                holder.textView_product_name.setText(product.getName());

                holder.textView_product_description.setText(product.getDescription());

                int points = product.getPoints();
                holder.textView_product_points.setText(String.valueOf(points));

                // Quantity is looked up by the product's uuid and shown as text; it changes on
                // screen only when the row is bound again.
                holder.textView_quantity.setText(String.valueOf(cart.getQuantity(product.getUuid())));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView_product)
        ImageView imageView_product;
        @BindView(R.id.textView_product_name)
        TextView textView_product_name;
        @BindView(R.id.textView_product_description)
        TextView textView_product_description;
        @BindView(R.id.textView_quantity)
        TextView textView_quantity;
        @BindView(R.id.textView_product_points)
        TextView textView_product_points;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public void setProducts(ArrayList<Data> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Sums points times cart quantity over every product in the list, including rows not on
     * screen; for example, 200 points with quantity 3 plus 50 points with quantity 0 gives 600.
     */
    public int getTotalPoints() {
        int total = 0;
        for (int i = 0; i < products.size(); i++) {
            total += products.get(i).getPoints() * cart.getQuantity(products.get(i).getUuid());
        }

        return total;
    }
}
