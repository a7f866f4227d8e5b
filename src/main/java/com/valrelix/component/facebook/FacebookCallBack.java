/*
 * Handles Facebook session state changes on behalf of OFacebook, whose static fields carry state
 * between calls. Every callback that is not a cancel first runs any action recorded in
 * OFacebook.mPendingAction, then, when the session is opened and has a token, replays the action
 * named by OFacebook.mLoginType. For NONE it fetches the user's profile and passes it to native
 * code. Both fields are reset to NONE after use, so each recorded action runs once. A session
 * reported CLOSED with no error and no token clears the OFacebook singleton and is closed.
 */
package com.valrelix.component.facebook;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.CallCPP;

public class FacebookCallBack implements Session.StatusCallback {

    @Override
    public void call(Session session, SessionState state,
            Exception exception) {
        // A user cancel ends handling here, so no pending action runs, and the login type is reset
        // so that the next plain login reports the profile.
        if(exception != null && exception instanceof FacebookOperationCanceledException) {
            OFacebook.mLoginType = OFacebook.LoginType.NONE;
            return;
        }
        // Runs on every state change, open or not; the actions it calls go back through
        // OFacebook.openSession, which checks the session again.
        onSessionStateChange(session, state, exception);
        boolean loggedIn = (session != null && session.isOpened() && state == SessionState.OPENED);
        if(session.getAccessToken() != null && !session.getAccessToken().equals(""))
        {
            if(loggedIn)
            {
                onFacebookLogin(session, state, exception);
            }
        }
        else 
        {
            // Only a plain CLOSED state with no error clears the OFacebook instance; a failed
            // login leaves it.
            if(exception == null && state != SessionState.CLOSED_LOGIN_FAILED)
            {
				if(state == SessionState.CLOSED)
				{
                    OFacebook.clearInstance();
                    session.close();
				}
            }
        }
    }
    
    private void onFacebookLogin(Session session, SessionState state,
            Exception exception)
    {
        // The type was recorded by OFacebook.openSession or agreeLoginFacebook when login started,
        // so the action that needed the login resumes here; types without a case do nothing.
        switch(OFacebook.mLoginType)
        {
            case INVITE_FRIEND:
                OFacebook.displayFriendToInvite();
                break;
            case SEND_REQUEST:
                // An empty id opens the request dialog without suggested friends.
                OFacebook.getInstance().inviteFriendPlayApp("");
                break;
            case FEED_PUBLISH:
                OFacebook.publishFeedDialog();
                break;
            case SHARE_PHOTO:
                OFacebook.sharePhotoToWall();
                break;
            case NONE:
                clientLoginFacebook(session);
                break;
            default:
                break;
        }
        OFacebook.mLoginType = OFacebook.LoginType.NONE;
    }

    /**
     * Sends id;accessToken;fullName;userName;lastName;firstName;avatar;graphObject;hashkey to
     * native code, with the avatar URL built from the user id. Exceptions are ignored, and a null
     * user sends nothing.
     */
    public static void clientLoginFacebook(Session session) {
        Request.executeMeRequestAsync(session,
          new Request.GraphUserCallback() {
            @Override
            public void onCompleted(GraphUser user, Response response) {
              if (user != null) {
                  try{
                      OFacebook.mCurrentGraphUser = user;
                      String firstName = user.getFirstName();
                      String lastName = user.getLastName(); 
                      String userName = user.getUsername();
                      String fullName = user.getName();
                      String id = user.getId();
                      String accessToken = Session.getActiveSession().getAccessToken();
                      String avatar = "http://graph.facebook.com/" + id + "/picture?type=large";
                      CallCPP.onLoginFacebook(id+";"+accessToken
                              +";"+fullName
                              +";"+userName
                              +";"+lastName+";"+firstName
                              +";"+avatar+";"+(response.getGraphObject()).toString()
                              +";" +AppActivity.hashkey);
                  }
                  catch(Exception e){
                  }
              }
            }
      });
        
    }

    public static void onSessionStateChange(
            final Session session, SessionState state,
            Exception exception) {

        if (OFacebook.mPendingAction != OFacebook.PendingAction.NONE) {
            switch (OFacebook.mPendingAction) {
                case POST_PHOTO:
                    OFacebook.sharePhotoToWall();
                    break;
                case PUBLISH:
                    OFacebook.publishStory();
                    break;
                case GET_LIST_FRIEND:
                    OFacebook.displayFriendToInvite();
                    break;
                default:
                    break;
            }

            OFacebook.mPendingAction = OFacebook.PendingAction.NONE;
        }
    }
    
    
}
