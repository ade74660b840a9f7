/*
 * Supplies a view pager with pages from a caller-supplied list of fragments, using the
 * state-saving pager adapter, which destroys off-screen fragments and keeps only their saved
 * state. The page count and the page content both come straight from that list.
 */
package com.talribex.grewards.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {
	/**
	 * Held by reference, not copied, so changes the caller makes to the list show up on the next
	 * getCount or getItem call.
	 */
	private List<Fragment> fragments;

	public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);

		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside the list throws IndexOutOfBoundsException.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int position, Object object) {
		super.destroyItem(viewGroup, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		return super.instantiateItem(viewGroup, position);
	}


	/**
	 * The pager calls this for each live page after notifyDataSetChanged.
	 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE: pages are always recreated on data change
		return -2;
	}

	@Override
	public float getPageWidth(int position) {
		return 1.0f;
	}
}
