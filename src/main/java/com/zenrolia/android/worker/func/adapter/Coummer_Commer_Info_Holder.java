/*
 * Keeps the rating bar and text views of one comment row so a recycled row can be refilled without
 * new lookups.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

public class Coummer_Commer_Info_Holder {
	public RatingBar coummer_commer_ratingbar;
	public TextView coummer_commer_user_and_phonenum;
	public TextView coummer_commer_content;
	public TextView coummer_commer_time;
}
