/*
 * Turns walkthrough pages into one WalkThroughFragment each, in list order, and hands the list to
 * the view.
 */
package com.talribex.grewards.presenter;

import android.support.v4.app.Fragment;

import com.talribex.grewards.model.walkthrough.WalkThrough;
import com.talribex.grewards.view.contract.FragmentListView;
import com.talribex.grewards.view.fragments.WalkThroughFragment;

import java.util.ArrayList;
import java.util.List;

public class WalkThroughPresenter {
    private FragmentListView view;

    public WalkThroughPresenter(FragmentListView view) {
        this.view = view;
    }

    /**
     * For example, three pages give three fragments in the same order, and an empty list still
     * calls showFragments with an empty list; walkThroughs and the view must not be null.
     */
    public void loadWalkThroughs(ArrayList<WalkThrough> walkThroughs) {
        List<Fragment> fragments = new ArrayList<>();
        for (WalkThrough walkThrough : walkThroughs) {
            fragments.add(WalkThroughFragment.newInstance(walkThrough));
        }
        view.showFragments(fragments);
    }
}
