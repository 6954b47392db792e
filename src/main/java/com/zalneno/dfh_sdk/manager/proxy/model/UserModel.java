/*
 * Holds one account profile as fields with a getter and setter each, so values can be copied in
 * and out one field at a time. Almost every value is text, including flags and the level; only
 * mUserSource is an int, which stays 0 until set.
 */
package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * A user account's profile, as the server sends it and the accounts database stores it.
 */
public class UserModel {

	/**
	 * The accessors keep the m prefix, as in getmUserid. Bean-style tools that derive property
	 * names from accessors see mUserid, not userid, and Gson by default uses the field names, m
	 * included.
	 */
	private String mUserid;
	private String mUserName;
	private String mName;
	private String mNickname;
	private String mPassword;
	private String mLevel;
	private String mMobileNum;
	/**
	 * mMobilesBound is a flag stored as text, as are mEmailisbound and mIsfirstlogin. Compare
	 * these values with equals, not ==.
	 */
	private String mMobilesBound;
	private String mSiteId;
	private String mIdCardCode;
	private String mSex;
	private String mBirthday;
	private String mEmail;
	private String mEmailisbound;
	private String mHeaderPhotoUrl;
	private String mIsfirstlogin;
	private String mLogin;
	/**
	 * Because mUserSource is an int, an unset value reads as 0 rather than null and cannot be told
	 * apart from a real source of 0.
	 */
	private int mUserSource;
	/**
	 * role, post, cardnum and cardtype have no m prefix, so their accessors are getRole, getPost,
	 * getCardnum and getCardtype.
	 */
	private String role;
	private String post;
	private String cardnum;
	private String cardtype;

	public String getmUserid() {
		return mUserid;
	}

	public void setmUserid(String mUserid) {
		this.mUserid = mUserid;
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmNickname() {
		return mNickname;
	}

	public void setmNickname(String mNickname) {
		this.mNickname = mNickname;
	}

	public String getmPassword() {
		return mPassword;
	}

	public void setmPassword(String mPassword) {
		this.mPassword = mPassword;
	}

	public String getmLevel() {
		return mLevel;
	}

	public void setmLevel(String mLevel) {
		this.mLevel = mLevel;
	}

	public String getmMobileNum() {
		return mMobileNum;
	}

	public void setmMobileNum(String mMobileNum) {
		this.mMobileNum = mMobileNum;
	}

	public String getmMobilesBound() {
		return mMobilesBound;
	}

	public void setmMobilesBound(String mMobilesBound) {
		this.mMobilesBound = mMobilesBound;
	}

	public String getmSiteId() {
		return mSiteId;
	}

	public void setmSiteId(String mSiteId) {
		this.mSiteId = mSiteId;
	}

	public String getmIdCardCode() {
		return mIdCardCode;
	}

	public void setmIdCardCode(String mIdCardCode) {
		this.mIdCardCode = mIdCardCode;
	}

	public String getmSex() {
		return mSex;
	}

	public void setmSex(String mSex) {
		this.mSex = mSex;
	}

	public String getmBirthday() {
		return mBirthday;
	}

	public void setmBirthday(String mBirthday) {
		this.mBirthday = mBirthday;
	}

	public String getmEmail() {
		return mEmail;
	}

	public void setmEmail(String mEmail) {
		this.mEmail = mEmail;
	}

	public String getmEmailisbound() {
		return mEmailisbound;
	}

	public void setmEmailisbound(String mEmailisbound) {
		this.mEmailisbound = mEmailisbound;
	}

	public String getmHeaderPhotoUrl() {
		return mHeaderPhotoUrl;
	}

	public void setmHeaderPhotoUrl(String mHeaderPhotoUrl) {
		this.mHeaderPhotoUrl = mHeaderPhotoUrl;
	}

	public String getmIsfirstlogin() {
		return mIsfirstlogin;
	}

	public void setmIsfirstlogin(String mIsfirstlogin) {
		this.mIsfirstlogin = mIsfirstlogin;
	}

	public String getmLogin() {
		return mLogin;
	}

	public void setmLogin(String mLogin) {
		this.mLogin = mLogin;
	}

	public int getmUserSource() {
		return mUserSource;
	}

	public void setmUserSource(int mUserSource) {
		this.mUserSource = mUserSource;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}
}
