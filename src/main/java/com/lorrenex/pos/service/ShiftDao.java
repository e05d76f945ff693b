/*
 * Contract for storing shifts, clearing them, and reading a shift code.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Shift;

public interface ShiftDao {
	
	public void insert(Shift dto) throws Exception;
	
	public void deleteAll() throws Exception;
	
	public String getShiftCode();

}
