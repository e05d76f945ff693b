/*
 * Drives the app screen by screen under Robolectric. MainActivity is built and shown first. Each
 * pass idles the main looper, prints the current activity's view tree and any dialog on show, then
 * follows the next activity the current one started. The loop ends at the first activity that
 * starts no other, so output stops at that screen.
 */
package com.lorrenex.epos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, its host: creates MainActivity as the launcher would, starts
 * the activities it starts, and prints what the screen shows. Run by the README's start command, with
 * the stand-in back end running; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		while (true) {
			// Idling first runs work posted during setup, so the printed texts are those shown
			// after it ran.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView(), "");
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("== dialog");
				print(dialog.getWindow().getDecorView(), "");
			}
			// Only intents started by the activity just printed are followed; earlier activities
			// are no longer checked.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null)
				return;
			// The intent is resolved through the package manager, so an intent naming only an
			// action still leads to the class that handles it.
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
			activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Buttons and edit fields are TextView subclasses and print here too; when a hint is
			// set it is added in brackets, so an empty field prints as ": [hint]".
			System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
