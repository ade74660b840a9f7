/*
 * Shows push notifications in a RecyclerView, one row per PushNotifData entry with an icon,
 * subject, message and age text. onCreateViewHolder captures the parent's Context, and bind later
 * uses it for Picasso and colour lookups, so rows are bound only after one has been created. bind
 * also records the row's position, which onClick passes to the optional SelectionListener.
 * Inactive notifications are drawn in the hint colour and active ones in black.
 */
package com.talribex.grewards.adapters;

import android.content.Context;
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
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.push_notif.PushNotifData;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PushNotifAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself, not a copy; getItemCount and bind read it directly, so its current
     * size sets the row count.
     */
    private ArrayList<PushNotifData> notifications;
    /**
     * Null until the first onCreateViewHolder call sets it from the parent view.
     */
    private Context context;
    private SelectionListener listener;

    public PushNotifAdapter(ArrayList<PushNotifData> notifications, SelectionListener listener){
        this.notifications = notifications;
        this.listener = listener;
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every row creation; bind depends on this field for image loading and
        // colours.
        this.context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_push_notif_item, parent, false));
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public int getItemCount() {
        return notifications.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private String iconUrl;
        /**
         * Set on each bind and reported by onClick, so a tap refers to the position the row was
         * last bound at.
         */
        private int position;
        @BindView(R.id.imageView_icon)
        ImageView imageViewIcon;
        @BindView(R.id.textView_message)
        TextView textViewMessage;
        @BindView(R.id.layout_parent)
        RelativeLayout layoutParent;
        @BindView(R.id.textView_time_ago)
        TextView textViewTimeAgo;
        @BindView(R.id.textView_subject) TextView textView_subject;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            this.position = position;
            PushNotifData data = notifications.get(position);
            // A null entry leaves the row's views exactly as an earlier bind left them.
            if (data != null) {

                iconUrl = data.getIcon();
                // With an empty icon URL the icon is cleared, so a recycled row does not show the
                // previous item's icon.
                if (StringUtils.isNotEmpty(iconUrl))
                    Picasso.with(context).load(iconUrl).into(imageViewIcon);
                else {
                    Picasso.with(context).cancelRequest(imageViewIcon);
                    imageViewIcon.setImageDrawable(null);
                }

                textView_subject.setText(data.getSubject());

                textViewMessage.setText(data.getMessage());

                textViewTimeAgo.setText(data.getTimeAgo());

                // Colours are set in both branches because rows are recycled: a row last bound to
                // an inactive item would otherwise keep the hint colour when reused for an active
                // one.
                if (!data.isActive()) {
                    textView_subject.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
                    textViewTimeAgo.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
                    textViewMessage.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
                } else {
                    textView_subject.setTextColor(ContextCompat.getColor(context, R.color.black));
                    textViewTimeAgo.setTextColor(ContextCompat.getColor(context, R.color.black));
                    textViewMessage.setTextColor(ContextCompat.getColor(context, R.color.black));
                }

            }
        }

        @OnClick
        public void onClick() {
            // The listener is optional; with null, taps do nothing.
            if(listener != null) listener.onItemClicked(position);
        }
    }
}
