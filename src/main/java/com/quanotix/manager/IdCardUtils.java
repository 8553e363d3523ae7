/*
 * Checks an 18-character ID number: it must be 17 digits and a final digit or X.
 */
package com.quanotix.manager;

/**
 * 身份证号校验
 */
public class IdCardUtils {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/** 18 位号码，末位为前 17 位的加权校验码 */
	public static boolean isValidIdCard(String id) {
		if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// The final character must equal CHECK_CODES at the weighted sum mod 11. Upper-casing
		// first lets a lowercase x pass.
		return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
	}
}
