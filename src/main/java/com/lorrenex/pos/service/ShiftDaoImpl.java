/*
 * Keeps shift rows through the helper's Shift DAO, clearing them in one batch delete and reading
 * the code of the first row.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Shift;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ShiftDaoImpl implements ShiftDao{

	@Override
	public void insert(Shift dto) throws Exception {
		LoadContext.getHelper().getShiftDao().create(dto);
	}

	@Override
	public void deleteAll() throws Exception {
		List<Shift> shifts=new ArrayList<Shift>();
		shifts=LoadContext.getHelper().getShiftDao().queryForAll();
		// The batch delete runs only when at least one row exists.
		if(shifts.size()>0)
		{
			LoadContext.getHelper().getShiftDao().delete(shifts);
		}
	}

	/**
	 * Returns the first row's code, or null when there are no shifts or the query throws
	 * SQLException, which is printed rather than passed on.
	 */
	@Override
	public String getShiftCode() {
		List<Shift> shifts=new ArrayList<Shift>();
		try {
			shifts=LoadContext.getHelper().getShiftDao().queryForAll();
			if(shifts.size()>0)
			{
				return shifts.get(0).getCode();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	

}
