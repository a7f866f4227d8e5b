package com.valrelix.component.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OFacebookTest {

	private AppActivity activity;
	private JSONObject me;

	@Before
	public void start() throws Exception {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Stub state is static and outlives a test, so it is cleared first; with no token, any
		// open ends CLOSED_LOGIN_FAILED.
		Session.setActiveSession(null);
		Session.signIn(null);
		me = new JSONObject("{id:'7',name:'Ann Lee',first_name:'Ann',last_name:'Lee',username:'ann',"
				+ "picture:{data:{url:'http://img/ann.jpg'}}}");
		// This profile is what the login checks below expect in the logged line.
		Request.answer("me", me);
	}

	private static List<String> callCpp() {
		return ShadowLog.getLogsForTag("CallCPP").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Takes the newest dialog, asserts it is the stub web dialog for the given action and is
	 * showing, and returns it so its parameters can be checked.
	 */
	private static WebDialog webDialog(String action) {
		WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(action, dialog.action);
		return dialog;
	}

	@Test
	public void loginReportsTheProfileOnlyWhenSignedInAndACancelResetsTheFollowUp() {
		// With no signed-in token the login is canceled, so nothing is logged and the session ends
		// CLOSED_LOGIN_FAILED.
		OFacebook.getInstance().agreeLoginFacebook(OFacebook.LoginType.FEED_PUBLISH);
		assertEquals(List.of(), callCpp());
		assertEquals(SessionState.CLOSED_LOGIN_FAILED, Session.getActiveSession().getState());

		Session.signIn("tok");
		// Once signed in, login() opens a session and logs one onLoginFacebook line without
		// showing any dialog.
		OFacebook.login();
		assertNull(ShadowDialog.getLatestDialog());
		String rest = ";tok;Ann Lee;ann;Lee;Ann;";
		// With no session argument, the picture is the Graph URL built from id 7. After the id
		// come token, name, username, last name, first name, picture URL, the profile JSON and the
		// key hash, separated by ';'.
		assertEquals(List.of("onLoginFacebook: 7" + rest + "http://graph.facebook.com/7/picture?type=large;"
				+ me + ";" + AppActivity.hashkey), callCpp());

		OFacebook.login(Session.getActiveSession());
		// Given the open session, the picture comes from the profile's picture.data.url instead.
		assertEquals("onLoginFacebook: 7" + rest + "http://img/ann.jpg;" + me + ";" + AppActivity.hashkey,
				callCpp().get(1));

		OFacebook.login();
		// A later plain login logs the same line as the first, so the session-argument call did
		// not change what plain login reports.
		assertEquals(callCpp().get(0), callCpp().get(2));
	}

	@Test
	public void logoutClosesTheSessionAndClearsTheUser() {
		Session.signIn("tok");
		OFacebook.login();
		assertNotNull(OFacebook.mCurrentGraphUser);

		OFacebook.logout();

		assertEquals(SessionState.CLOSED, Session.getActiveSession().getState());
		// The token is null only if logout used closeAndClearTokenInformation, since the stub's
		// plain close() keeps it.
		assertNull(Session.getActiveSession().getAccessToken());
		assertNull(OFacebook.mCurrentGraphUser);
	}

	@Test
	public void shareLinkPresentsTheShareDialogAndTracksIt() {
		OFacebook.shareLink("http://localhost/game");

		// The share dialog starts the Facebook app's intent for result with the link as an extra;
		// the pending call stays tracked because no result has come back.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(FacebookDialog.FACEBOOK_PACKAGE, intent.getPackage());
		assertEquals("http://localhost/game", intent.getStringExtra("link"));
		assertNotNull(AppActivity.mUiLifecycleHelper.pendingCall);
	}

	@Test
	public void photoMessageNeedsMessenger() {
		Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		OFacebook.sharePhotoToWall(bitmap);
		// With no Messenger package installed, canPresentMessageDialog is false and no activity is
		// started.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		PackageInfo messenger = new PackageInfo();
		messenger.packageName = FacebookDialog.MESSENGER_PACKAGE;
		// A package with Messenger's name is all that the stub looks for.
		shadowOf(activity.getPackageManager()).installPackage(messenger);
		OFacebook.sharePhotoToWall(bitmap);

		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(FacebookDialog.MESSENGER_PACKAGE, intent.getPackage());
		// The photo dialog carries the bitmaps as a parcelable list extra.
		assertEquals(List.of(bitmap), intent.getParcelableArrayListExtra("photos"));
	}

	@Test
	public void feedDialogLogsInFirstThenShowsTheParameters() {
		Session.signIn("tok");

		OFacebook.shareToFriendWall("42", "Bo", "Game", "cap", "desc", "http://localhost/game", "http://img/p.png");

		// The first argument becomes 'to', and the later ones fill name, caption, description,
		// link and picture. Nothing is logged because the dialog is only shown.
		Bundle params = webDialog("feed").parameters;
		assertEquals("42", params.getString("to"));
		assertEquals("Game", params.getString("name"));
		assertEquals("cap", params.getString("caption"));
		assertEquals("desc", params.getString("description"));
		assertEquals("http://localhost/game", params.getString("link"));
		assertEquals("http://img/p.png", params.getString("picture"));
		assertEquals(List.of(), callCpp());
	}

	@Test
	public void storyIsPostedAfterThePermissionRound() {
		Session.signIn("tok");
		OFacebook.login();
		Bundle story = new Bundle();
		OFacebook.setParams(story);

		OFacebook.publishStory();

		// OPENED_TOKEN_UPDATED proves a permission request came first; the story is then posted as
		// the very bundle given to setParams.
		assertEquals(SessionState.OPENED_TOKEN_UPDATED, Session.getActiveSession().getState());
		assertSame(story, Request.posted("me/feed"));
	}

	@Test
	public void photoIsUploadedWithItsDescriptionAfterLoginAndPermissions() {
		Session.signIn("tok");
		Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

		OFacebook.sharePhotoToWall(bitmap, "my score");

		// The stub keeps each POSTed bundle under its Graph path, so the upload's parameters can
		// be read back.
		Bundle photo = Request.posted("me/photos");
		assertSame(bitmap, photo.getParcelable("picture"));
		assertEquals("my score", photo.getString("message"));
	}

	@Test
	public void pickingAFriendInvitesThatFriend() throws Exception {
		Session.signIn("tok");
		// Two invitable friends, whose names become the picker's items in this order.
		Request.answer("me/invitable_friends", new JSONObject("{data:[{id:'1',name:'Bo'},{id:'2',name:'Cy'}]}"));

		OFacebook.getInstance().agreeLoginFacebook(OFacebook.LoginType.INVITE_FRIEND);

		ShadowAlertDialog friends = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(List.of("Bo", "Cy"), List.of(friends.getItems()));
		// Index 1 is Cy, whose id '2' reaches the request dialog as 'suggestions'.
		friends.clickOnItem(1);
		assertEquals("2", webDialog("apprequests").parameters.getString("suggestions"));
	}

	@Test
	public void inviteShowsTheAppRequestDialog() {
		Session.signIn("tok");

		// An empty friend id still opens the request dialog with a message but adds no
		// 'suggestions' key.
		OFacebook.getInstance().inviteFriendPlayApp("");

		Bundle params = webDialog("apprequests").parameters;
		assertNotNull(params.getString("message"));
		assertFalse(params.containsKey("suggestions"));
	}
}
