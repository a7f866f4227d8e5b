package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's Graph Request: no Graph server is reached. A GET answers with
 * the JSON that a test's own call to answer gave for its path, or with no object; a POST keeps
 * its parameters under its path, where posted() reads them. Callbacks come at once.
 */
public class Request {

	private static Map<String, JSONObject> sAnswers = new HashMap<String, JSONObject>();
	private static Map<String, Bundle> sPosted = new HashMap<String, Bundle>();

	private String mGraphPath;
	private Bundle mParameters;
	private HttpMethod mHttpMethod;
	private Callback mCallback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public static void answer(String graphPath, JSONObject json) {
		sAnswers.put(graphPath, json);
	}

	public static Bundle posted(String graphPath) {
		return sPosted.get(graphPath);
	}

	/**
	 * The session is ignored in this stub, unlike the SDK, which sends its access token with the
	 * request.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		mGraphPath = graphPath;
		mParameters = parameters;
		mHttpMethod = httpMethod;
		mCallback = callback;
	}

	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphObject user = response.getGraphObject();
				callback.onCompleted(user == null ? null : new GraphUser(user.getInnerJSONObject()), response);
			}
		}).executeAsync();
	}

	public void executeAsync() {
		GraphObject graphObject = null;
		if (mHttpMethod == HttpMethod.POST) {
			sPosted.put(mGraphPath, mParameters);
		} else if (sAnswers.containsKey(mGraphPath)) {
			graphObject = new GraphObject(sAnswers.get(mGraphPath));
		}
		if (mCallback != null) {
			mCallback.onCompleted(new Response(graphObject));
		}
	}
}
