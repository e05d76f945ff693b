/*
 * Screen with a custom title bar holding a floor spinner and buttons for opening an order, opening
 * the register and going back. The spinner lists a placeholder entry followed by every floor
 * returned by the dining floor DAO. Picking an entry stores it as the selected floor and calls
 * onFloorChanged. The button and selection actions are public methods that here only print a line
 * or do nothing, and getSelectedDiningFloor returns the last pick.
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
import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.service.LoadContext;

import java.util.ArrayList;
import java.util.List;

public class DiningAreaMenuBarActivity extends Activity {
	
	public Spinner spinner; 
	
	public List<DiningFloor> floors = new ArrayList<DiningFloor>();
	
	// Array Adapter
	ArrayAdapter<DiningFloor> dataAdapter;

	private DiningFloor diningFloor;
	
	public DiningFloor getSelectedDiningFloor()
	{
		return diningFloor;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
	    // Must come before setContentView, because the platform rejects window features requested
	    // after the content is set.
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    
	    setContentView(R.layout.menubar_activity);
	    
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.dining_area_menu_bar_activity);
		
		spinner=(Spinner)findViewById(R.id.floor_spinner);
		Button openOrderButton=(Button)findViewById(R.id.open_order_button);
		Button openRegisterButton=(Button)findViewById(R.id.open_register_button);
		Button backButton=(Button)findViewById(R.id.home_dining_button);
		
		try{
			floors.clear();
			// The placeholder sits at index 0, so spinner positions map straight onto floors:
			// position 2 is the second floor from the DAO.
			DiningFloor diningFloor = new DiningFloor();
			diningFloor.setFloorName("Select Floor");
			floors.add(diningFloor);
			// If the DAO call throws, the exception is printed and the list keeps only the
			// placeholder.
			floors.addAll(LoadContext.getDiningFloorDao().getAllFloors());
		}catch(Exception ex){ex.printStackTrace();}
		
		try{
		  // ArrayAdapter shows each DiningFloor through its toString.
		  dataAdapter= new ArrayAdapter<DiningFloor>(this, android.R.layout.simple_spinner_item,floors);
		 
		  dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  spinner.setAdapter(dataAdapter);
		}catch(Exception ex){ex.printStackTrace();}
		
		openOrderButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				startTableRegister();
			}
		});
		
		
		openRegisterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				startCashRegister();
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				closeActivity();
			}
		});
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) 
			{
			     // An item was selected; remember the chosen floor
			     diningFloor=floors.get(pos);
			     onFloorChanged();
			}
			
			public void onNothingSelected(AdapterView<?> parent) 
			{// nothing to perform 
			}
		});
	}

	public void startTableRegister() {
		System.out.println("STARTING POS LAYOUT");	
	}
	
	public void startCashRegister(){
		System.out.println("Opening Cash register");
	}
	
	public void onFloorChanged() {
		System.out.println("Floor Changed...");
	}
	
	public void closeActivity(){}

}
