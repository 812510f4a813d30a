/*
 * Caches the image and name views of one grid cell in the cell's tag for both grid adapters.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class Home_AYiLeiXing_GridView_Adapter_Holder 
{
	/** 图片 */
	public ImageView leixing_img;
	/** 名字 */
	public TextView leixing_name;
}
