/*
 * Contract for the seat matrix rows tied to screens: basic writes, bulk delete, and fetching or
 * deleting by owning screen.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Screen;
import com.lorrenex.pos.domain.SeatMatrix;

public interface SeatMatrixDao {
	
	public void insert(SeatMatrix dto) throws Exception;
	
	public void update(SeatMatrix dto) throws Exception;
	
	public void delete(SeatMatrix dto) throws Exception;
	
	public void deleteAll() throws Exception;
	
	public SeatMatrix getSeatMatrixByScreen(Screen screen) throws Exception;
	
	public void deleteSeatMatryxByScreen(Screen screen) throws Exception;

}
