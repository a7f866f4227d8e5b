package com.valrelix.component.facebook;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.CallCPP;
import org.cocos2dx.cpp.Utils;

/**
 * Static facade over the Facebook SDK. Login intent and deferred work are held in static fields
 * read by FacebookCallBack.
 */
public class OFacebook {

	private static Bitmap mBitmap;
	private static String mBitmapDescription;

	public static Bundle mParams;
	/**
	 * This is a single list element containing one comma-joined string, not three separate
	 * permissions.
	 */
	private static final List<String> PERMISSIONS = Arrays
			.asList("publish_actions, read_friendlists, user_friends");
	private static final List<String> PERMISSIONS_FRIEND = Arrays
			.asList("user_friends");

	public enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE, PUBLISH, GET_LIST_FRIEND
	}

	public enum LoginType {
		NONE, INVITE_FRIEND, SEND_REQUEST, FEED_PUBLISH, GET_LIST_FRIEND, 
		SHARE_PHOTO
	}

	public static GraphUser mCurrentGraphUser = null;
	public static PendingAction mPendingAction = PendingAction.NONE;
	public static LoginType mLoginType = LoginType.NONE;
	public static ProgressDialog mProgressDialog = null;
	
	private static OFacebook mFacebook = null;

	public static OFacebook getInstance() {
		if(mFacebook == null)
		{
			OFacebook facebook = new OFacebook();
			mFacebook = facebook;
		}
		
		return mFacebook;
	}

	/**
	 * Also forgets the cached user, so after logout a fresh getInstance starts empty.
	 */
	public static void clearInstance() {
		mFacebook = null;
		mCurrentGraphUser = null;
	}

	/**
	 * Reuses the active session unless it is missing or closed. A closed one is replaced by a new
	 * session, which is set as active first.
	 */
	public static void login() {

		FacebookCallBack statusCallback = new FacebookCallBack();

		Session session = Session.getActiveSession();
		Session.OpenRequest openRequest = new Session.OpenRequest(AppActivity.getInstance());
		openRequest.setCallback(statusCallback);
		if (session == null || session.getState().isClosed()) {
			session = new Session(AppActivity.getInstance());
			Session.setActiveSession(session);
		}

		// A session with a cached token, or any session that is not closed, is opened for read
		// with this callback.
		if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {

			session.openForRead(openRequest);
		} else if (!session.isClosed()) {
			session.openForRead(openRequest);
		} else {
			Session.openActiveSession(AppActivity.getInstance(), true, statusCallback);
		}

	}

	/**
	 * Same report as FacebookCallBack.clientLoginFacebook, but the avatar comes from the user's
	 * picture.data.url. If that field is absent, the exception is swallowed and nothing is sent.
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
		                  	String secrectKey = accessToken;
		                  	
		                  	CallCPP.onLoginFacebook(id+";"+secrectKey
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
	 * sender must be a LoginType, otherwise a ClassCastException is thrown before login starts.
	 */
	public void agreeLoginFacebook(Object sender) {
		mLoginType = (LoginType) sender;
		login();
	}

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
	 * Dialogs must be built on the UI thread. The call is tracked so that the lifecycle helper
	 * receives the dialog result.
	 */
	public static void shareLink(final String url) {

		AppActivity.getInstance().runOnUiThread(new Runnable() { 
			public void run() {
				try {
					FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(AppActivity.getInstance())
					.setLink(url).build();
					AppActivity.mUiLifecycleHelper.trackPendingDialogCall(shareDialog.present());
				} catch (Exception e) {

				}
			}
		});
	}

	public static void publishFeedDialog(String name, String description) {
	}
	
	public static void publishFeedDialog(String name) {
	}
	
	public static void postToWall() {
	}
	
	public static void publishFeedDialog()
	{
	}

	public static void shareToWall() {
		
		shareToWall(null, null, null, null, null);
	}

	public static void shareToWall(String name, String caption, String description, String link, String picture) {
	}

	public static void shareToFriendWall(String friendId, String friendName) {
		shareToFriendWall(friendId, friendName, null, null, null, null, null);
	}
	
	public static void shareToFriendWall(String friendId, String friendName, String name, String caption, String description, String link, String picture) {
	}
	
	/**
	 * Only presents the dialog when the installed app supports photo messages. Otherwise nothing
	 * happens and nothing is reported.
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
	 * Needs both a bitmap and a description to be set, otherwise it does nothing.
	 */
	public static void sharePhotoToWall() {
		
		if (mBitmap != null && mBitmapDescription != null) {
			
			sharePhotoToWall(mBitmap, mBitmapDescription);
			
		}
	}

	public static void sharePhotoToWall(final Bitmap bitmap, String description) {
	}

	public static void setParams(Bundle param) {
	}
	
	public static void publishStory() {
	}
	

    public static void displayFriendToInvite() {
        displayFriendToInvite2();
    }
    public static void displayFriendToInvite1() {}
    private static void displayFriendToInvite2() {
    }

	private static void displayFriendToInvite3() {
    }
    
    private static void displayFriendToInvite(Response response)
    {
    }
	
    public void inviteFriendPlayApp(String suggestedFriendsId) {
    }

	/**
	 * Returns true for an empty subset. Duplicates in subset do not matter.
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
