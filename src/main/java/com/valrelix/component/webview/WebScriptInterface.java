/*
 * Bridges page JavaScript to native UI. Pages can toggle the given WebDialog's loading spinner,
 * raise alert and confirm dialogs, and close the activity. The methods share two pieces of state:
 * the WebDialog passed at construction and the AppActivity singleton.
 */
package com.valrelix.component.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;

import org.cocos2dx.cpp.AppActivity;

public class WebScriptInterface {
	private WebDialog webDialog;
	/**
	 * This instance is captured once at construction and used to build dialogs, while the
	 * finishing checks read the current instance instead.
	 */
	private AppActivity appActivity = AppActivity.getInstance();
	public static final String NAME = "BFJS";

	public WebScriptInterface(WebDialog webDialog) {
		this.webDialog = webDialog;
	}

	@JavascriptInterface
	public void showLoading() {
		// The guards stop repeated calls from reshowing a spinner that is already open.
		if (!AppActivity.getInstance().isFinishing()
				&& webDialog.getSpinner() != null
				&& !webDialog.getSpinner().isShowing()) {
			webDialog.getSpinner().show();
		}
	}

	@JavascriptInterface
	public void dismissLoading() {
		if (webDialog.getSpinner() != null
				&& webDialog.getSpinner().isShowing()) {
			webDialog.getSpinner().dismiss();
		}
	}

	/**
	 * Shows the title and message with cancel and ok, and returns true at once; ok clears the web
	 * view.
	 */
	@JavascriptInterface
	public boolean confirm(String title, String message) {
		final AlertDialog.Builder dlg = new AlertDialog.Builder(appActivity);
		dlg.setTitle(title);
		dlg.setMessage(message);
		dlg.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		dlg.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				if(webDialog != null && webDialog.getWebView() != null){
					webDialog.getWebView().clearHistory();
					webDialog.getWebView().clearCache(true);
					webDialog.getWebView().clearFormData();
				}
				
				dialog.dismiss();

			}
		});
		dlg.show();
		// The method returns before the user answers, so the result never reflects their choice.
		return true;
	}

	@JavascriptInterface
	public boolean alert(String title, String message) {
		if (!AppActivity.getInstance().isFinishing()) {
			AlertDialog.Builder alertBldr = new AlertDialog.Builder(appActivity);
			alertBldr.setMessage(message);
			alertBldr.setTitle(title);
			alertBldr.show();
			return true;
		}
		// False means the activity was finishing and no dialog was shown.
		return false;
	}

	@JavascriptInterface
	public void exit() {
		AppActivity.getInstance().finish();
	}
}
