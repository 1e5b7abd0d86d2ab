/*
 * Checks passwords and e-mail formats with regular expressions. getPwdRank combines the four
 * character-class tests with a minimum length and isAlike to give a rank from 0 to 3.
 * isAlikeFromMD5 applies the same equal-or-reversed test to MD5 strings. All methods are static
 * and keep no state, compiling their Pattern on each call.
 */
package com.videogo.user.utils;

import android.text.TextUtils;

import com.videogo.util.MD5Util;

import java.util.regex.Pattern;

public class CheckPswLevelUtils {
	
	//邮箱验证规则 
	public static boolean checkEmailFormat(String text) {
		String pattern = "^([A-Z0-9a-z._%+-])+@([A-Za-z0-9.-])+(\\.[A-Za-z]{2,4})+$"; 
        return Pattern.compile(pattern).matcher(text).matches(); 
	}
	//普通密码的最小长度
	public static final int MIN_LENGTH_COMMON_PASSWORD = 8;
	
	/**
	 * 获得密码强度，0/1/2/3，长度不足或与用户名相同或相反时为0
	 * @param password
	 * @param userName
	 */
	public static int getPwdRank(String password, String userName) {
		if (TextUtils.isEmpty(password)) {
			return 0;
		}
		int level = 0;
		if (hasLowerLetter(password)) {
			level++;
		}
		if (hasCapitalLetter(password)) {
			level++;
		}
		if (hasDigit(password)) {
			level++;
		}
		if (hasSpecialChar(password)) {
			level++;
		}
		// With all four classes, as in "Abcdef1!", level reaches 4 and is capped to 3.
		if (level > 3) {
			level  = 3;
		}
		// Length and similarity override the class count: "abcd123" scores 2 by class, but it has
		// 7 characters, so the result is 0.
		if (password.length() < MIN_LENGTH_COMMON_PASSWORD ||  isAlike(password, userName)) {
			level  = 0;
		}
		return level;
	}
	
	/**
	 * 判断密码与用户名是否相同或相反
	 * @param pwd
	 * @param userName
	 * @return 相同或相反则返回true
	 */
	public static boolean isAlike(String pwd, String userName) {
		String reverseUserName = null;
		if (!TextUtils.isEmpty(userName)) {
			reverseUserName = new StringBuffer(userName).reverse().toString();
		}
		// When userName is null or empty, reverseUserName stays null. A null pwd then matches a
		// null userName, and an empty pwd matches an empty userName through the first test.
		return TextUtils.equals(pwd, userName) || TextUtils.equals(pwd, reverseUserName);
	}
	/**
	 * 判断密码的MD5与给定的MD5是否相同或相反
	 * @param pwdMD5 计算MD5前的密码
	 * @param nameMD5 用于比较的MD5
	 * @return 相同或相反返回true, 否则返回false
	 */
	public static boolean isAlikeFromMD5 (String pwdMD5, String nameMD5) {
		String pwd = MD5Util.getMD5String(pwdMD5);
		if (TextUtils.equals(pwd, nameMD5)) {
			return true;
		}
		// This holds the reversed hash of the password, not of nameMD5. It stays null when the
		// hash is empty and then matches only a null nameMD5.
		String reverseNameMD5 = null;
		if (!TextUtils.isEmpty(pwd)) {
			reverseNameMD5 = new StringBuffer(pwd).reverse().toString();
		}
        return TextUtils.equals(reverseNameMD5, nameMD5);
	}

	/**
	 * 判断是否存在大写字母
	 * @param text
	 */
	public static boolean hasCapitalLetter(String text) {
		return Pattern.compile(".*[A-Z].*").matcher(text).matches();
	}
	
	/**
	 * 判断是否存在小写字母
	 * @param text
	 */
	public static boolean hasLowerLetter(String text) {
		return Pattern.compile(".*[a-z].*").matcher(text).matches();
	}
	
	/**
	 * 判断是否存在数字
	 * @param text
	 */
	public static boolean hasDigit(String text) {
		return Pattern.compile(".*\\d+.*").matcher(text).matches();
	}
	

	/**
	 * 判断是否存在特殊字符
	 * @param text
	 */
	public static boolean hasSpecialChar(String text) {
		// Any character outside ASCII letters and digits counts, so spaces, punctuation and
		// non-ASCII letters each add a level.
		return Pattern.compile(".*[^a-zA-Z0-9].*").matcher(text).matches();
	}
}
