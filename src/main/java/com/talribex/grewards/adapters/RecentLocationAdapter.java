/*
 * Lists up to five recently used locations. They are read at construction from LocationPreferences
 * as a JSON array of LocationData and parsed with Gson, or replaced later through setLocations.
 * Each row shows a place name and address. A tap on the address passes that entry's name, address,
 * latitude and longitude to the LocationListener. The constructor's context serves both for
 * reading preferences and for inflating rows.
 */
package com.talribex.grewards.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.listeners.LocationListener;
import com.talribex.grewards.model.product.LocationData;
import com.talribex.grewards.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecentLocationAdapter extends RecyclerView.Adapter {

    private Context context;
    private LocationListener listener;
    private ArrayList<String> placeNames;
    /**
     * Starts empty, so with no stored value the adapter shows zero rows.
     */
    private ArrayList<LocationData> locations = new ArrayList<>();
    /**
     * The anonymous TypeToken subclass keeps the List<LocationData> type at runtime, so Gson
     * builds LocationData elements rather than generic maps.
     */
    private Type locationType =
            new TypeToken<List<LocationData>>() {
            }.getType();

    public RecentLocationAdapter(Context context, ArrayList<String> placeNames, LocationListener listener) {

        this.context = context;
        this.placeNames = placeNames;
        this.listener = listener;

        // The stored string is read twice: once to test that it is not empty, once to parse it.
        if (StringUtils.isNotEmpty(LocationPreferences.getRecentLocation(context))) {
            locations = new Gson().fromJson(LocationPreferences.getRecentLocation(context), locationType);
        }
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_recent_location, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(final ViewHolder holder, int position) {
        if(!locations.isEmpty()){
            LocationData location = locations.get(position);
            holder.tVRecentLocationName.setText(location.getPlace_name());
            holder.tVRecentLocationAddress.setText(location.getPlace_address());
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
        // Caps the list at five rows: with 8 stored locations only indices 0 to 4 are shown, and
        // with 3 all three are shown.
        return locations.size() < 5 ? locations.size() : 5;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recent_loc_address)
        TextView tVRecentLocationAddress;
        @BindView(R.id.tv_recent_loc_name)
        TextView tVRecentLocationName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        public void onClick() {
            // getAdapterPosition gives the row's current index, which addresses the same locations
            // list that bindViewHolder drew from.
            final int i = getAdapterPosition();
            listener.onLocationSelected(locations.get(i).getPlace_name(),
                    locations.get(i).getPlace_address(), locations.get(i).getLatitude(), locations.get(i).getLongitude());
        }
    }

    /**
     * Replaces the list reference and redraws every row; the five-row cap still applies.
     */
    public void setLocations(ArrayList<LocationData> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }
}
