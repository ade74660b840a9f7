/*
 * Builds rows for linked mobile accounts from Mobiles records: full name, mobile number, up to two
 * uppercase initials and a photo decoded from base64. Each holder has one click handler for both
 * the row and the remove control. It tells them apart by the clicked view and reports the holder's
 * current adapter position to the matching listener. The removable flag is fixed at construction
 * and shows or hides the remove control on every row.
 */
package com.talribex.grewards.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talribex.grewards.R;
import com.talribex.grewards.listeners.IndexListener;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.otp.Mobiles;
import com.talribex.grewards.util.ImageUtils;
import com.talribex.grewards.util.StringUtils;

import java.util.ArrayList;

/**
 * Lists the linked mobile accounts. A tap on a row reports its position through the IndexListener;
 * when removable, each row also shows a remove control that reports its position through the
 * SelectionListener.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<Mobiles> accounts;
    private IndexListener indexListener;
    private SelectionListener selectionListener;
    /**
     * Applied on each bind, so all rows share the same setting.
     */
    private boolean removable;

    public MenuAdapter(Activity activity, ArrayList<Mobiles> accounts, IndexListener indexListener, SelectionListener selectionListener, boolean removable) {
        this.activity = activity;
        this.accounts = accounts;
        this.indexListener = indexListener;
        this.selectionListener = selectionListener;
        this.removable = removable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_drawer_account_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Mobiles account = accounts.get(position);
        String firstName = account.getFirst_name();
        String lastName = account.getLast_name();
        // A missing name becomes an empty string on either side of the single space. For example,
        // first name "Sam" with no last name gives "Sam ", and both missing give a lone space.
        holder.textViewName.setText((StringUtils.isNotEmpty(firstName) ? firstName : "") + " " + (StringUtils.isNotEmpty(lastName) ? lastName : ""));
        holder.textViewMobile.setText(account.getMobile());
        // Each non-empty name gives its first character, uppercased, so "sam" and "lee" give "SL".
        // A missing last name leaves one letter, and both missing leave the initials empty.
        holder.textViewInitials.setText((StringUtils.isNotEmpty(firstName) ? firstName.substring(0, 1).toUpperCase() : "")
                + (StringUtils.isNotEmpty(lastName) ? lastName.substring(0, 1).toUpperCase() : ""));
        // The decoded result is set on every bind, replacing whatever photo the recycled row last
        // showed.
        Bitmap bitmap = ImageUtils.decodeBase64Bitmap(account.getPhoto());
        holder.imageViewPhoto.setImageBitmap(bitmap);
        holder.textViewRemove.setVisibility(removable ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewName;
        TextView textViewMobile;
        TextView textViewInitials;
        TextView textViewRemove;
        ImageView imageViewPhoto;

        ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textView_account_name);
            textViewMobile = itemView.findViewById(R.id.textView_account_mobile);
            textViewInitials = itemView.findViewById(R.id.textView_account_initials);
            textViewRemove = itemView.findViewById(R.id.textView_account_remove);
            imageViewPhoto = itemView.findViewById(R.id.imageView_account_photo);
            // The holder listens to both views itself, and onClick tells them apart.
            itemView.setOnClickListener(this);
            textViewRemove.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The remove view is matched by identity, and every other click comes from the row
            // itself and selects the account. Both listeners must be non-null. getAdapterPosition
            // can be NO_POSITION (-1) while a row is being removed, and that value is passed on as
            // is.
            if (view == textViewRemove) {
                selectionListener.onItemClicked(getAdapterPosition());
            } else {
                indexListener.onPositionSelected(getAdapterPosition());
            }
        }
    }
}
