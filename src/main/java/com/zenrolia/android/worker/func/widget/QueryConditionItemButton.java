/*
 * A Button that only stores one QueryCondition Item and hands it back; the button itself never
 * reads the item.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.widget.Button;

import com.zenrolia.android.worker.func.city.QueryCondition.Item;

/**
 * 查询条件按钮：携带一个查询条件项（城市、区域、筛选、排序）
 */
public class QueryConditionItemButton extends Button {

	private Item item;

	public QueryConditionItemButton(Context context) {
		super(context);
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}
}
