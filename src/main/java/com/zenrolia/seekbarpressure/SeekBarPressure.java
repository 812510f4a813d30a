/*
 * Draws a horizontal track with two round thumbs that snap to whole steps between a minimum and a
 * maximum, and reports both positions to one listener. Positions are kept as step indices,
 * lowIndex and highIndex, and converted to pixels by xOf and back by indexAt over the padded width
 * less one thumb. A touch picks the nearer thumb on ACTION_DOWN and moves only that one until UP
 * or CANCEL, with moveThumb keeping low strictly below high. The public setters clamp only to the
 * step range.
 */
package com.zenrolia.seekbarpressure;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velralia.android.R;

/**
 * 双滑块范围选择条。取值 minValue..maxValue，按 duration 分档（默认 0..8 每档 1，共 9 档）；
 * 两个滑块只停在档位上，低滑块至少比高滑块小一档。
 * 属性：minValue、maxValue、duration（每档的值）、width/height（滑块的宽高）。
 */
public class SeekBarPressure extends View {

	private double min, max, duration;
	/**
	 * Number of gaps between steps, at least 1; with the defaults 0, 8 and 1 it is 8, giving nine
	 * positions.
	 */
	private int steps; // 档数-1
	private int thumbWidth, thumbHeight;
	private int lowIndex, highIndex;
	/**
	 * Which thumb the current gesture moves; both are false between gestures.
	 */
	private boolean draggingLow, draggingHigh;
	private OnSeekBarChangeListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPressure);
		min = a.getFloat(R.styleable.SeekBarPressure_minValue, 0);
		max = a.getFloat(R.styleable.SeekBarPressure_maxValue, 8);
		duration = a.getFloat(R.styleable.SeekBarPressure_duration, 1);
		thumbWidth = a.getDimensionPixelSize(R.styleable.SeekBarPressure_width, (int) (24 * density));
		thumbHeight = a.getDimensionPixelSize(R.styleable.SeekBarPressure_height, (int) (24 * density));
		a.recycle();
		// The range is rounded to whole steps, e.g. min 0, max 10, duration 3 gives 3.33 rounded
		// to 3, so the top step reports 9 rather than 10; a zero range still gets one step.
		steps = Math.max(1, (int) Math.round((max - min) / duration));
		lowIndex = 0;
		// The thumbs start at both ends of the track.
		highIndex = steps;
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.listener = listener;
	}

	/** 低滑块移到第 index 档 */
	public void setProgressLowInt(int index) {
		// Clamped to 0..steps, e.g. 12 with 8 steps becomes 8; then the view is redrawn and the
		// listener told.
		lowIndex = Math.max(0, Math.min(index, steps));
		invalidate();
		notifyChanged();
	}

	/** 高滑块移到第 index 档 */
	public void setProgressHighInt(int index) {
		// Same clamping, redraw and notification as setProgressLowInt.
		highIndex = Math.max(0, Math.min(index, steps));
		invalidate();
		notifyChanged();
	}

	private void notifyChanged() {
		if (listener != null) {
			// Each value is min plus the index times duration, e.g. min 0, duration 1 and indices
			// 2 and 5 report 2.0 and 5.0.
			listener.onProgressChanged(this, min + lowIndex * duration, min + highIndex * duration, lowIndex,
					highIndex, max, min);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Width is whatever the parent offers; height asks for one thumb plus vertical padding,
		// within what the spec allows.
		int height = resolveSize(thumbHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/** 滑道左端（第0档滑块中心）的x */
	private float trackLeft() {
		return getPaddingLeft() + thumbWidth / 2f;
	}

	private float trackWidth() {
		// Half a thumb is reserved at each end so thumbs on the first and last step stay inside
		// the padding; at least 1 so indexAt never divides by zero.
		return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - thumbWidth);
	}

	private float xOf(int index) {
		// Example: left padding 0, thumb 24 and view width 424 give track left 12 and width 400,
		// so step 2 of 8 sits at x 112.
		return trackLeft() + trackWidth() * index / steps;
	}

	private int indexAt(float x) {
		// Inverse of xOf, rounded to the nearest step and clamped, so a touch left of the track
		// gives 0; with the numbers above, x 150 maps to round(138 * 8 / 400) = round(2.76) = 3.
		int index = Math.round((x - trackLeft()) * steps / trackWidth());
		return Math.max(0, Math.min(index, steps));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Vertical centre of the padded area; the bar is a sixth of the thumb height, but at least
		// 2 px.
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float lineHeight = Math.max(2, thumbHeight / 6f);
		// 滑道
		paint.setColor(Color.parseColor("#CCCCCC"));
		canvas.drawRect(trackLeft(), cy - lineHeight / 2, trackLeft() + trackWidth(), cy + lineHeight / 2, paint);
		// 选中范围
		paint.setColor(Color.parseColor("#FF8A00"));
		// The highlighted bar runs between the two thumb centres.
		canvas.drawRect(xOf(lowIndex), cy - lineHeight / 2, xOf(highIndex), cy + lineHeight / 2, paint);
		// 两个滑块
		drawThumb(canvas, xOf(lowIndex), cy);
		drawThumb(canvas, xOf(highIndex), cy);
	}

	private void drawThumb(Canvas canvas, float cx, float cy) {
		paint.setColor(Color.WHITE);
		// The oval is filled white, then outlined with a 2 px stroke in the accent colour; the
		// style goes back to FILL so the next bar is drawn filled.
		canvas.drawOval(cx - thumbWidth / 2f, cy - thumbHeight / 2f, cx + thumbWidth / 2f, cy + thumbHeight / 2f, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.parseColor("#FF8A00"));
		canvas.drawOval(cx - thumbWidth / 2f, cy - thumbHeight / 2f, cx + thumbWidth / 2f, cy + thumbHeight / 2f, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The step under the finger is worked out once and used by every action below.
		int index = indexAt(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 拿起离手指近的滑块
			draggingLow = Math.abs(event.getX() - xOf(lowIndex)) <= Math.abs(event.getX() - xOf(highIndex));
			if (lowIndex == highIndex) {
				// When both thumbs share a step, a touch to the left or a shared last step picks
				// the low thumb and anything else the high one, so the picked thumb has room to
				// move.
				draggingLow = index < lowIndex || lowIndex == steps;
			}
			draggingHigh = !draggingLow;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			moveThumb(index);
			break;
		case MotionEvent.ACTION_MOVE:
			moveThumb(index);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveThumb(index);
			draggingLow = draggingHigh = false;
			break;
		}
		// Every event is consumed so the rest of the gesture keeps arriving here.
		return true;
	}

	private void moveThumb(int index) {
		if (draggingLow) {
			// Low stays at least one step below high, e.g. high 3 and a finger at step 5 puts low
			// at 2; with high at 0 the result is negative and nothing changes.
			index = Math.min(index, highIndex - 1);
			if (index >= 0 && index != lowIndex) {
				lowIndex = index;
				invalidate();
				notifyChanged();
			}
		} else if (draggingHigh) {
			// High stays at least one step above low and never goes past the last step; the
			// listener is called only when the step actually changes.
			index = Math.max(index, lowIndex + 1);
			if (index <= steps && index != highIndex) {
				highIndex = index;
				invalidate();
				notifyChanged();
			}
		}
	}

	public interface OnSeekBarChangeListener {
		/** mprogressLow、mprogressHigh 为两个滑块所在的档（0开始） */
		void onProgressChanged(SeekBarPressure bar, double progressLow, double progressHigh, int mprogressLow,
				int mprogressHigh, double max, double min);
	}
}
