/*
 * Shows a bitmap under a square frame and returns the square cut. On each layout the image is
 * scaled so its short side equals the frame side, then centred. The overlay view draws the dimmed
 * area and the white border around the same frame, and both use frameSide, so they stay aligned.
 * clip works on the source bitmap and takes its central square, which matches what the frame shows
 * because the image is centred.
 */
package com.zenrolia.android.worker.func.main.uploadpic.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 头像裁剪区域：图片按短边缩放铺满中间的正方形框并居中，clip() 返回框内的正方形图片。
 */
public class ClipImageLayout extends RelativeLayout {

	private ImageView mImageView;
	private ClipBorderView mBorderView;
	private Bitmap mBitmap;
	private int mHorizontalPadding; // 框与左右边的距离

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHorizontalPadding = (int) (20 * context.getResources().getDisplayMetrics().density);
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		mBorderView = new ClipBorderView(context);
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mBorderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mImageView.setImageBitmap(bitmap);
		// Requesting a layout makes onLayout recompute the matrix for the new bitmap.
		requestLayout();
	}

	/** 框内的图片：原图中间的正方形（边长为原图短边） */
	public Bitmap clip() {
		// setBitmap must have been called first. Example: a 400x300 bitmap gives a side of 300 and
		// a cut starting at x 50, y 0.
		int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
		return Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2, (mBitmap.getHeight() - side) / 2,
				side, side);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
			// 图片短边与框边长相等，居中
			int frame = frameSide();
			// Example: a 600 px frame and a 400x300 bitmap give scale 2.0. The image becomes
			// 800x600, and its height fills the frame exactly.
			float scale = (float) frame / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2,
					(getHeight() - mBitmap.getHeight() * scale) / 2);
			mImageView.setImageMatrix(matrix);
		}
	}

	private int frameSide() {
		// The frame side is the width minus both paddings, capped by the height and never below 1.
		// For example, a 720x1000 view at density 2 gives 720 - 80 = 640.
		return Math.max(1, Math.min(getWidth() - 2 * mHorizontalPadding, getHeight()));
	}

	/** 框外半透明遮罩，框为白色边线 */
	private class ClipBorderView extends View {

		private Paint paint = new Paint();

		public ClipBorderView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int side = frameSide();
			int left = (getWidth() - side) / 2;
			int top = (getHeight() - side) / 2;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.parseColor("#AA000000"));
			// Four rectangles cover the areas above, below, left and right of the frame, leaving
			// the frame itself undimmed.
			canvas.drawRect(0, 0, getWidth(), top, paint);
			canvas.drawRect(0, top + side, getWidth(), getHeight(), paint);
			canvas.drawRect(0, top, left, top + side, paint);
			canvas.drawRect(left + side, top, getWidth(), top + side, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(2);
			canvas.drawRect(left, top, left + side, top + side, paint);
		}
	}
}
