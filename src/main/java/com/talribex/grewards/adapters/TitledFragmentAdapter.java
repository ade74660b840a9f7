/*
 * Builds a titled pager from fragments and titles registered in pairs through addFragment. They
 * are kept in two parallel lists, so position n maps to the nth fragment and the nth title.
 * Registration order sets page order. The base adapter keeps created fragments in the fragment
 * manager instead of destroying them.
 */
package com.talribex.grewards.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final List<String> titles = new ArrayList<String>();
	Context context;

	public TitledFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Marks the fragment as retained across configuration changes each time the pager asks for
		// it.
		fragments.get(position).setRetainInstance(true);
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public void addFragment(Context context, Fragment fragment, String title) {
		// Only the latest context is kept, because each call overwrites the one before.
		this.context = context;
		fragments.add(fragment);
		titles.add(title);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return (Fragment) super.instantiateItem(container, position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A position past the titles list throws, just as getItem does for fragments.
		return titles.get(position);
	}

	@Override
	public int getItemPosition(Object object) {

		return super.getItemPosition(object);
	}


}
