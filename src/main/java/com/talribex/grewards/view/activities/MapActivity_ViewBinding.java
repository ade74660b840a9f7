/*
 * Binds MapActivity's back icon, name text and MapView from source, and wires the back icon to
 * target.onClick through a debounced listener. unbind clears the three fields and the listener
 * once, and throws if called again.
 */
package com.talribex.grewards.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.talribex.grewards.R;

/**
 * Binds the map screen's header and map and routes back clicks to onClick.
 */
public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity target;

    /**
     * Held here so unbind can detach the listener after the activity's imageViewBack has been
     * nulled.
     */
    private View imageViewBackView;

    public MapActivity_ViewBinding(final MapActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
        // Binding only assigns the field; the MapView lifecycle calls are made by the activity.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        MapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.textViewName = null;
        target.mapView = null;

        // Detached through the stored view, since the activity field was nulled above.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
    }
}
