package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's Session: no Facebook is reached. Nobody is signed in unless a
 * test's own call to signIn gives a token; opening then ends OPENED with it, else
 * CLOSED_LOGIN_FAILED as when the user cancels. As in the SDK, only a new session can be opened.
 * Permission requests are granted at once. Each change of state goes to the callback of the last
 * open request.
 */
public class Session {

	private static Session sActiveSession;
	private static String sSignedInToken;

	private SessionState mState = SessionState.CREATED;
	private String mAccessToken;
	private List<String> mPermissions = new ArrayList<String>();
	private StatusCallback mCallback;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private StatusCallback mCallback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			mCallback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		private List<String> mPermissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			mPermissions = permissions;
		}
	}

	public static void signIn(String accessToken) {
		sSignedInToken = accessToken;
	}

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	public static void setActiveSession(Session session) {
		sActiveSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public void openForRead(OpenRequest openRequest) {
		if (mState != SessionState.CREATED) {
			throw new UnsupportedOperationException("Session is already opened or closed: " + mState);
		}
		mCallback = openRequest.mCallback;
		if (sSignedInToken == null) {
			setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookOperationCanceledException());
		} else {
			mAccessToken = sSignedInToken;
			setState(SessionState.OPENED, null);
		}
	}

	/**
	 * This stub grants at once in any state. The SDK throws UnsupportedOperationException unless
	 * the session is open.
	 */
	public void requestNewReadPermissions(NewPermissionsRequest request) {
		mPermissions.addAll(request.mPermissions);
		setState(SessionState.OPENED_TOKEN_UPDATED, null);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		requestNewReadPermissions(request);
	}

	public List<String> getPermissions() {
		return mPermissions;
	}

	public SessionState getState() {
		return mState;
	}

	public boolean isOpened() {
		return mState.isOpened();
	}

	public boolean isClosed() {
		return mState.isClosed();
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void close() {
		if (!isClosed()) {
			setState(SessionState.CLOSED, null);
		}
	}

	public void closeAndClearTokenInformation() {
		mAccessToken = null;
		mPermissions.clear();
		close();
	}

	private void setState(SessionState state, Exception exception) {
		mState = state;
		if (mCallback != null) {
			mCallback.call(this, state, exception);
		}
	}
}
