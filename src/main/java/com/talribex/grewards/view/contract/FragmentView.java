/*
 * A callback receiving a list of support-library Fragments, plus dismissLoading.
 */
package com.talribex.grewards.view.contract;

import android.support.v4.app.Fragment;

import java.util.List;

public interface FragmentView {

    void showFragments(List<Fragment> fragments);

    void dismissLoading();
}
