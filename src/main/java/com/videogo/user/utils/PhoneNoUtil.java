/*
 * Formats phone numbers for display and back: getDisplayNo groups a number with spaces, getRealNo
 * removes them again, and isMobileNumber tests the plain form.
 */
package com.videogo.user.utils;

import android.text.TextUtils;

public class PhoneNoUtil {

	/**
	 * @param phoneNo 真实号码
	 */
	public static String getDisplayNo(String phoneNo) {
		String displayNo = phoneNo;
		int len =phoneNo.length();
		// phoneNo must be non-null. Only numbers longer than 3 digits starting with 13, 14, 15, 17
		// or 18 are grouped 3-4-rest: "13812345678" becomes "138 1234 5678" and "13812" becomes
		// "138 12". Other numbers come back unchanged.
		if(len>3){
			String first3 = phoneNo.substring(0, 3);
			if(first3.startsWith("13")||first3.startsWith("15")||first3.startsWith("18")||first3.startsWith("17")||first3.startsWith("14")){
				if(len>7){
					displayNo = phoneNo.substring(0, 3)+" "+phoneNo.substring(3, 7)+" "+phoneNo.substring(7);
				}else if(len>3){
					displayNo = phoneNo.substring(0, 3)+" "+phoneNo.substring(3);
				}else{
					displayNo = "";
				}
			}
		}
		return displayNo;
	}
	/**
	 * @param displayNo 显示号码
	 */
	public static String getRealNo(String displayNo) {
		// Splitting on single spaces and joining the pieces removes every space, which reverses
		// getDisplayNo: "138 1234 5678" gives back "13812345678".
		String[] dNos = displayNo.split(" ");
		StringBuilder sb = new StringBuilder();
		if(dNos!=null){
			for(String dNo :dNos){
				sb.append(dNo);
			}
		}
		return sb.toString();
	}
	public static boolean isMobileNumber(String username){
		// Only non-empty, all-digit strings starting with "1" pass; length is not checked.
		if(!TextUtils.isEmpty(username)&&TextUtils.isDigitsOnly(username)&&username.startsWith("1")){
			return true;
		}
		return false;
	}
}
