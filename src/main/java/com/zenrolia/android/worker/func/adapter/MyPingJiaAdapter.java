/*
 * Pages through the caller's fragment list in order. Which page is income and which is expense
 * depends only on the order the caller uses, because getItem returns fragments.get(position)
 * directly. A null list gives zero pages.
 */
package com.zenrolia.android.worker.func.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的钱包明细的ViewPager适配器：第0页收入，第1页支出
 */
public class MyPingJiaAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public MyPingJiaAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
}
