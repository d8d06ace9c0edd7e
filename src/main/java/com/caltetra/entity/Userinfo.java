/*
 * Plain public-field record of a user's profile and login data, which DateInfo fills from
 * GetUserInfo JSON by matching field names.
 */
package com.caltetra.entity;

public class Userinfo {
	public String Id;
	public String BabyName;
	public String Address;
	public String Sex;
	public String PhoneNo;
	public String Birthday;
	public String ParentName;
	public String LoginTime;
	public String MobileId;
	public String Province;
	public String Token;
	public String City;
	public String Consignee;
	public String Password;
	public String Img;
}
