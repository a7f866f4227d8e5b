/*
 * Plain holder for one photo's id, dimension type, URL and optional image bytes, filled by the
 * constructor and changed through setters.
 */
package com.valrelix.component.facebook;

public class FBPhoto {

	/**
	 * Values for mType, marking the photo's dimension.
	 */
	public static final byte MINI_DEMENSION = 1;
	public static final byte NORMAL_DEMENSION = 2;
	
	private String mId;
	private byte mType;
	private String mUrl;
	/**
	 * Image bytes; stays null when none were given.
	 */
	private byte[] mSrc = null;
	
	
	public FBPhoto(String id, byte type, String url, byte[] src) {
		mId = id;
		mType = type;
		mUrl = url;
		mSrc = src;
	}
	
	public String getId() {
		return mId;
	}
	public void setId(String id) {
		this.mId = id;
	}

	public byte getType() {
		return mType;
	}

	public void setType(byte type) {
		this.mType = type;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	public byte[] getSrc() {
		return mSrc;
	}

	public void setSrc(byte[] src) {
		this.mSrc = src;
	}
	

}
