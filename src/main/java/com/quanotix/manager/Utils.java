/*
 * Static helpers: debug-only JSON logging, manifest meta-data lookup, a bind flag and a log text
 * kept in default SharedPreferences, comma splitting, and formatting of durations, timestamps and
 * money. The duration formatters clear a Calendar to the local epoch and add the duration to it,
 * so the calendar fields read as elapsed units. The timestamp helpers share static
 * SimpleDateFormat instances.
 */
package com.quanotix.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.quanotix.engine.DataHandler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils{

	public static final String TAG = "PushDemoActivity";

	protected static final String EXTRA_ACCESS_TOKEN = "access_token";

	public static final String RESPONSE_METHOD = "method";
	public static final String RESPONSE_CONTENT = "content";
	public static final String RESPONSE_ERRCODE = "errcode";

	protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";
	public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
	public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
	public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";

	public static String logStringCache = "";

	/**
	 * Runs only when L.isDebug is set and jo is non-null. Each entry becomes a "key == value" line
	 * in a TreeSet, so lines are logged sorted and duplicates are merged. The TAG parameter
	 * shadows the class constant.
	 */
	public static void printJson(JSONObject jo,String TAG) {
		if(!L.isDebug)
			return;
		if(jo==null)
			return;
		Iterator iterator = jo.keys();
		Set<String> set = new TreeSet<String>();
		while (iterator.hasNext()) {
			String json_key = iterator.next().toString();
			try {
				String json_value = jo.getString(json_key);
				String str = json_key + " == " + json_value;
				set.add(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		for(String msg:set){
			Log.i(TAG, msg);
		}
	}
	
	/**
	 * Object values are logged separately, with their key as the tag. Array values log every
	 * element when isAll is set, and only the first element otherwise. Only one level is expanded,
	 * because the nested calls use the two-argument overload, and array elements that are not
	 * objects come back null and log nothing.
	 */
	public static void printJson(JSONObject jo,String TAG,boolean isAll) {
		if(!L.isDebug)
			return;
		if(jo==null)
			return;
		Iterator iterator = jo.keys();
		Set<String> set = new TreeSet<String>();
		while (iterator.hasNext()) {
			String json_key = iterator.next().toString();
			try {
				String json_value = jo.getString(json_key);
				JSONObject json_object = jo.optJSONObject(json_key);
				if(json_object!=null){
					json_object = new JSONObject(json_value);
					printJson(json_object, json_key);
				}else {
					JSONArray json_array = jo.optJSONArray(json_key);
					if(json_array!=null){
						json_array = jo.getJSONArray(json_key);
						if(isAll){
							for(int n = 0 ;n <  json_array.length();n++){
								JSONObject obj = json_array.optJSONObject(n);
								printJson(obj, json_key);
							}
						}else {
							printJson(json_array.optJSONObject(0), json_key);
						}
						// Arrays are never added to this level's lines.
						continue;
					}
					String str = json_key + " == " + json_value;
					set.add(str);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		for(String msg:set){
			Log.i(TAG, msg);
		}
	}
	
	/**
	 * Returns null when either argument is null, the package is not found, there is no meta-data,
	 * or the key is absent.
	 */
	public static String getMetaValue(Context context,String metaKey) {
		Bundle metaData = null;
		String apiKey = null;
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				apiKey = metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return apiKey;
	}
	
	/**
	 * An unset flag reads as "" and gives false, while "ok" in any letter case gives true.
	 */
	public static boolean hasBind(Context context) {
		String flag = PreferenceManager.getDefaultSharedPreferences(context).getString("bind_flag", "");
		if ("ok".equalsIgnoreCase(flag)) {
			return true;
		}
		return false;
	}

	public static void setBind(Context context, boolean flag) {
		String flagStr = "not";
		if (flag) {
			flagStr = "ok";
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bind_flag", flagStr);
		editor.commit();
	}

	/**
	 * Empty pieces are kept: "a,,b" gives [a, , b] and "a," gives [a, ]. Null or empty input
	 * returns null, not an empty list.
	 */
	public static List<String> getTagsList(String originalText) {
		if (originalText == null || originalText.equals("")) {
			return null;
		}
		List<String> tags = new ArrayList<String>();
		int indexOfComma = originalText.indexOf(',');
		String tag;
		while (indexOfComma != -1) {
			tag = originalText.substring(0, indexOfComma);
			tags.add(tag);

			originalText = originalText.substring(indexOfComma + 1);
			indexOfComma = originalText.indexOf(',');
		}

		tags.add(originalText);
		return tags;
	}

	public static String getLogText(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
	}

	public static void setLogText(Context context, String text) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("log_text", text);
		editor.commit();
	}
	

	
	/**
	 * Negative time returns msg unchanged. Otherwise the largest fitting unit wins: years, then
	 * days when more than one, then hours from two, then total minutes from two, and finally total
	 * seconds. Example: 5,400,000 ms is 1 h 30 min, so hour is 1, minus becomes 90, and the result
	 * is "90分".
	 */
	public static String parseDate(long time,String msg) {
		Calendar ca = Calendar.getInstance();
		ca.clear();
		if(time<0) {
			return msg;
		}
		// Adding the cleared calendar's millis cancels the local zone offset, so the fields read
		// as time elapsed from the epoch's midnight.
		ca.setTimeInMillis(time+ca.getTimeInMillis());
		int year = ca.get(Calendar.YEAR) - 1970;
		if (year > 0) {
			msg = year +"年";
		} else {
			// DAY_OF_YEAR starts at 1, so the number of whole days elapsed is day - 1.
			int day = ca.get(Calendar.DAY_OF_YEAR);
			if (day > 1) {
				msg = (day - 1) +"天";
			} else {
				int hour = ca.get(Calendar.HOUR_OF_DAY);
				if (hour >= 2) {
					msg = "" + hour +"时";
				} else {
					int minus = ca.get(Calendar.MINUTE) + hour * 60;
					if (minus >= 2) {
						msg = "" + minus +"分";
					} else {
						int sec = ca.get(Calendar.SECOND) + minus * 60;
						msg = "" + sec +"秒";
					}
				}
			}
		}
		return msg;
	}
	/**
	 * 时间差 
	 */
	public static String parseTimeApart(long time,boolean flag) {
		// With flag set, time is a timestamp and the time since it is formatted; otherwise time is
		// itself a duration. Example: 90 minutes elapsed gives 01:30 on the epoch day, MONTH 0 and
		// day 1 - 1 = 0 are skipped, and "1小时前" is returned. Anything under a minute falls through
		// to "刚刚".
		Calendar ca = Calendar.getInstance();
		ca.clear();
		long tim = 0;
		if(flag) {
			tim = System.currentTimeMillis() - time + ca.getTimeInMillis();
		}else {
			tim = time + ca.getTimeInMillis();
		}
		ca.setTimeInMillis(tim);
		int year = ca.get(Calendar.YEAR);
		if ((year - 1970) > 0) {
			return (year - 1970) +"年前";
		} else {
			int[] field = {Calendar.MONTH,Calendar.DAY_OF_MONTH,Calendar.HOUR_OF_DAY,Calendar.MINUTE};
			String[] sfield = {"月","天","小时","分钟"};
			for(int i=0;i<field.length;i++) {
				// DAY_OF_MONTH counts from 1
				int x = ca.get(field[i]) - (i == 1 ? 1 : 0);
				if(x>0)
					return x + sfield[i] + "前";
			}
		}
		return "刚刚";
	}
	
	private static SimpleDateFormat sdAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat sdYear = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat sdMonth = new SimpleDateFormat("MM-dd HH:mm");
	private static SimpleDateFormat sdHour = new SimpleDateFormat("HH:mm");

	/**
	 * Today's local midnight is found by formatting the current date and parsing it back with
	 * 00:00:00 appended. Future times give "--", times since midnight give HH:mm, and older ones
	 * give yyyy-MM-dd. A parse failure also gives "--".
	 */
	public static String parseSendTime(long time) {
		String s = "--";
		try {
			long delt = sdAll.parse( sdYear.format(new Date()) + " 00:00:00" ).getTime();
			long cur = System.currentTimeMillis();
			if(time>cur) {
				return "--";
			}else if(time >= delt)
				return sdHour.format(time);
			else
				return sdYear.format(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	private static SimpleDateFormat df = new SimpleDateFormat();
	
	/**
	 * The template stays applied to the shared df after this returns.
	 */
	public static String getDate(String template,long date) {
		df.applyPattern(template);
		return df.format(new Date(date));
	}
	
	public static String getDate(String template,Date date) {
		df.applyPattern(template);
		return df.format(date);
	}
	
	public static String getCurDate() {
		return sdMonth.format(new Date());
	}
	/**
	 * Parses s with a default-locale format, then reformats it padded to six integer digits,
	 * grouped by three, with two decimals and ￥ before positive values. Example: "12.5" becomes
	 * "￥000,012.50". Unparseable input returns "".
	 */
	public static String parseNumber(String s){
		DecimalFormat df = new DecimalFormat("000,000.00");// 格式化设置
		df.setPositivePrefix("￥");
		String s1 = "";
		try {
			s1 = df.format(new DecimalFormat().parse(s));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s1;
	}
	
	/**
	 * Values starting with http, including https, pass through unchanged. Any other non-empty
	 * value is prefixed with DataHandler.DOMAIN.
	 */
	public static String getImageUrl(String s) {
		if(StringUtils.isEmpty(s)) {
			s = "";
		}else if(!s.startsWith("http")) {
			s = DataHandler.DOMAIN + s;
		}
		return s;
	}
	
	public static String getStrperiod_unit(int i) {
		String Strperiod_uni = null;
		if(i == -1) {
			Strperiod_uni = "年";
		}else if(i == 0) {
			Strperiod_uni ="个月";
		}else if(i == 1) {
			Strperiod_uni = "日";
		}
		return Strperiod_uni;
	}
	
    public static String replaceString(String str){  
        String dest = "";  
        if (str!=null) {  
            // Because \\s* also matches empty text, every whitespace character is removed and
            // nothing else is touched. Null input gives "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");  
            Matcher m = p.matcher(str);  
            dest = m.replaceAll("");  
        }  
        return dest;  
    }  
}
