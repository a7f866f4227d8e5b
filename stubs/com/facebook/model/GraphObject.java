package com.facebook.model;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphObject: a Graph answer over its JSON.
 */
public class GraphObject {

	private JSONObject mJson;

	public GraphObject(JSONObject json) {
		mJson = json;
	}

	public JSONObject getInnerJSONObject() {
		return mJson;
	}

	@Override
	public String toString() {
		return mJson.toString();
	}
}
