package com.lorrenex.epos.activity;

import android.app.Activity;

import com.lorrenex.pos.service.LoadContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SetupLoginTest {

	@Test
	public void setupThenLoginOpensHomeMenu() throws Exception {
		Activity menu = JobFlow.home("bistro", "101", "1234");
		assertEquals(MenuActivity.class, menu.getClass());
		assertEquals(2, LoadContext.getBranchService().findAllBranchs().size());
	}
}
