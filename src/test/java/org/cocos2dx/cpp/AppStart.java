package org.cocos2dx.cpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start, run by the README's start command and kept out of the suite: launches
 * AppActivity in Robolectric, the Android host here, and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		// Set before the activity starts so its startup log lines print too.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).setup();
	}
}
