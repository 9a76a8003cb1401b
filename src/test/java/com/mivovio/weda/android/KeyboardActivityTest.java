/*
 * Checks that GetKeyboardHeight reports the decor view's height minus the visible frame, which is
 * the space a keyboard would cover.
 */
package com.mivovio.weda.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardActivityTest {
	@Test
	public void keyboardHeightIsDecorMinusVisibleFrame() {
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyboardActivity keyboard = new KeyboardActivity(act);
		// a 1200 px window on Robolectric's 470 px screen: 730 px of it lie outside the visible frame
		act.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 1200);
		// Idling the main looper lets the layout pass run, so the new window size is measured
		// before the height is read.
		shadowOf(Looper.getMainLooper()).idle();

		keyboard.GetKeyboardHeight();
		assertEquals("730", GameHost.message("GetKeyboardHeight"));
	}
}
