/*
 * Opens a page through OnWeb.viewWebInBox and checks the resulting dialog end to end. It covers
 * the loaded URL, JavaScript being on, the interface registered under WebScriptInterface.NAME with
 * every declared method annotated for scripts, and each bridge call's effect on the spinner, alert
 * and confirm dialogs, the web view's stored data and the activity.
 */
package com.valrelix.component.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class OnWebTest {

	@Test
	public void webBoxShowsThePageWithScriptsAndBFJSWhosCallsWork() throws Exception {
		// The activity is kept so the final exit() check can read isFinishing().
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		OnWeb.viewWebInBox("http://localhost/page.html");

		WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ShadowWebView web = shadowOf(dialog.getWebView());
		assertEquals("http://localhost/page.html", web.getLastLoadedUrl());
		assertTrue(dialog.getWebView().getSettings().getJavaScriptEnabled());
		WebScriptInterface bfjs = (WebScriptInterface) web.getJavascriptInterface(WebScriptInterface.NAME);
		// On Android 4.2 and later, page scripts can call only methods carrying
		// @JavascriptInterface, so every declared method is checked.
		for (Method method : WebScriptInterface.class.getDeclaredMethods()) {
			assertNotNull(method.getName(), method.getAnnotation(JavascriptInterface.class));
		}

		bfjs.showLoading();
		assertTrue(dialog.getSpinner().isShowing());
		bfjs.dismissLoading();
		assertFalse(dialog.getSpinner().isShowing());

		// alert returns true after showing a dialog with the given message.
		assertTrue(bfjs.alert("Title", "Hello"));
		assertEquals("Hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		assertTrue(bfjs.confirm("Clear", "Sure?"));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Clear", shadowOf(confirm).getTitle());
		assertEquals("Sure?", shadowOf(confirm).getMessage());
		// The main looper is idled so that anything the click queued runs before history, cache
		// and form data are checked.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(web.wasClearHistoryCalled() && web.wasClearCacheCalled() && web.wasClearFormDataCalled());

		bfjs.exit();
		assertTrue(activity.isFinishing());
	}
}
