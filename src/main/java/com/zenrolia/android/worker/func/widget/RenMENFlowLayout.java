/*
 * Adds nothing to FlowLayout; it only passes the context and XML attributes to the parent
 * constructor.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 热门标签的流式布局
 */
public class RenMENFlowLayout extends FlowLayout {

	public RenMENFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
