/*
 * Wraps the Facebook SDK session in static methods for login, logout, link, feed and photo
 * sharing, and friend invites and requests. Each action that needs an open session asks
 * openSession, which either returns the session or starts login or a permission request and
 * records mLoginType or mPendingAction; FacebookCallBack reads those fields when the session
 * changes and calls the action again. mParams carries the feed bundle, and mBitmap with
 * mBitmapDescription the deferred photo, between those calls, so they must stay set until the
 * retry. Dialogs are built on the UI thread and graph requests run asynchronously.
 */
package com.valrelix.component.facebook;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.CallCPP;
import org.cocos2dx.cpp.Utils;

public class OFacebook {

	/**
	 * Photo and text kept while login or permissions are pending, so the no-argument
	 * sharePhotoToWall can post them afterwards.
	 */
	private static Bitmap mBitmap;
	private static String mBitmapDescription;

	/**
	 * Feed bundle read by publishFeedDialog and publishStory; set through setParams.
	 */
	public static Bundle mParams;
	private static final List<String> PERMISSIONS = Arrays
			.asList("publish_actions, read_friendlists, user_friends");
	/**
	 * Read permission needed before invitable friends are listed.
	 */
	private static final List<String> PERMISSIONS_FRIEND = Arrays
			.asList("user_friends");

