/*
 * Caches the four text views of one peixun_item row for PeiXunListViewAdapter to reuse.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.TextView;

public class PeiXun_Info_Holder {

	public TextView px_school;

	public TextView px_theme;

	public TextView px_class;

	public TextView px_data;

}
