/*
 * Holds one invitable friend's name, id and raw picture JSON; getUrl parses that JSON and returns
 * its data.url, or null on a JSONException.
 */
package com.valrelix.component.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class FBUserToInvite {
	public String mName;
    public String mId;
    public String mPicture;
    public String getUrl() {
		try {
			JSONObject pic = new JSONObject(mPicture);
			String data = pic.getString("data");
			JSONObject d = new JSONObject(data);
			
			return d.getString("url");
		} catch (JSONException e) {
			return null;
		}   
    }
}
