/*
 * A single callback that receives a list of support-library Fragments.
 */
package com.talribex.grewards.view.contract;

import android.support.v4.app.Fragment;

import java.util.List;

public interface FragmentListView {

    void showFragments(List<Fragment> fragments);
}
