/*
 * Shows a title bar with a spinner of screens and reload, save and delete buttons. onCreate loads
 * every screen into screenCinemas, which backs the spinner adapter directly, so a spinner position
 * is also an index into that list. The selected entry is kept in screenCinema. The reload button
 * passes that selection to reloadButtonActionPerformed, while save and delete call their handlers
 * with no arguments.
 */
package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.lorrenex.epos.activity.R;
import com.lorrenex.pos.domain.ScreenCinema;
import com.lorrenex.pos.service.LoadContext;

import java.util.ArrayList;
import java.util.List;

public class ScreenActionbarActivity extends Activity {
	Spinner spinner ;
	
	/**
	 * Null until the spinner reports a selection, and stays null if loading the screens failed or
	 * returned none.
	 */
	ScreenCinema screenCinema;
	List<ScreenCinema> screenCinemas = new ArrayList<ScreenCinema>();
	ArrayAdapter<ScreenCinema> dataAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.menubar_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.screen_actionbar_layout);
		spinner = (Spinner)findViewById(R.id.spinner_screens);

		Button reload = (Button)findViewById(R.id.reload_screen);
		Button save = (Button)findViewById(R.id.save_screen);
		Button delete = (Button)findViewById(R.id.delete_screen);

		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without a selection the click is only logged.
				if(screenCinema!=null){
					reloadButtonActionPerformed(screenCinema);
				}else{
					System.out.println("Screen CINEMA IS NULL");
				}
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveButtonActionPerformed();
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteButtonActionPerformed();
			}
		});
		
		try {
			screenCinemas.clear();
			screenCinemas.addAll(LoadContext.getScreenCinemaDao().findAllScreens());
			// ArrayAdapter shows each ScreenCinema in the spinner through its toString.
			dataAdapter = new ArrayAdapter<ScreenCinema>(this, android.R.layout.simple_spinner_item, screenCinemas);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);

		} catch (Exception e) {
			// On failure no adapter is set, so the spinner stays empty and reload clicks are only
			// logged.
			e.printStackTrace();
		}
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A spinner usually reports its initial position once laid out, so the first
				// screen becomes the selection without a tap.
				screenCinema = screenCinemas.get(position);
				System.out.println(screenCinema.getRefId()+" >>>>>>>>>>");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	public void reloadButtonActionPerformed(ScreenCinema screenCinema) {
	}

	public void deleteButtonActionPerformed() {
	}

	public void saveButtonActionPerformed() {
	}
}
