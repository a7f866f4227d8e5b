package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's FacebookDialog: present() starts the Facebook app's intent
 * (share) or Messenger's (photos) for result and returns the pending call.
 */
public class FacebookDialog {

	private static final String ACTION = "com.facebook.platform.PLATFORM_ACTIVITY";
	public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	public static final String MESSENGER_PACKAGE = "com.facebook.orca";
	private static final int REQUEST_CODE = 0xface;

	public enum MessageDialogFeature {
		PHOTOS
	}

	public static class PendingCall {
		public final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}
	}

	private Activity mActivity;
	private Intent mIntent;

	private FacebookDialog(Activity activity, Intent intent) {
		mActivity = activity;
		mIntent = intent;
	}

	/**
	 * Unlike the SDK, which also checks that the installed Messenger supports the asked features,
	 * this ignores the features and only looks for the Messenger package.
	 */
	public static boolean canPresentMessageDialog(Context context, MessageDialogFeature... features) {
		try {
			context.getPackageManager().getPackageInfo(MESSENGER_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public PendingCall present() {
		mActivity.startActivityForResult(mIntent, REQUEST_CODE);
		return new PendingCall(REQUEST_CODE);
	}

	public static class Builder {
		Activity mActivity;
		Intent mIntent = new Intent(ACTION);

		Builder(Activity activity, String packageName) {
			mActivity = activity;
			mIntent.setPackage(packageName);
		}

		public FacebookDialog build() {
			return new FacebookDialog(mActivity, mIntent);
		}
	}

	public static class ShareDialogBuilder extends Builder {
		public ShareDialogBuilder(Activity activity) {
			super(activity, FACEBOOK_PACKAGE);
		}

		public ShareDialogBuilder setLink(String link) {
			mIntent.putExtra("link", link);
			return this;
		}
	}

	public static class PhotoMessageDialogBuilder extends Builder {
		public PhotoMessageDialogBuilder(Activity activity) {
			super(activity, MESSENGER_PACKAGE);
		}

		public PhotoMessageDialogBuilder addPhotos(Collection<Bitmap> photos) {
			mIntent.putParcelableArrayListExtra("photos", new ArrayList<Bitmap>(photos));
			return this;
		}
	}
}
