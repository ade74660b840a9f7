/*
 * Shows redemption history as a mixed list in which String items are date headers and Content
 * items are single entries. getItemViewType picks the row kind from each item's runtime class.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the item
 * back to that class. An entry row shows time, points used, a coloured status and a reference
 * number, plus either a reward image and name or a title for point-sharing types. Headers and
 * entries appear in the order of the caller's list.
 */
package com.talribex.grewards.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.model.product.redemption_history.Content;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RedemptionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Elements are read as String headers or Content entries; the caller sets their order, so each
     * date string must come before its entries.
     */
    ArrayList<Object> items;
    Context context;

    /**
     * View-type codes returned by getItemViewType and matched in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_DATE = 0;
    private final int TYPE_CONTENT = 1;

    public RedemptionHistoryAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_DATE:
                View v1 = inflater.inflate(R.layout.layout_redemption_history_item, parent, false);
                viewHolder = new ViewHolder1(v1);
                break;
            case TYPE_CONTENT:
                View v2 = inflater.inflate(R.layout.layout_redemption_history, parent, false);
                viewHolder = new ViewHolder2(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's view type, which RecyclerView sets from getItemViewType for
        // this position, so each cast below matches the item's class.
        switch (holder.getItemViewType()) {
            case TYPE_DATE:
                ViewHolder1 viewHolder1 = (ViewHolder1) holder;

                viewHolder1.textViewDate.setText((String) items.get(position));
                break;
            case TYPE_CONTENT:
                ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                Content content = (Content) items.get(position);

                viewHolder2.textViewTime.setText(content.getTime_redeemed());
                // Converted to a String because setText with an int would be taken as a resource
                // id.
                viewHolder2.textViewProductPoints.setText(String.valueOf(content.getPoints_used()));
                viewHolder2.textViewStatus.setText(content.getStatus());
                // With no reference number the text is cleared, so a recycled row does not show
                // another entry's reference.
                if(StringUtils.isNotEmpty(content.getReference_number())){
                    viewHolder2.textViewReferenceNumber.setText(content.getReference_number());
                }else{
                    viewHolder2.textViewReferenceNumber.setText("");
                }

                // Entries of type share_points or request_points show a title in place of a
                // product; every other type shows reward details if a reward exists.
                if (!content.getType().equals("share_points") && !content.getType().equals("request_points")) {

                    viewHolder2.textViewShareTitle.setVisibility(View.GONE);

                    // When there is no reward, the image and name views are hidden so a recycled
                    // row does not show another entry's product.
                    if (content.getReward() != null) {
                        String image = content.getReward().getImage();

                        // Made visible again because an earlier bind of this recycled row may have
                        // hidden it.
                        viewHolder2.imageViewProduct.setVisibility(View.VISIBLE);

                        // With an image URL the placeholder is hidden and Picasso loads into the
                        // product view; without one, setImageResource(0) clears the product view
                        // and the placeholder is shown.
                        if (StringUtils.isNotEmpty(image)){
                            viewHolder2.imageViewProductHolder.setVisibility(View.GONE);
                            Picasso.with(context).load(image).into(viewHolder2.imageViewProduct);
                        }else{
                            viewHolder2.imageViewProduct.setImageResource(0);
                            viewHolder2.imageViewProductHolder.setVisibility(View.VISIBLE);
                        }

                        viewHolder2.textViewProduct.setVisibility(View.VISIBLE);
                        viewHolder2.textViewProduct.setText(content.getReward().getName());
                    }else{
                        viewHolder2.imageViewProduct.setVisibility(View.GONE);
                        viewHolder2.imageViewProductHolder.setVisibility(View.GONE);
                        viewHolder2.textViewProduct.setVisibility(View.GONE);
                    }

                }else{

                    // Product views are hidden here so a recycled row from a reward entry shows
                    // only the title.
                    viewHolder2.textViewShareTitle.setVisibility(View.VISIBLE);
                    viewHolder2.textViewShareTitle.setText(content.getTitle());

                    viewHolder2.imageViewProduct.setVisibility(View.GONE);
                    viewHolder2.imageViewProductHolder.setVisibility(View.GONE);
                    viewHolder2.textViewProduct.setVisibility(View.GONE);
                }


                // Status colour: FAILED is red, SUCCESSFUL is green, and any other string is
                // orange; the comparisons are case-sensitive, so "failed" would show orange.
                if(content.getStatus().equals("FAILED")){
                    viewHolder2.textViewStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                }else if(content.getStatus().equals("SUCCESSFUL")){
                    viewHolder2.textViewStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
                }else{
                    viewHolder2.textViewStatus.setTextColor(ContextCompat.getColor(context, R.color.orange));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Example: items ["date text", contentA, contentB] give types 0, 1, 1, so one header row and
     * two entry rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Content) {
            return TYPE_CONTENT;
        } else if (items.get(position) instanceof String) {
            return TYPE_DATE;
        }
        return -1;
    }

    /**
     * Header row holding the date text.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_date)
        TextView textViewDate;

        public ViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Entry row; its fields are filled by the TYPE_CONTENT branch of onBindViewHolder.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_time) TextView textViewTime;
        @BindView(R.id.imageView_product) ImageView imageViewProduct;
        @BindView(R.id.textView_product_description) TextView textViewProduct;
        @BindView(R.id.textView_product_points) TextView textViewProductPoints;
        @BindView(R.id.textView_status) TextView textViewStatus;
        @BindView(R.id.textView_referenceNumber) TextView textViewReferenceNumber;
        @BindView(R.id.textView_share_title) TextView textViewShareTitle;
        @BindView(R.id.imageView_product_holder) ImageView imageViewProductHolder;

        public ViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
