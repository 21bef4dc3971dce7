/*
 * A list view that asks for more data when the user drags upward while the last row is visible.
 * dispatchTouchEvent records where the press started. On each move or release, it calls
 * startRefresh once the upward distance exceeds the touch slop at the end of the list. The
 * refreshing flag then blocks further calls until taskFinished, and closeRefresh and openRefresh
 * turn triggering off and on. A non-selectable ProgressBar footer, added in the constructor,
 * serves as the loading indicator and can be removed and added again.
 */
package com.beldelin.sns.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 拖到底部加载更多的列表:
 * 列表已到底部时再向上拖动, 回调一次 onRefresh, 直到 taskFinished() 后才会再次回调;
 * closeRefresh() 之后不再回调, openRefresh() 恢复.
 */
public class KL_DragToReFreshView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener onBottomDragRefreshListener;
	private final ProgressBar footView;      // 底部加载提示
	private final int touchSlop;
	private boolean refreshOpened = true;    // 是否允许刷新
	private boolean refreshing = false;      // 正在刷新(等待 taskFinished)
	private float downY;

	public KL_DragToReFreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		footView = new ProgressBar(context);
		addFooterView(footView, null, false);
	}

	public void setOnBottomDragRefreshListener(OnRefreshListener listener) {
		this.onBottomDragRefreshListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// 向上拖动且已到底部
			if (downY - ev.getY() > touchSlop && isAtEnd()) {
				startRefresh();
			}
			break;
		default:
			break;
		}
		// The event always goes on to the ListView, so normal scrolling still works during a drag.
		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtEnd() {
		ListAdapter adapter = getAdapter();
		// Because the footer is added before any adapter is set, getAdapter returns a wrapped
		// adapter that counts the footer. With 5 items it reports 6 rows, so the end is reached
		// once position 5, the footer, is visible. With no adapter, the list counts as being at
		// its end.
		return adapter == null || getLastVisiblePosition() >= adapter.getCount() - 1;
	}

	private void startRefresh() {
		if (refreshOpened && !refreshing && onBottomDragRefreshListener != null) {
			refreshing = true;
			onBottomDragRefreshListener.onRefresh();
		}
	}

	/** 本次加载结束, 可再次触发 */
	public void taskFinished() {
		refreshing = false;
	}

	/** 不再触发加载 */
	public void closeRefresh() {
		refreshOpened = false;
	}

	/** 恢复触发加载 */
	public void openRefresh() {
		refreshOpened = true;
	}

	public void showHeadAndFootView() {
		// Stops the same footer from being added twice.
		if (getFooterViewsCount() == 0) {
			addFooterView(footView, null, false);
		}
	}

	public void hideHeadAndFootView() {
		removeFooterView(footView);
	}
}
