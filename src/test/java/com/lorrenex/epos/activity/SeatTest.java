package com.lorrenex.epos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.domain.DiningTable;
import com.lorrenex.pos.service.LoadContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14 cinema seat-map import and J12 seat service (shared/notes/jobs.md), from the home menu.
 * The stand-in's cinema tenant has cinema screens and table orders: tile 4 opens ScreenActivity and
 * tile 0 ScreenView. The screens (Terrace 11, Hall 12) and their seats come from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatTest {

	@Test
	public void seatMapImportedSavedThenServedShowsSeatTaken() throws Exception {
		Activity menu = JobFlow.home("cinema", "301", "1111");

		// Tile 4: Terrace (first in the spinner) reloaded from the stand-in and saved as a floor.
		final ScreenActivity screens = (ScreenActivity) JobFlow.tapTile(menu, 4);
		JobFlow.click(screens, R.id.reload_screen);
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return seat(screens, "A1") != null;
			}
		});
		// The progress dialog closing hands the focus back, and the seats' places are taken then.
		screens.onWindowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		JobFlow.click(screens, R.id.save_screen);
		JobFlow.waitForToast("Screen Inserted..");
		List<DiningFloor> floors = LoadContext.getDiningFloorDao().getAllFloors();
		assertEquals(1, floors.size());
		assertEquals("Terrace", floors.get(0).getFloorName());
		List<DiningTable> seats = LoadContext.getDiningTableDao().getDiningTablesByFloor(floors.get(0).getId());
		assertEquals("[A1 free, A2 free, A3 free, B1 free, B2 free, B3 free]", JobFlow.states(seats));

		// Home, then tile 0: Terrace, the only floor, is shown at once. One seat at a time: A1
		// picked, then A2, which gets a parked seat order.
		screens.finish();
		final ScreenView hall = (ScreenView) JobFlow.tapTile(menu, 0);
		seat(hall, "A1").performClick();
		seat(hall, "A2").performClick();
		assertEquals(R.drawable.chair, shadowOf(seat(hall, "A1").getBackground()).getCreatedFromResId());
		JobFlow.parkColaAtPicked(hall);
		assertEquals("[A1 free, A2 taken, A3 free, B1 free, B2 free, B3 free]",
				JobFlow.states(LoadContext.getDiningTableDao().getDiningTablesByFloor(floors.get(0).getId())));

		// The seat map is redrawn after parking: A2 shows taken and opens its parked order.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.chair_s, shadowOf(seat(hall, "A2").getBackground()).getCreatedFromResId());
		seat(hall, "A2").performClick();
		JobFlow.assertOpensParkedOrder(hall, seats.get(1));
	}

	@Test
	public void saveWithoutSeatsClosesTheSpinner() throws Exception {
		ScreenActivity screens = (ScreenActivity) JobFlow.tapTile(JobFlow.home("cinema", "301", "1111"), 4);
		JobFlow.click(screens, R.id.save_screen);
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return JobFlow.dialog() instanceof TransparentProgressDialog;
			}
		});
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !JobFlow.dialog().isShowing();
			}
		});
		assertEquals(0, LoadContext.getDiningFloorDao().getAllFloors().size());
	}

	@Test
	public void deleteRemovesTheSavedScreen() throws Exception {
		final ScreenActivity screens = (ScreenActivity) JobFlow.tapTile(JobFlow.home("cinema", "301", "1111"), 4);
		JobFlow.click(screens, R.id.reload_screen);
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return seat(screens, "A1") != null;
			}
		});
		screens.onWindowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		JobFlow.click(screens, R.id.save_screen);
		JobFlow.waitForToast("Screen Inserted..");
		assertEquals(1, LoadContext.getDiningFloorDao().getAllFloors().size());

		JobFlow.click(screens, R.id.delete_screen);
		assertEquals(0, LoadContext.getDiningFloorDao().getAllFloors().size());
	}

	@Test
	public void openSeatOrderWithoutSeatWarnsAndCashRegisterOpensPlainOrder() throws Exception {
		Activity menu = JobFlow.home("cinema", "301", "1111");
		ScreenView hall = (ScreenView) JobFlow.tapTile(menu, 0);
		JobFlow.click(hall, R.id.open_order_button);
		JobFlow.waitForToast("Select Table");
		assertNull(shadowOf(hall).getNextStartedActivity());

		JobFlow.click(hall, R.id.open_register_button);
		Intent register = shadowOf(hall).getNextStartedActivity();
		assertEquals("POS", register.getStringExtra("POS_TYPE"));
		assertEquals("Y", register.getStringExtra("POS_CLEAR"));
	}

	/** The seat labelled so in the screen's seat grid, or null. */
	private static TextView seat(Activity screen, String label) {
		ViewGroup rows = (TableLayout) screen.findViewById(R.id.screen_tableLayout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				View v = row.getChildAt(j);
				if (v instanceof TextView && ((TextView) v).getText().toString().equals(label))
					return (TextView) v;
			}
		}
		return null;
	}
}
