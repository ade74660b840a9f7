/*
 * Gives every RecyclerView item the same inset on all four sides. The second constructor reads
 * that inset in pixels from a dimension resource.
 */
package com.talribex.grewards.custom_view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public SpacingItemDecoration(Context context, int res) {
        this(context.getResources().getDimensionPixelSize(res));
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Neighbouring items each add their own inset, so an 8 px spacing leaves a 16 px gap
        // between them.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
