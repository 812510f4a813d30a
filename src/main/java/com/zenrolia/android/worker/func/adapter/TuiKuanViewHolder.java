/*
 * Holds the label and check-image views of one TuiKuai_ListViewAdapter row.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TuiKuanViewHolder {
	TextView id;
	TextView name;
	ImageView icon;
	public ImageView imgView;
}
