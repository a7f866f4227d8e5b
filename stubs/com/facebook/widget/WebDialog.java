package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK's web dialogs (feed and app requests): no Facebook page is
 * loaded; a plain dialog shows which dialog it is and its parameters.
 */
public class WebDialog extends Dialog {

	public final String action;
	public final Bundle parameters;

	private WebDialog(Context context, String action, Bundle parameters) {
		super(context);
		this.action = action;
		this.parameters = parameters;
		setTitle(action);
		TextView text = new TextView(context);
		text.setText(String.valueOf(parameters));
		setContentView(text);
	}

	public static class Builder {
		private Context mContext;
		private String mAction;
		private Bundle mParameters;

		Builder(Context context, String action, Bundle parameters) {
			mContext = context;
			mAction = action;
			mParameters = parameters;
		}

		public WebDialog build() {
			return new WebDialog(mContext, mAction, mParameters);
		}
	}

	public static class FeedDialogBuilder extends Builder {
		/**
		 * The session is ignored here. The SDK's builder needs it open and takes its token.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super(context, "feed", parameters);
		}
	}

	public static class RequestsDialogBuilder extends Builder {
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			super(context, "apprequests", parameters);
		}
	}
}
