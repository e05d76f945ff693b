/*
 * Stores seat matrix rows through the helper's SeatMatrix DAO, finding them by matching the
 * screen_id column against a Screen. ScreenDaoImpl calls insert when saving a screen,
 * getSeatMatrixByScreen when loading one and deleteSeatMatryxByScreen before deleting it.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Screen;
import com.lorrenex.pos.domain.SeatMatrix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SeatMatrixDaoImpl implements SeatMatrixDao{

	@Override
	public void insert(SeatMatrix dto) throws Exception {
		LoadContext.getHelper().getSeatMatrixDao().create(dto);
	}

	@Override
	public void update(SeatMatrix dto) throws Exception {
		LoadContext.getHelper().getSeatMatrixDao().update(dto);
	}

	@Override
	public void delete(SeatMatrix dto) throws Exception {
		LoadContext.getHelper().getSeatMatrixDao().delete(dto);
	}

	@Override
	public void deleteAll() throws Exception {
		List<SeatMatrix> seatMatrixs=new ArrayList<SeatMatrix>();
		seatMatrixs=LoadContext.getHelper().getSeatMatrixDao().queryForAll();
		for (SeatMatrix seatMatrix : seatMatrixs) {
			delete(seatMatrix);
		}
	}

	/**
	 * Returns the first row found, ignoring any further rows, or null when the screen has none;
	 * the size is printed for tracing.
	 */
	@Override
	public SeatMatrix getSeatMatrixByScreen(Screen screen) throws Exception {
		List<SeatMatrix> sMatrixs=new ArrayList<SeatMatrix>();
		sMatrixs=LoadContext.getHelper().getSeatMatrixDao().queryBuilder().where().eq("screen_id", screen).query();
		System.out.println("SEAT MATRIX SIZE   "+sMatrixs.size());
		Iterator<SeatMatrix> iterator=sMatrixs.iterator();
		return iterator.hasNext() ? iterator.next() : null;
	}

	/**
	 * Removes every matrix row of the screen, one delete per row, so extra rows beyond the first
	 * are cleared too.
	 */
	@Override
	public void deleteSeatMatryxByScreen(Screen screen) throws Exception {
		List<SeatMatrix> sMatrixs=new ArrayList<SeatMatrix>();
		sMatrixs=LoadContext.getHelper().getSeatMatrixDao().queryBuilder().where().eq("screen_id", screen).query();
		System.out.println("SEAT MATRIX SIZE   "+sMatrixs.size());
		for (SeatMatrix sm : sMatrixs) {
			delete(sm);
		}
	}

}
