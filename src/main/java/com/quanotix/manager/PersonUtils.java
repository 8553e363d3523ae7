/*
 * Builds two adjacent font tags; key and content are inserted into the markup unchanged.
 */
package com.quanotix.manager;

/**
 * 个人中心文字
 */
public class PersonUtils {

	/**
	 * 一对带颜色的键与值，供 Html.fromHtml 显示
	 */
	public static String gethtmlText(String keyColor, String key, String contentColor, String content) {
		return "<font color=\"" + keyColor + "\">" + key + "</font><font color=\"" + contentColor + "\">"
				+ content + "</font>";
	}
}
