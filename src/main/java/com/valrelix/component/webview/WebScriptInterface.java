package com.valrelix.component.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.cpp.AppActivity;

public class WebScriptInterface {
	private WebDialog webDialog;
	private AppActivity appActivity = AppActivity.getInstance();
	/**
	 * Name under which this object is exposed to page scripts.
	 */
	public static final String NAME = "BFJS";

	public WebScriptInterface(WebDialog webDialog) {
		this.webDialog = webDialog;
	}

	public void showLoading() {
		// The spinner is shown only while the activity is alive and not already showing it.
		if (!AppActivity.getInstance().isFinishing()
				&& webDialog.getSpinner() != null
				&& !webDialog.getSpinner().isShowing()) {
			webDialog.getSpinner().show();
		}
	}

	public void dismissLoading() {
		if (webDialog.getSpinner() != null
				&& webDialog.getSpinner().isShowing()) {
			webDialog.getSpinner().dismiss();
		}
	}

	/**
	 * The builder is never shown, so nothing is cleared here and the call always returns true.
	 */
	public boolean confirm(String title, String message) {
		final AlertDialog.Builder dlg = new AlertDialog.Builder(appActivity);
		dlg.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		dlg.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Pressing ok clears the web view's history, cache and form data.
				if(webDialog != null && webDialog.getWebView() != null){
					webDialog.getWebView().clearHistory();
					webDialog.getWebView().clearCache(true);
					webDialog.getWebView().clearFormData();
				}
				
				dialog.dismiss();

			}
		});
		return true;
	}

	/**
	 * Returns false when the activity is finishing, since no dialog can be shown then.
	 */
	public boolean alert(String title, String message) {
		if (!AppActivity.getInstance().isFinishing()) {
			AlertDialog.Builder alertBldr = new AlertDialog.Builder(appActivity);
			alertBldr.setMessage(message);
			alertBldr.setTitle(title);
			alertBldr.show();
			return true;
		}
		return false;
	}

	public void exit() {
		// This finishes the whole host activity, not just the web dialog.
		AppActivity.getInstance().finish();
	}
}
