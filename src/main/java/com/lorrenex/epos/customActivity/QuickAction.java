package com.lorrenex.epos.customActivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrenex.epos.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu of actions shown next to an anchor view, with an arrow pointing at it. A tap on an
 * item calls the OnActionItemClickListener with the item's position and action id, then closes
 * the popup; any dismissal calls the OnDismissListener.
 */
public class QuickAction {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private Context context;
	private LayoutInflater inflater;
	private PopupWindow window;
	private View rootView;
	private ViewGroup track;
	private View arrowUp;
	private View arrowDown;
	private int orientation;
	private List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener itemClickListener;
	private OnDismissListener dismissListener;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	/**
	 * orientation HORIZONTAL (0) lays the items out in a row, VERTICAL (1) in a column.
	 */
	public QuickAction(Context context, int orientation) {
		this.context = context;
		this.orientation = orientation;
		inflater = LayoutInflater.from(context);

		rootView = inflater.inflate(orientation == HORIZONTAL ? R.layout.popup_horizontal : R.layout.popup_vertical, null);
		track = (ViewGroup) rootView.findViewById(R.id.tracks);
		arrowUp = rootView.findViewById(R.id.arrow_up);
		arrowDown = rootView.findViewById(R.id.arrow_down);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		window = new PopupWindow(context);
		window.setContentView(rootView);
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background is needed for a touch outside the popup to close it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	/**
	 * Adds the item at the end. Its position is the number of items added before it.
	 */
	public void addActionItem(ActionItem action) {
		actionItems.add(action);

		View container = inflater.inflate(orientation == HORIZONTAL ? R.layout.action_item_horizontal : R.layout.action_item_vertical, null);
		// Items carry a title only, so the icon view stays hidden.
		container.findViewById(R.id.iv_icon).setVisibility(View.GONE);
		TextView text = (TextView) container.findViewById(R.id.tv_title);
		text.setText(action.getTitle());

		final int pos = actionItems.size() - 1;
		final int actionId = action.getActionId();
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(QuickAction.this, pos, actionId);
				}
				dismiss();
			}
		});
		container.setFocusable(true);
		container.setClickable(true);

		track.addView(container);
	}

	/**
	 * Shows the popup above the anchor when there is more room above it, otherwise below it,
	 * centred on the anchor as far as the screen allows.
	 */
	public void show(View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		boolean onTop = anchorRect.top > screenHeight - anchorRect.bottom;
		View arrow = onTop ? arrowDown : arrowUp;
		arrowUp.setVisibility(onTop ? View.GONE : View.VISIBLE);
		arrowDown.setVisibility(onTop ? View.VISIBLE : View.GONE);

		rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int rootWidth = rootView.getMeasuredWidth();
		int rootHeight = rootView.getMeasuredHeight();

		int x = anchorRect.centerX() - rootWidth / 2;
		if (x + rootWidth > screenWidth) x = screenWidth - rootWidth;
		if (x < 0) x = 0;
		int y = onTop ? anchorRect.top - rootHeight : anchorRect.bottom;
		if (y < 0) y = 0;

		// Moves the arrow under the anchor's centre.
		ViewGroup.LayoutParams lp = arrow.getLayoutParams();
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			int margin = anchorRect.centerX() - x - arrow.getMeasuredWidth() / 2;
			if (margin > rootWidth - arrow.getMeasuredWidth()) margin = rootWidth - arrow.getMeasuredWidth();
			if (margin < 0) margin = 0;
			((ViewGroup.MarginLayoutParams) lp).leftMargin = margin;
			arrow.setLayoutParams(lp);
		}

		window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}
}
