/*
 * A GridView that always measures the height of all its rows, whatever height its parent offers.
 */
package com.zenrolia.android.worker.zhengjianzhao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度按全部行测量，放在ListView的行里也能全部显示
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is replaced by AT_MOST with the largest size the spec's size
		// bits can hold (hence the shift by 2), so GridView measures every row instead of a
		// scrollable window.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
