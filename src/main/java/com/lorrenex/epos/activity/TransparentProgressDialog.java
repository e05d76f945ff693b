package com.lorrenex.epos.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A busy indicator: a borderless dialog that shows one image turning round. It cannot be
 * cancelled by the user; the caller dismisses it.
 */
public class TransparentProgressDialog extends Dialog {

	private ImageView imageView;

	public TransparentProgressDialog(Context context, int resourceIdOfImage) {
		super(context, R.style.TransparentProgressDialog);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.gravity = Gravity.CENTER;
		getWindow().setAttributes(attributes);
		setTitle(null);
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageView = new ImageView(context);
		imageView.setImageResource(resourceIdOfImage);
		layout.addView(imageView, params);
		addContentView(layout, params);
	}

	/**
	 * Shows the dialog and turns the image once every second, without end.
	 */
	@Override
	public void show() {
		super.show();
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		imageView.startAnimation(anim);
	}
}
