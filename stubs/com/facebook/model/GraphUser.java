package com.facebook.model;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphUser: a user profile read from its Graph JSON.
 */
public class GraphUser extends GraphObject {

	public GraphUser(JSONObject json) {
		super(json);
	}

	/**
	 * Missing keys give an empty string here. The SDK gives null.
	 */
	public String getId() {
		return getInnerJSONObject().optString("id");
	}

	public String getName() {
		return getInnerJSONObject().optString("name");
	}

	public String getFirstName() {
		return getInnerJSONObject().optString("first_name");
	}

	public String getLastName() {
		return getInnerJSONObject().optString("last_name");
	}

	public String getUsername() {
		return getInnerJSONObject().optString("username");
	}
}
