/*
 * Opens a URL in a WebDialog over the current AppActivity. The work is posted to the UI thread, so
 * callers on any thread can use it.
 */
package com.valrelix.component.webview;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Utils;

@SuppressLint("SetJavaScriptEnabled")
public class OnWeb {

	public static View mView = null;
	public static WebView mWebView = null;

	public OnWeb(String sgid, long id) {

	}

	public static void viewWebInBox(final String url) {
		AppActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// When the activity is finishing, no dialog is built.
					if (!AppActivity.getInstance().isFinishing()) {
						WebDialog.Builder builder = new WebDialog.Builder(AppActivity.getInstance(), url);
						builder.build().show();
					}
				} catch (Exception e) {
					// Failures are only logged and never reach the caller.
					Utils.out("OnWeb", "viewWebInBox: " + e.getMessage());
				}
			}
		});
	}
}
