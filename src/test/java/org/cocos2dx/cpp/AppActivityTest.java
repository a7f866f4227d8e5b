/*
 * Gives the app one fixed signing certificate, starts AppActivity and checks the static state
 * onCreate leaves behind: the instance, the Facebook helper, OneSignal's opened handler and the
 * key hash.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import com.onesignal.OneSignal;
import com.valrelix.component.onesignal.OneSignalNotificationOpenedHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startKeepsInstanceAndHelperRegistersHandlerAndHashesSignature() {
		Context app = RuntimeEnvironment.getApplication();
		// The fixed two-byte certificate makes hashkey predictable: its SHA-1 in unwrapped Base64
		// is the 28-character value asserted below.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2 }) };

		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		assertSame(activity, AppActivity.getInstance());
		assertNotNull(AppActivity.mUiLifecycleHelper);
		assertTrue(OneSignal.notificationOpenedHandler instanceof OneSignalNotificationOpenedHandler);
		assertEquals("DKYj4oVfLHXIQq0wL+gg5BtNGX0=", AppActivity.hashkey);
	}
}
