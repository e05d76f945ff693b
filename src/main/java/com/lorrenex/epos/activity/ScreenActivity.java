/*
 * Loads a screen's seat layout, draws it as a grid, records where each labelled seat sits on
 * screen, and saves those seats as a dining floor along with the layout. A reload starts
 * ScreenLayoutRunnable on a worker thread, which downloads the seats and then messages
 * loadHandler; that handler rebuilds the grid through generateScreenMatrix and BuildTable. Once
 * the window gains or loses focus, a posted task reads the drawn cells into diningTables. Saving
 * hands a copy of that list to SaveScreen on another thread, which reports back through
 * saveHandler. The fields screen and screenCinema are written on the UI thread and read by the
 * worker threads.
 */
package com.lorrenex.epos.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorrenex.epos.customActivity.CustomToastImpl;
import com.lorrenex.epos.customActivity.ScreenActionbarActivity;
import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.domain.DiningTable;
import com.lorrenex.pos.domain.Screen;
import com.lorrenex.pos.domain.ScreenCinema;
import com.lorrenex.pos.domain.ScreenLayout;
import com.lorrenex.pos.domain.SeatMatrix;
import com.lorrenex.pos.service.InventoryService;
import com.lorrenex.pos.service.InventoryServiceImpl;
import com.lorrenex.pos.service.LoadContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ScreenActivity extends ScreenActionbarActivity {

	/**
	 * Holds only the TableRows added by BuildTable; the focus task casts every child to TableRow
	 * on that basis.
	 */
	TableLayout table_layout;

	/**
	 * Layout from the last generateScreenMatrix call; it is reset to null before each lookup, so
	 * it stays null when no layout is found.
	 */
	Screen screen = null;
	/**
	 * Set by each reload; save, delete and loadHandler's code 2 all read it, and it is null until
	 * the first reload.
	 */
	private ScreenCinema screenCinema;
	private Context cont;
	private TransparentProgressDialog pd;
	private Handler saveHandler;
	private Handler loadHandler;

	/**
	 * Filled on the UI thread by the focus task; save passes on a copy rather than this list.
	 */
	private List<DiningTable> diningTables = new ArrayList<DiningTable>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_seats_activity);
		table_layout = (TableLayout) findViewById(R.id.screen_tableLayout);
		cont = this;
		pd = new TransparentProgressDialog(this, R.drawable.spinner);
		// Created in onCreate with no looper given, so it binds to the UI thread's looper and its
		// callbacks may change views; code 1 shows the spinner, 2 reports success, 3 reports
		// failure, and any other code, such as the 0 sent for an empty save, just dismisses and
		// clears.
		saveHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {

				case 1:
					pd.show();
					break;
				case 2:
					pd.dismiss();
					clearView();
					CustomToastImpl toast = new CustomToastImpl();
					toast.successToast(cont, "Screen Inserted..");
					break;
				case 3:
					pd.dismiss();
					clearView();
					CustomToastImpl ct = new CustomToastImpl();
					ct.errorToast(cont, "Insertion Failed");
					break;
				default:
					pd.dismiss();
					clearView();
					break;
				}
				return false;
			}
		});
		// Code 1 clears the grid while the download runs; code 2 rebuilds it from the stored
		// layout of the current screenCinema.
		loadHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					pd.show();
					clearView();
					break;
				case 2:
					pd.dismiss();
					// The numeric refId becomes the string key the lookup expects; for example, 12
					// becomes "12".
					generateScreenMatrix(screenCinema.getRefId() + "");
					break;

				default:
					pd.dismiss();
					break;
				}
				return false;
			}
		});

	}

	private void clearView() {
		if (table_layout != null) {
			table_layout.removeAllViews();
			System.out.println("Table cleared >> Alex..");
		}
	}

	/**
	 * A failed lookup leaves screen null and the grid empty. An exception while building, such as
	 * a null seat flag, is caught by the outer try, so any rows added before it stay on screen.
	 */
	public void generateScreenMatrix(String scid) {
		try {
			clearView();
			screen = null;
			try {
				screen = LoadContext.getScreenDao().getLayoutByScreenId(scid);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (screen != null) {
		 		BuildTable(screen.getRc(), screen.getLayout());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on every focus gain and loss without checking hasFocus; posting to table_layout defers
	 * the read until after layout, so the positions it reads are measured values.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Record the on-screen position of every labelled seat as a dining table
		table_layout.post(new Runnable() {
			@Override
			public void run() {
				diningTables.clear();
				for (int i = 0; i < table_layout.getChildCount(); i++) {
					TableRow tr = (TableRow) table_layout.getChildAt(i);
					for (int j = 0; j < tr.getChildCount(); j++) {
						View v = tr.getChildAt(j);
						// Only cells with text count; BuildTable gives text only to bookable
						// seats, so blank spacer cells are skipped, as is a seat whose id is
						// exactly "R", since its label ends up empty.
						if (v instanceof TextView && !((((TextView) v).getText()
								.toString()).isEmpty())) {
							int[] screenPos = new int[2];
							int[] windowPos = new int[2];
							v.getLocationOnScreen(screenPos);
							v.getLocationInWindow(windowPos);
							Rect r = new Rect();
							v.getLocalVisibleRect(r);
							System.out.println(screenPos[0] + "    " + screenPos[1] + "   "
									+ windowPos[0] + "     " + windowPos[1] + "  " + r.right
									+ "   " + r.bottom);

							DiningTable diningTable = new DiningTable();
							diningTable.setIsReserved("N");
							diningTable.setIsSelected("N");
							// The position comes from getLocationOnScreen, which gives absolute
							// screen coordinates; windowPos is only printed.
							diningTable.setTable_x_pos(screenPos[0]);
							diningTable.setTable_y_pos(screenPos[1]);
							diningTable
							.setTableName(((TextView) v).getText().toString());
							diningTable.setType("CHAIR");
							// For a fully visible cell the local visible rect starts at 0,0, so
							// right and bottom equal its width and height; here they are stored
							// through setTop and setLeft respectively.
							diningTable.setTop(r.right);
							diningTable.setLeft(r.bottom);
							diningTables.add(diningTable);
						}
					}
				}
			}
		});

	}

	@SuppressWarnings("deprecation")
	private void BuildTable(SeatMatrix seatMatrix,
			Collection<ScreenLayout> screenLayouts) {
		// One more than the count, so a count of 8 loops rows 0 to 8; rows with no layout entries
		// are added empty.
		int rows = seatMatrix.getRows() + 1;
		int cols = seatMatrix.getCols() + 1;

		HashMap<String, ScreenLayout> screenMap = new HashMap<String, ScreenLayout>();

		for (ScreenLayout layout : screenLayouts) {
			screenMap.put(layout.getRow_no() + "," + layout.getCol_no(), layout);
		}
		for (int i = 0; i < rows; i++) {
			TableRow row = new TableRow(this);
			TableLayout.LayoutParams pRowTop = new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT);
			// With equal weights, the rows share the table's height evenly.
			pRowTop.weight = 1.0f;

			for (int j = 0; j < cols; j++) {
				if (screenMap.get(i + "," + j) != null) {
					ScreenLayout screenLayout = screenMap.get(i + "," + j);
						if (screenLayout.getSeat_flag().equals("1")
								&& screenLayout.getInternet_booked()
										.equals("1")) {
							TextView tv = new TextView(this);
							tv.setBackgroundResource(R.drawable.chair);
							tv.setPadding(5, 5, 5, 5);
							// replaceFirst drops only the first "R", so "R12" becomes "12" and
							// "A1R" becomes "A1"; the resulting label later becomes the
							// DiningTable name.
							tv.setText(screenLayout.getSeat_id().replaceFirst(
									"R", ""));
							tv.setGravity(Gravity.CENTER);
							tv.setTypeface(null, Typeface.BOLD);
							tv.setTextColor(Color.parseColor("#000000"));
							row.addView(tv, new TableRow.LayoutParams(
									TableRow.LayoutParams.FILL_PARENT,
									TableRow.LayoutParams.WRAP_CONTENT));
						} else {
							TextView tv = new TextView(this);
							tv.setPadding(5, 5, 5, 5);
							row.addView(tv, new TableRow.LayoutParams(
									TableRow.LayoutParams.FILL_PARENT,
									TableRow.LayoutParams.WRAP_CONTENT));
						}
					

				}
			}
			// Every row is added, even an empty one, so the grid always has the full row count.
			table_layout.addView(row, pRowTop);
		}
	}

	@Override
	public void reloadButtonActionPerformed(ScreenCinema screenCinema) {
		super.reloadButtonActionPerformed(screenCinema);
		this.screenCinema = screenCinema;
		// The download runs off the UI thread; its result reaches the grid only through loadHandler.
		new Thread(new ScreenLayoutRunnable(screenCinema)).start();
	}

	@Override
	public void saveButtonActionPerformed() {
		super.saveButtonActionPerformed();
		// Saves a copy of the seats recorded at the last focus change, which the next focus
		// change clears and refills.
		new Thread(new SaveScreen(new ArrayList<DiningTable>(diningTables), screenCinema)).start();
	}

	@Override
	public void deleteButtonActionPerformed() {
		// Both deletes run on the UI thread inside one try, so a failure in the first skips the
		// second; no message or redraw follows either way.
		super.deleteButtonActionPerformed();
		try {
			LoadContext.getScreenDao().deleteScreenByScreenId(
					screenCinema.getRefId() + "");
			LoadContext.getDiningFloorDao().deleteDiningFloorByName(
					screenCinema.getScreen());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the stored floor and screen layout for screenCinema with the recorded seats,
	 * reporting through saveHandler.
	 */
	class SaveScreen implements Runnable {
		List<DiningTable> diningTables;
		ScreenCinema screenCinema;

		public SaveScreen(List<DiningTable> diningTables,
				ScreenCinema screenCinema) {
			this.diningTables = diningTables;
			this.screenCinema = screenCinema;
		}

		@Override
		public void run() {
			// The spinner is requested before any work starts, so every path below ends by sending
			// a message that dismisses it.
			saveHandler.sendEmptyMessage(1);
			 
			// With no recorded seats nothing is deleted or written, and the spinner is dismissed.
			if (diningTables.size() > 0) {

				try {
					// Old rows for this screen id and floor name go first so the inserts replace
					// them; if that fails, nothing is inserted.
					LoadContext.getScreenDao().deleteScreenByScreenId(
							screenCinema.getRefId() + "");

					LoadContext.getDiningFloorDao().deleteDiningFloorByName(
							screenCinema.getScreen());
				} catch (Exception e1) {
					saveHandler.sendEmptyMessage(3);
					e1.printStackTrace();
					return;
				}

				DiningFloor df = new DiningFloor();
				df.setDateCreated("");

				// Every floor saved here gets the fixed profit centre "DINE IN".
				df.setProfitCenter("DINE IN");

				df.setDiningTables(diningTables);
				df.setFloorName(screenCinema.getScreen());

				try {

					// The floor is inserted before the layout; if the layout insert fails, the
					// floor stays written and code 3 is still sent.
					LoadContext.getDiningFloorDao().insert(df);

					// screen is the layout last loaded by generateScreenMatrix; without a reload
					// only the floor is written.
					if (screen != null)
						LoadContext.getScreenDao().insert(screen);

					System.out.println("Inserted....");
					saveHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					saveHandler.sendEmptyMessage(3);
				}
			} else {
				// Code 0 falls into saveHandler's default branch, which dismisses the spinner and
				// clears the grid without a toast.
				saveHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Downloads the seats for one screen on a worker thread and then asks loadHandler to redraw.
	 * Code 2 is sent even when the download throws, so the grid is then rebuilt from whatever
	 * getLayoutByScreenId returns.
	 */
	class ScreenLayoutRunnable implements Runnable {
		ScreenCinema screenCinema;

		public ScreenLayoutRunnable(ScreenCinema screenCinema) {
			this.screenCinema = screenCinema;
		}

		@Override
		public void run() {
			loadHandler.sendEmptyMessage(1);

			InventoryService inventoryService = new InventoryServiceImpl();
			try {
				inventoryService.downloadSeatsByScreen((int) screenCinema.getRefId());
			} catch (Exception e) {
				e.printStackTrace();
			}

			loadHandler.sendEmptyMessage(2);
		}

	}
}
