/*
 * Supplies a ViewPager with fragments in the order of the list passed in. The list is stored as
 * given, not copied. A null list gives zero pages.
 */
package com.zenrolia.android.worker.func.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 订单页的ViewPager适配器：按顺序显示给定的Fragment
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragmentList;

	public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// The position comes from the pager and stays below getCount(). When the list is null,
		// getCount() is 0, so this line is never reached.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList == null ? 0 : fragmentList.size();
	}
}
