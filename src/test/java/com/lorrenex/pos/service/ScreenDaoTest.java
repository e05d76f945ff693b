/*
 * Tests, under Robolectric, that a screen stored through ScreenDao with a 3 by 4 seat matrix and
 * two seats can be read back by cinema screen name and by screen id, and that deleting it also
 * removes its matrix and seats. Setup runs before each test: it starts LoadContext, inserts a
 * cinema record that ties the name "Audi 1" to ref id 7, and then inserts the screen with id "7".
 */
package com.lorrenex.pos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrenex.pos.domain.Screen;
import com.lorrenex.pos.domain.ScreenCinema;
import com.lorrenex.pos.domain.ScreenLayout;
import com.lorrenex.pos.domain.SeatMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Cinema screens with their seat matrix and seat layout, through ScreenDao and the DAOs it calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenDaoTest {

    /**
     * Kept after insert so that the seat-matrix and layout DAOs can be queried with the same
     * object, including after the delete.
     */
    private Screen screen;

    @Before
    public void openDatabaseWithAScreen() throws Exception {
        // LoadContext has to be set up with the application before any of its DAO getters are
        // called.
        LoadContext.init(RuntimeEnvironment.getApplication());
        ScreenCinema cinema = new ScreenCinema();
        cinema.setRefId(7);
        cinema.setScreen("Audi 1");
        // This record is what makes the name lookups work: "Audi 1" resolves to ref id 7, returned
        // as "7", which matches the screen id set below.
        LoadContext.getScreenCinemaDao().insert(cinema);
        SeatMatrix matrix = new SeatMatrix();
        matrix.setRows(3);
        matrix.setCols(4);
        screen = new Screen();
        screen.setScreen_id("7");
        screen.setRc(matrix);
        // Two seats, which is why the layout size checks expect 2, or 0 after delete.
        screen.setLayout(Arrays.asList(seat("A1"), seat("A2")));
        LoadContext.getScreenDao().insert(screen);
    }

    @Test
    public void screenIsFoundByNameAndIdWithSeats() throws Exception {
        assertEquals("7", LoadContext.getScreenCinemaDao().getScreenIdByName("Audi 1"));
        // A name with no cinema record yields null rather than an exception.
        assertNull(LoadContext.getScreenCinemaDao().getScreenIdByName("Audi 2"));

        Screen byName = LoadContext.getScreenDao().getLayoutByScreenName("Audi 1");
        assertEquals(3, byName.getRc().getRows());
        assertEquals(2, byName.getLayout().size());
        assertEquals(4, LoadContext.getScreenDao().getLayoutByScreenId("7").getRc().getCols());
        assertEquals(4, LoadContext.getSeatMatrixDao().getSeatMatrixByScreen(screen).getCols());
        assertEquals(2, LoadContext.getScreenLayoutDao().getAllLayoutsByScreen(screen).size());
        // An id that was never inserted yields null.
        assertNull(LoadContext.getScreenDao().getLayoutByScreenId("8"));
    }

    @Test
    public void deletingAScreenDeletesItsSeats() throws Exception {
        LoadContext.getScreenDao().deleteScreenByScreenId("7");

        assertNull(LoadContext.getScreenDao().getLayoutByScreenId("7"));
        assertNull(LoadContext.getSeatMatrixDao().getSeatMatrixByScreen(screen));
        // After delete the layout lookup returns an empty list, not null.
        assertEquals(0, LoadContext.getScreenLayoutDao().getAllLayoutsByScreen(screen).size());
    }

    /**
     * The two seats differ only in id; each gets flag "A".
     */
    private static ScreenLayout seat(String id) {
        ScreenLayout seat = new ScreenLayout();
        seat.setSeat_id(id);
        seat.setSeat_flag("A");
        return seat;
    }
}
