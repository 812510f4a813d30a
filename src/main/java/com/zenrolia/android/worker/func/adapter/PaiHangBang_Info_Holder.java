/*
 * Caches the child views of one paihangbang_adapter_item row so PaiHangBang_ListViewAdapter can
 * reuse them through the row's tag.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class PaiHangBang_Info_Holder {
	public TextView phb_item_name;
	public ImageView phb_item_headimg;
	public TextView phb_item_workage;
	public TextView phb_item_age;
	public TextView phb_item_jiguan;
	public TextView phb_item_nengli;
	public TextView phb_item_py;
	public ImageView img_paiming;

}
