/*
 * A ListView that grows a header when dragged down at the top and pads its footer when pushed up
 * at the bottom, and turns a release past a threshold into a refresh or load-more callback on
 * IXListViewListener. onTouchEvent drives both: move events change the header container's layout
 * height or the footer's bottom padding, and the release decides whether to fire before collapsing
 * them. mPullRefreshing and mPullLoading stay set until the caller invokes stopRefresh or
 * stopLoadMore, which blocks repeated callbacks meanwhile. The footer is attached only in
 * setAdapter.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velralia.android.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView。
 * 只添加一个头部view（位置0），所以列表项的position要减1。
 */
public class XListView extends ListView {

	/**
	 * Finger travel is divided by this before it changes a height, so a 90 px drag pulls the
	 * header out 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f; // 手指移动距离与头/尾拉出距离之比
	/**
	 * Hint states shared by header and footer: normal below the threshold, ready past it, loading
	 * while a callback is pending; setHeaderState and setFooterState turn them into text and
	 * progress visibility.
	 */
	private final static int STATE_NORMAL = 0;
	private final static int STATE_READY = 1;
	private final static int STATE_LOADING = 2;

	/**
	 * Raw screen y of the previous touch event; -1 means no gesture is under way, and onTouchEvent
	 * then seeds it from the current event so the first delta is zero.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	// 头部：外层高度随下拉变化，内容固定高度
	private LinearLayout mHeaderView;
	/**
	 * Its LayoutParams height is the visible pull distance; it starts at 0 so the header is hidden
	 * until dragged.
	 */
	private View mHeaderContainer;
	private View mHeaderViewContent;
	private View mHeaderProgressBar;
	private TextView mHeaderHintTextView;
	private TextView mHeaderTimeView;
	/**
	 * The header must be pulled beyond this to start a refresh, and during a refresh it is held at
	 * this height.
	 */
	private int mHeaderViewHeight; // 松手即刷新的高度
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private View mFooterViewContent;
	private View mFooterProgressBar;
	private TextView mFooterHintView;
	private int mFooterPullHeight; // 上拉多少松手即加载
	/**
	 * Never below 0; applied as the footer's bottom padding while dragging and reset to 0 on
	 * release at the bottom.
	 */
	private int mFooterPulled = 0; // 当前上拉出的距离
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Makes setAdapter add the footer only on its first call, even when the adapter is later
	 * replaced.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Thresholds are fixed in dp, so on a density-2 screen the header needs 120 px and the
		// footer 100 px.
		mHeaderViewHeight = (int) (60 * density);
		mFooterPullHeight = (int) (50 * density);

		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.BOTTOM);
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, null);
		// Zero height hides the header; getHeaderVisibleHeight and setHeaderVisibleHeight read and
		// write this same height.
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mHeaderViewContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderProgressBar = mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintTextView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_text);
		// Added as the only header and not selectable, so adapter positions reported to item
		// callbacks are offset by one.
		addHeaderView(mHeaderView, null, false);

		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterViewContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// Footer content stays hidden until setPullLoadEnable(true) shows it.
		mFooterViewContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部view只加一次，且在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** 启用/禁用下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Dragging still resizes the header when refresh is off, because updateHeaderHeight always
		// sets the height; the hidden content just leaves the space blank and no hint changes.
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** 启用/禁用加载更多 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Disabling also drops the click listener, so a tap on the footer no longer reaches
		// startLoadMore.
		if (!enable) {
			mFooterViewContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
			mFooterView.setClickable(false);
		} else {
			// Enabling clears any pending load flag, so the next pull or tap can start a load even
			// if stopLoadMore was never called.
			mPullLoading = false;
			mFooterViewContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** 停止刷新，收起头部 */
	public void stopRefresh() {
		// Only a refresh in progress leaves a held header to collapse; with the flag cleared
		// first, resetHeaderHeight closes it to 0, and the hint returns to normal either way.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
		setHeaderState(STATE_NORMAL);
	}

	/** 停止加载更多 */
	public void stopLoadMore() {
		// The footer hint is reset only when a load was actually pending.
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/** 设置上次更新时间 */
	public void setRefreshTime(String time) {
		// The given text is appended to the resource string exactly as passed.
		mHeaderTimeView.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no ACTION_DOWN was seen for this gesture, the first event seeds mLastY so the
		// movement starts from zero.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch wins whenever the list is at position 0 and the header is open or
			// the finger moves down; otherwise at the last item, upward motion or an already
			// padded footer feeds the footer. Example: deltaY of -36 at the bottom adds 20 px of
			// footer pull.
			if (getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部，头部拉出
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == getCount() - 1
					&& (mFooterPulled > 0 || deltaY < 0)) {
				// 在底部，上拉
				updateFooterPulled(-deltaY / OFFSET_RADIO);
			}
			break;
		// UP, CANCEL and any other action end the gesture and are handled as a release.
		default: // 松手
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh fires once per pull past the threshold; while mPullRefreshing is set,
				// further pulls only resize the header.
				if (mEnablePullRefresh && !mPullRefreshing
						&& getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// Runs whether or not a refresh started, either holding the header at the
				// threshold height or collapsing it to 0.
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				// startLoadMore itself ignores the call when a load is already pending.
				if (mEnablePullLoad && mFooterPulled > mFooterPullHeight) {
					startLoadMore();
				}
				mFooterPulled = 0;
				// The padding is cleared even when a load starts; the footer then shows its
				// progress bar in place of the hint.
				mFooterView.setPadding(0, 0, 0, 0);
			}
			break;
		}
		// Every event is still passed on, so the list keeps scrolling and handling clicks during a
		// pull.
		return super.onTouchEvent(ev);
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		// An upward drag that would make the height negative is clamped to 0.
		lp.height = Math.max(0, height);
		mHeaderContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// Fractions are truncated on every event, e.g. a 1 px move becomes 0.55 and adds nothing.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0); // 保持在顶部
	}

	/** 刷新中保留头部高度，否则收起 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// During a refresh a header pulled beyond the threshold snaps back to it while a shorter
		// one is left as is; outside a refresh it always closes.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			setHeaderVisibleHeight(mHeaderViewHeight);
		} else if (!mPullRefreshing) {
			setHeaderVisibleHeight(0);
		}
	}

	private void updateFooterPulled(float delta) {
		// The pulled distance never drops below 0, e.g. 30 px pulled and then a 50 px downward
		// move leaves 0.
		mFooterPulled = Math.max(0, mFooterPulled + (int) delta);
		// The distance is tracked regardless, but padding and hint only follow it when loading is
		// enabled and idle.
		if (mEnablePullLoad && !mPullLoading) {
			setFooterState(mFooterPulled > mFooterPullHeight ? STATE_READY : STATE_NORMAL);
			mFooterView.setPadding(0, 0, 0, mFooterPulled);
		}
	}

	private void startLoadMore() {
		// Shared by the footer click and the release at the bottom; the flag turns both into
		// no-ops until stopLoadMore or setPullLoadEnable(true) clears it.
		if (!mPullLoading) {
			mPullLoading = true;
			setFooterState(STATE_LOADING);
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	private void setHeaderState(int state) {
		// Progress shows only while loading; every state other than ready and loading gets the
		// normal hint.
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		if (state == STATE_READY) {
			mHeaderHintTextView.setText(R.string.xlistview_header_hint_ready);
		} else if (state == STATE_LOADING) {
			mHeaderHintTextView.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderHintTextView.setText(R.string.xlistview_header_hint_normal);
		}
	}

	private void setFooterState(int state) {
		// While loading the progress bar replaces the hint; otherwise the hint shows ready text
		// past the threshold and normal text below it.
		mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mFooterHintView.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
		if (state == STATE_READY) {
			mFooterHintView.setText(R.string.xlistview_footer_hint_ready);
		} else {
			mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	/** 下拉刷新、加载更多的回调 */
	public interface IXListViewListener {
		/**
		 * Called once when a release passes the header threshold; the list stays in the refreshing
		 * state until stopRefresh is called.
		 */
		void onRefresh();

		/**
		 * Called from a release past the footer threshold or a footer tap; further triggers are
		 * ignored until stopLoadMore is called.
		 */
		void onLoadMore();
	}
}
