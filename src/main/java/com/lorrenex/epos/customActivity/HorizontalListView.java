package com.lorrenex.epos.customActivity;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A row of the adapter's views, side by side, that scrolls sideways by drag, fling or scrollTo(x).
 * A tap on an item selects it: the OnItemSelectedListener and the OnItemClickListener are called
 * with the item's adapter position, view and id. Every item view is created on each data change.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private boolean dataChanged = true;
	private int selectedPosition = INVALID_POSITION;
	private int contentWidth = 0;
	private Scroller scroller;
	private GestureDetector gesture;
	private Rect hitRect = new Rect();

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	// Moves the scroll position one frame along the scroller until it finishes.
	private Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(clamp(scroller.getCurrX()), 0);
				postDelayed(this, 16);
			}
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollTo(clamp(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX(), 0, 0);
				post(scrollStep);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int x = (int) e.getX() + getScrollX();
				int y = (int) e.getY() + getScrollY();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(hitRect);
					if (hitRect.contains(x, y)) {
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
		gesture.setIsLongpressEnabled(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Replaces the adapter, which may be null, and goes back to the start of the row.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		dataChanged = true;
		selectedPosition = INVALID_POSITION;
		scroller.forceFinished(true);
		scrollTo(0, 0);
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
			return getChildAt(selectedPosition);
		}
		return null;
	}

	@Override
	public void setSelection(int position) {
		selectedPosition = position;
	}

	/**
	 * Selects the item and tells the OnItemSelectedListener, then the OnItemClickListener.
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		selectedPosition = position;
		OnItemSelectedListener listener = getOnItemSelectedListener();
		if (listener != null) {
			listener.onItemSelected(this, view, position, id);
		}
		return super.performItemClick(view, position, id) || listener != null;
	}

	/**
	 * Scrolls smoothly so that the row starts x pixels to the left, kept within the row's width.
	 */
	public synchronized void scrollTo(int x) {
		scroller.forceFinished(true);
		removeCallbacks(scrollStep);
		scroller.startScroll(getScrollX(), 0, clamp(x) - getScrollX(), 0);
		post(scrollStep);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gesture.onTouchEvent(ev);
		return handled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		fillChildren();
		// Without a fixed height the row is as high as its highest item.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int maxHeight = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				measureItem(child, heightMeasureSpec);
				maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
			}
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				maxHeight = Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), maxHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fillChildren();
		int height = bottom - top;
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureItem(child, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			int childTop = (height - child.getMeasuredHeight()) / 2;
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
		contentWidth = childLeft;
		if (getScrollX() > maxScrollX()) {
			scrollTo(maxScrollX(), 0);
		}
	}

	/**
	 * After a data change, makes one child view per adapter item, in adapter order, so child i is
	 * position i.
	 */
	private void fillChildren() {
		if (!dataChanged) {
			return;
		}
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				addViewInLayout(child, -1, params, true);
			}
		}
		dataChanged = false;
	}

	// Items keep their own width; their height follows their layout params within the row's.
	private void measureItem(View child, int heightMeasureSpec) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		int widthSpec = params.width > 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, 0, params.height));
	}

	private int maxScrollX() {
		return Math.max(0, contentWidth - getWidth());
	}

	private int clamp(int x) {
		return Math.max(0, Math.min(x, maxScrollX()));
	}
}
