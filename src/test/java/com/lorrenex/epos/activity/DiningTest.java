package com.lorrenex.epos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.domain.DiningTable;
import com.lorrenex.pos.service.LoadContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13 floor designer and J11 table service (shared/notes/jobs.md), from the home menu of tenant
 * bistro (restaurant with table orders, no cinema screens): tile 4 opens the designer, tile 0 the
 * floor plan.
 */
@RunWith(RobolectricTestRunner.class)
public class DiningTest {

	@Test
	public void floorDrawnSavedThenServedShowsTableTaken() throws Exception {
		Activity menu = JobFlow.home("bistro", "101", "1234");
		DiningTableActivity designer = (DiningTableActivity) JobFlow.tapTile(menu, 4);
		newFloor(designer, "Patio");

		// A circle dragged into place, a rectangle, a circle, and a stray one deleted again.
		View plan = designer.diningView;
		drag(plan, 100, 100, 140, 120);
		tool(designer, 1);
		drag(plan, 300, 100, 300, 200);
		tool(designer, 0);
		drag(plan, 500, 100, 500, 100);
		drag(plan, 500, 400, 500, 400);
		JobFlow.click(designer, R.id.delete_dining);
		JobFlow.click(designer, R.id.save_dining);
		assertEquals("Tables added successfully", JobFlow.toast());

		List<DiningFloor> floors = LoadContext.getDiningFloorDao().getAllFloors();
		assertEquals(1, floors.size());
		assertEquals("Patio", floors.get(0).getFloorName());
		List<DiningTable> tables = LoadContext.getDiningTableDao().getDiningTablesByFloor(floors.get(0).getId());
		assertEquals("[Table 1 circle 140,120, Table 2 rectangle 300,200, Table 3 circle 500,100]", describe(tables));

		// Home, then tile 0: the plan of the saved floor. One table at a time: Table 1 picked, then
		// Table 2, which a tap on the bare floor leaves picked and which gets a parked table order.
		designer.finish();
		DiningAreaActivity area = openFloor(menu);
		tap(area.diningView, 140, 120);
		tap(area.diningView, 300, 200);
		tap(area.diningView, 650, 450);
		JobFlow.parkColaAtPicked(area);
		assertEquals("[Table 1 free, Table 2 taken, Table 3 free]",
				JobFlow.states(LoadContext.getDiningTableDao().getDiningTablesByFloor(floors.get(0).getId())));

		// Opened again, the taken table opens its parked order with the Cola.
		JobFlow.click(area, R.id.home_dining_button);
		area = openFloor(menu);
		tap(area.diningView, 300, 200);
		JobFlow.assertOpensParkedOrder(area, tables.get(1));
	}

	@Test
	public void designerRefusesEmptyCanvasThenUpdatesStoredFloor() throws Exception {
		Activity menu = JobFlow.home("bistro", "101", "1234");
		DiningTableActivity designer = (DiningTableActivity) JobFlow.tapTile(menu, 4);
		View plan = designer.diningView;
		newFloor(designer, "Bar");
		drag(plan, 100, 100, 100, 100);
		JobFlow.click(designer, R.id.clear_dining);
		JobFlow.click(designer, R.id.save_dining);
		assertEquals("Empty Canvas !!", JobFlow.toast());
		assertEquals(0, LoadContext.getDiningFloorDao().getAllFloors().size());

		newFloor(designer, "Bar");
		drag(plan, 100, 100, 100, 100);
		drag(plan, 300, 100, 300, 100);
		JobFlow.click(designer, R.id.save_dining);
		assertEquals("Tables added successfully", JobFlow.toast());

		// The stored floor picked in the spinner comes back; Table 1 is moved and saved again.
		((Spinner) designer.findViewById(R.id.spinner1)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		frame(plan);
		drag(plan, 100, 100, 150, 250);
		JobFlow.click(designer, R.id.save_dining);
		assertEquals("Tables updated successfully", JobFlow.toast());
		List<DiningFloor> floors = LoadContext.getDiningFloorDao().getAllFloors();
		assertEquals(1, floors.size());
		assertEquals("[Table 1 circle 150,250, Table 2 circle 300,100]",
				describe(LoadContext.getDiningTableDao().getDiningTablesByFloor(floors.get(0).getId())));
	}

	@Test
	public void openTableWithoutTableWarnsAndCashRegisterOpensPlainOrder() throws Exception {
		Activity menu = JobFlow.home("bistro", "101", "1234");
		final DiningAreaActivity area = (DiningAreaActivity) JobFlow.tapTile(menu, 0);
		JobFlow.click(area, R.id.open_order_button);
		JobFlow.waitForToast("Select Table");
		assertNull(shadowOf(area).getNextStartedActivity());

		JobFlow.click(area, R.id.open_register_button);
		Intent register = shadowOf(area).getNextStartedActivity();
		assertEquals("POS", register.getStringExtra("POS_TYPE"));
		assertEquals("Y", register.getStringExtra("POS_CLEAR"));
	}

	private static void newFloor(Activity designer, String floorName) throws Exception {
		JobFlow.click(designer, R.id.new_dining);
		Dialog name = JobFlow.dialogWith(R.id.floorname_text);
		JobFlow.type(name, R.id.floorname_text, floorName);
		JobFlow.click(name, R.id.floor_save_button);
	}

	/** Tile 0, then the first stored floor in the spinner. */
	private static DiningAreaActivity openFloor(Activity menu) throws Exception {
		DiningAreaActivity area = (DiningAreaActivity) JobFlow.tapTile(menu, 0);
		((Spinner) area.findViewById(R.id.floor_spinner)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		frame(area.diningView);
		return area;
	}

	/** "name type x,y" per table. */
	private static String describe(List<DiningTable> tables) {
		StringBuilder text = new StringBuilder();
		for (DiningTable t : tables)
			text.append(text.length() == 0 ? "" : ", ").append(t.getTableName()).append(" ").append(t.getType())
					.append(" ").append((int) t.getTable_x_pos()).append(",").append((int) t.getTable_y_pos());
		return "[" + text + "]";
	}

	private static void tool(Activity designer, int index) {
		((ViewGroup) designer.findViewById(R.id.dining_tools_container)).getChildAt(index).performClick();
	}

	private static void drag(View view, int x, int y, int toX, int toY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
		frame(view);
	}

	/** Draws the view once, as the screen does after each invalidate; DiningView names its tables while drawing. */
	private static void frame(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
	}

	private static void tap(View view, int x, int y) {
		drag(view, x, y, x, y);
	}
}
