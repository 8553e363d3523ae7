/*
 * String checks that accept null input: the matchers return false on null, and isEmpty treats null
 * as empty.
 */
package com.quanotix.manager;

/**
 * 字符串校验
 */
public class StringManager {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 全是汉字 */
	public static boolean isChinese(String s) {
		return s != null && s.matches("[\\u4e00-\\u9fa5]+");
	}

	public static boolean isEmail(String s) {
		return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 读不出时为 0 */
	public static double parseDouble(String s) {
		try {
			// Any failure gives 0. Null also gives 0, because the NullPointerException from
			// Double.parseDouble is caught here.
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 11 位手机号 */
	public static boolean isMobileNO(String s) {
		// Digits only, so a +86 prefix or embedded spaces fail.
		return s != null && s.matches("1[3-9]\\d{9}");
	}
}
