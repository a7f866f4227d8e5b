/*
 * Builds a dialog whose whole content is a web view that loads the given URL as soon as it is
 * built, and keeps a progress dialog beside it that is not shown here; the WebScriptInterface
 * added to the page holds this dialog, so page scripts reach both through the two getters.
 */
package com.valrelix.component.webview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.webkit.WebView;

/**
 * Dialog that shows a page in a web view, with JavaScript on and WebScriptInterface exposed to
 * the page's scripts under WebScriptInterface.NAME.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebDialog extends Dialog {

	private WebView mWebView;
	private ProgressDialog mSpinner;

	private WebDialog(Context context, String url) {
		super(context);
		mSpinner = new ProgressDialog(context);
		mWebView = new WebView(context);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Added before loadUrl because a WebView injects such objects only into pages loaded after
		// the call, so the first page can already use it.
		mWebView.addJavascriptInterface(new WebScriptInterface(this), WebScriptInterface.NAME);
		mWebView.loadUrl(url);
		setContentView(mWebView);
	}

	public ProgressDialog getSpinner() {
		return mSpinner;
	}

	public WebView getWebView() {
		return mWebView;
	}

	public static class Builder {
		private Context mContext;
		private String mUrl;

		public Builder(Context context, String url) {
			mContext = context;
			mUrl = url;
		}

		public WebDialog build() {
			return new WebDialog(mContext, mUrl);
		}
	}
}