	/**
	 * Recorded by openSession when permissions are missing; FacebookCallBack.onSessionStateChange
	 * handles POST_PHOTO, PUBLISH and GET_LIST_FRIEND and ignores other values.
	 */
	public enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE, PUBLISH, GET_LIST_FRIEND
	}

	/**
	 * Recorded when login starts; FacebookCallBack.onFacebookLogin replays it once the session
	 * opens, and values without a case there do nothing.
	 */
	public enum LoginType {
		NONE, INVITE_FRIEND, SEND_REQUEST, FEED_PUBLISH, GET_LIST_FRIEND, 
		SHARE_PHOTO
	}

	/**
	 * Last profile fetched after login by either profile request; cleared by clearInstance.
	 */
	public static GraphUser mCurrentGraphUser = null;
	public static PendingAction mPendingAction = PendingAction.NONE;
	public static LoginType mLoginType = LoginType.NONE;
	public static ProgressDialog mProgressDialog = null;
	
	private static OFacebook mFacebook = null;

	/**
	 * Creates the instance lazily, so a call after clearInstance makes a new one.
	 */
	public static OFacebook getInstance() {
		if(mFacebook == null)
		{
			mFacebook = new OFacebook();
		}
		
		return mFacebook;
	}

	/**
	 * Called on logout and when FacebookCallBack sees a closed session.
	 */
	public static void clearInstance() {
		mFacebook = null;
		mCurrentGraphUser = null;
	}

	/**
	 * Reuses the active session unless it is missing or closed. A closed one is replaced by a new
	 * session, which is set as active first. An opened one is not reopened.
	 */
	public static void login() {

		FacebookCallBack statusCallback = new FacebookCallBack();

		Session session = Session.getActiveSession();
		// Built up front because both openForRead branches below use it, with the callback already
		// attached.
		Session.OpenRequest openRequest = new Session.OpenRequest(AppActivity.getInstance());
		openRequest.setCallback(statusCallback);
		if (session == null || session.getState().isClosed()) {
			session = new Session(AppActivity.getInstance());
			Session.setActiveSession(session);
		}

		// A session with a cached token, or a new one, is opened for read with this callback. An
		// opened session can't be opened again, so the callback is told that it is open.
		if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {

			session.openForRead(openRequest);
		} else if (session.isOpened()) {
			// Calling the callback directly runs the pending action and login-type handling at
			// once on this thread.
			statusCallback.call(session, SessionState.OPENED, null);
		} else if (!session.isClosed()) {
			session.openForRead(openRequest);
		} else {
			Session.openActiveSession(AppActivity.getInstance(), true, statusCallback);
		}

	}

	/**
	 * Fetches the profile and sends the same semicolon-joined fields as
	 * FacebookCallBack.clientLoginFacebook, but with the picture URL read from the profile's
	 * picture.data.url. A profile without that field throws, the exception is ignored and nothing
	 * is sent.
	 */
	public static void login(Session session) {
		Request.executeMeRequestAsync(session,
		        new Request.GraphUserCallback() {

		          @Override
		          public void onCompleted(GraphUser user, Response response) {
		            // If the response is successful
		            if (user != null) {
		              try{
		            	  	mCurrentGraphUser = user;
		                  	
		                    String imgURL = user.getInnerJSONObject().getJSONObject("picture").getJSONObject("data").getString("url");
		                  	String firstName = user.getFirstName();
		                  	String lastName = user.getLastName(); 
		                  	String userName = user.getUsername();
		                  	String fullName = user.getName();
		                  	
		                  	String id = user.getId();
		                  	
		                  	String accessToken = Session.getActiveSession().getAccessToken();
		                  	
		                  	CallCPP.onLoginFacebook(id+";"+accessToken
		                  			+";"+fullName
		                  			+";"+userName
		                  			+";"+lastName+";"+firstName
		                  			+";"+imgURL+";"+(response.getGraphObject()).toString()
		                  			+";" +AppActivity.hashkey);
		              }
		              catch(Exception e){
		            	  
		              }
		            }
		          }
		        });
	}

	/**
	 * sender must be a LoginType, or the cast throws ClassCastException; it decides what
	 * FacebookCallBack does once login completes.
	 */
	public void agreeLoginFacebook(Object sender) {
		mLoginType = (LoginType) sender;
		login();
	}

	/**
	 * Only an opened session is closed; its tokens are cleared and the singleton and profile
	 * dropped. Exceptions are ignored.
	 */
	public static void logout() {

		try {
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {

				session.closeAndClearTokenInformation();
		
				clearInstance();
			}
		} catch (Exception exx) {

		}
	}

	/**
	 * The share dialog is built on the UI thread and its pending call is handed to
	 * AppActivity.mUiLifecycleHelper for tracking; failures are only logged.
	 */
	public static void shareLink(final String url) {

		AppActivity.getInstance().runOnUiThread(new Runnable() { 
			public void run() {
				try {
					FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(AppActivity.getInstance())
					.setLink(url).build();
					AppActivity.mUiLifecycleHelper.trackPendingDialogCall(shareDialog.present());
				} catch (Exception e) {
					Utils.out("OFacebook", "shareLink: " + e.getMessage());
				}
			}
		});
	}

	public static void publishFeedDialog(String name, String description) {
		shareToWall(name, null, description, null, null);
	}
	
	public static void publishFeedDialog(String name) {
		shareToWall(name, null, null, null, null);
	}
	
	/**
	 * Posts mParams straight to the feed through publishStory, without a dialog.
	 */
	public static void postToWall() {
		publishStory();
	}
	
	/**
	 * Needs no extra permissions, so only login is deferred; after login FacebookCallBack calls
	 * this again for FEED_PUBLISH, which reads mParams then, so it must still hold the bundle.
	 */
	public static void publishFeedDialog()
	{
		Session session = openSession(LoginType.FEED_PUBLISH, PendingAction.NONE, null);
		if (session != null) {
			showWebDialog(new WebDialog.FeedDialogBuilder(AppActivity.getInstance(), session, mParams));
		}
	}

	public static void shareToWall() {
		
		shareToWall(null, null, null, null, null);
	}

	public static void shareToWall(String name, String caption, String description, String link, String picture) {
		shareToFriendWall(null, null, name, caption, description, link, picture);
	}

	public static void shareToFriendWall(String friendId, String friendName) {
		shareToFriendWall(friendId, friendName, null, null, null, null, null);
	}
	
	/**
	 * Every argument is stored even when null, so shareToFriendWall("1", "x") puts to=1 and null
	 * for the rest. The bundle replaces mParams before the dialog opens, so a deferred dialog uses
	 * it too.
	 */
	public static void shareToFriendWall(String friendId, String friendName, String name, String caption, String description, String link, String picture) {
		Bundle params = new Bundle();
		params.putString("to", friendId);
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("link", link);
		params.putString("picture", picture);
		setParams(params);
		publishFeedDialog();
	}
	
	/**
	 * Sends the photo through a message dialog only when the device can present one with photos;
	 * otherwise nothing happens and nothing is reported.
	 */
	public static void sharePhotoToWall(final Bitmap bitmap) {

		final ArrayList<Bitmap> arrPhoto = new ArrayList<Bitmap>();
		arrPhoto.add(bitmap);
		
		AppActivity.getInstance().runOnUiThread(new Runnable() {  
		    @Override  
		    public void run() {  
		    	try {
					if (FacebookDialog.canPresentMessageDialog (AppActivity.getInstance(), FacebookDialog.MessageDialogFeature.PHOTOS)) {

						FacebookDialog.PhotoMessageDialogBuilder builder = new FacebookDialog.PhotoMessageDialogBuilder(AppActivity.getInstance());
						builder.addPhotos(arrPhoto);
						FacebookDialog messageDialog = builder.build();
						messageDialog.present();
					}
				} catch (Exception e) {
					Utils.out("OFacebook", "sharePhotoToWall: "+e.getMessage());
				}
		    }
		});
	}

	/**
	 * Resumes a post deferred by sharePhotoToWall(Bitmap, String); it does nothing once those
	 * fields are cleared.
	 */
	public static void sharePhotoToWall() {
		
		if (mBitmap != null && mBitmapDescription != null) {
			
			sharePhotoToWall(mBitmap, mBitmapDescription);
			
		}
	}

	/**
	 * The photo is stored before openSession so FacebookCallBack can retry through the no-argument
	 * overload while login or permissions are pending. The fields are cleared once the session is
	 * ready, before the request, so a later retry finds nothing and does not post twice.
	 */
	public static void sharePhotoToWall(final Bitmap bitmap, String description) {
		mBitmap = bitmap;
		mBitmapDescription = description;
		Session session = openSession(LoginType.SHARE_PHOTO, PendingAction.POST_PHOTO, PERMISSIONS);
		if (session != null) {
			Bundle params = new Bundle();
			params.putParcelable("picture", bitmap);
			params.putString("message", description);
			mBitmap = null;
			mBitmapDescription = null;
			new Request(session, "me/photos", params, HttpMethod.POST, null).executeAsync();
		}
	}

	public static void setParams(Bundle param) {
		mParams = param;
	}
	
	/**
	 * Posts mParams to the feed once the session has the publish permissions; the request has no
	 * callback, so its result is not reported.
	 */
	public static void publishStory() {
		Session session = openSession(LoginType.NONE, PendingAction.PUBLISH, PERMISSIONS);
		if (session != null) {
			new Request(session, "me/feed", mParams, HttpMethod.POST, null).executeAsync();
		}
	}
	

    public static void displayFriendToInvite() {
        requestFriendsToInvite();
    }
    public static void displayFriendToInvite1() {}
    /**
     * Asks for read permission on friends if needed, then lists invitable friends and passes the
     * response to the dialog below.
     */
    private static void requestFriendsToInvite() {
        Session session = openSession(LoginType.INVITE_FRIEND, PendingAction.GET_LIST_FRIEND, PERMISSIONS_FRIEND);
        if (session != null) {
            new Request(session, "me/invitable_friends", null, HttpMethod.GET, new Request.Callback() {
                @Override
                public void onCompleted(Response response) {
                    displayFriendToInvite(response);
                }
            }).executeAsync();
        }
    }

	private static void displayFriendToInvite3() {
    }
    
    /**
     * Friends and names share indexes, so the clicked row's index picks the friend id invited
     * through inviteFriendPlayApp. A missing picture becomes an empty string; any error while
     * parsing or showing is only logged.
     */
    private static void displayFriendToInvite(Response response)
    {
        try {
            JSONArray data = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
            final FBUserToInvite[] friends = new FBUserToInvite[data.length()];
            String[] names = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject friend = data.getJSONObject(i);
                friends[i] = new FBUserToInvite();
                friends[i].mId = friend.getString("id");
                friends[i].mName = names[i] = friend.getString("name");
                friends[i].mPicture = friend.optString("picture");
            }
            new AlertDialog.Builder(AppActivity.getInstance()).setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getInstance().inviteFriendPlayApp(friends[which].mId);
                }
            }).show();
        } catch (Exception e) {
            Utils.out("OFacebook", "displayFriendToInvite: " + e.getMessage());
        }
    }
	
    /**
     * suggestedFriendsId must not be null; an empty id sends the request without suggestions, any
     * other id is suggested.
     */
    public void inviteFriendPlayApp(String suggestedFriendsId) {
        Session session = openSession(LoginType.SEND_REQUEST, PendingAction.NONE, null);
        if (session != null) {
            Bundle params = new Bundle();
            params.putString("message", "Come and play with me!");
            if (!suggestedFriendsId.equals("")) {
                params.putString("suggestions", suggestedFriendsId);
            }
            showWebDialog(new WebDialog.RequestsDialogBuilder(AppActivity.getInstance(), session, params));
        }
    }

	/**
	 * Returns the open session once it holds the permissions. Otherwise it returns null after
	 * starting login with the given type, or asking for the permissions with the given action
	 * pending, so that FacebookCallBack comes back to the caller.
	 */
	private static Session openSession(LoginType type, PendingAction action, List<String> permissions) {
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			mLoginType = type;
			login();
		} else if (permissions != null && !isSubsetOf(permissions, session.getPermissions())) {
			mPendingAction = action;
			Session.NewPermissionsRequest request = new Session.NewPermissionsRequest(AppActivity.getInstance(), permissions);
			// Lists are compared by identity, so only PERMISSIONS_FRIEND is requested as read
			// permissions; any other list is requested for publishing.
			if (permissions == PERMISSIONS_FRIEND) {
				session.requestNewReadPermissions(request);
			} else {
				session.requestNewPublishPermissions(request);
			}
		} else {
			return session;
		}
		return null;
	}

	/**
	 * Web dialogs must be built and shown on the UI thread.
	 */
	private static void showWebDialog(final WebDialog.Builder builder) {
		AppActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				builder.build().show();
			}
		});
	}

	/**
	 * True when every element of subset is in superset, so an empty subset gives true; [a] against
	 * [a, b] gives true, [c] against it false.
	 */
	private static boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}  
}
