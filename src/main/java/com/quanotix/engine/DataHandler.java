/*
 * Builds and sends the app's JSON requests. getParameters starts a map holding OPT, getBuildUrl
 * turns it into a GET URL under DOMAIN plus SERVICE, and the send methods queue Volley requests
 * whose errors become toasts. init must run before any URL is built, because DOMAIN starts as
 * null. POST requests reuse the same URL builder and move the query into the body. It also offers
 * a network check and 3DES encryption.
 */
package com.quanotix.engine;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Base64;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.sqjrl.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.json.JSONObject;

/**
 * 网络请求：服务器地址、参数、URL 与回调
 */
public class DataHandler {

	/** 服务器地址，init 从设置读入，设置网关可改 */
	public static String DOMAIN;
	/** 服务路径 */
	public static final String SERVICE = "/app/services";
	/** 用户数据需要刷新 */
	public static boolean update = false;
	/** 定位地址 */
	public static String locationAddress = "";
	/** 定位已上传 */
	public static boolean locationUploaded = false;

	private static final String DES_KEY = "sqjrl-p2p-lending-client";

	/**
	 * Only the first call sets DOMAIN; a value that is already set is kept.
	 */
	public static void init(Context ctx) {
		if (DOMAIN == null) {
			DOMAIN = ctx.getString(R.string.server_address);
		}
	}

	/**
	 * 请求参数，OPT 为业务代码
	 */
	public static Map<String, String> getParameters(String opt) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("OPT", opt);
		return params;
	}

	public static String getBuildUrl(Map<String, String> params) {
		// For example, {OPT=1, name=a b} gives DOMAIN/app/services?OPT=1&name=a+b. Pairs appear in
		// HashMap iteration order.
		StringBuilder url = new StringBuilder(DOMAIN).append(SERVICE).append("?");
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// A null value becomes the text null through the + "" concatenation.
				url.append(URLEncoder.encode(e.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(e.getValue() + "", "UTF-8")).append("&");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Drops the trailing &, or the ? when the map is empty.
		return url.substring(0, url.length() - 1);
	}

	/**
	 * POST 请求，参数放在表单正文里，不出现在 URL 中
	 */
	public static JsonObjectRequest getPostRequest(Map<String, String> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		final String url = getBuildUrl(params);
		// Splits at the first ?: the part before it is the POST URL, and the rest, such as
		// OPT=1&name=a, becomes the form body.
		final int query = url.indexOf('?');
		return new JsonObjectRequest(Request.Method.POST, url.substring(0, query), (JSONObject) null,
				listener, errorListener) {
			@Override
			public String getBodyContentType() {
				return "application/x-www-form-urlencoded; charset=UTF-8";
			}

			@Override
			public byte[] getBody() {
				// The query is already percent-encoded, so it is plain ASCII.
				return url.substring(query + 1).getBytes();
			}
		};
	}

	public static String getErrorMsg(VolleyError error) {
		// Only timeouts get their own text; every other VolleyError gets the generic message.
		if (error instanceof TimeoutError) {
			return "连接超时，请稍后重试";
		}
		return "网络连接失败，请稍后重试";
	}

	/**
	 * Builds a new listener on each call. It only toasts, leaving dialogs and buttons to the
	 * caller.
	 */
	public static Response.ErrorListener getEor(final Context ctx) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastManager.showShort(ctx, getErrorMsg(error));
			}
		};
	}

	/**
	 * 同 getEor，并让等待回复时停用的按钮重新可用
	 */
	public static Response.ErrorListener getEor(final Context ctx, final View button) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Re-enables the button first, then toasts through a fresh listener from
				// getEor(ctx).
				button.setEnabled(true);
				getEor(ctx).onErrorResponse(error);
			}
		};
	}

	public static void sendRequest(RequestQueue requen, String url,
			Response.Listener<JSONObject> listener, Context ctx) {
		// A GET with no body; failures are toasted through getEor.
		requen.add(new JsonObjectRequest(url, null, listener, getEor(ctx)));
	}

	public static void sendTrueRequest(RequestQueue requen, Map<String, String> params,
			Context ctx, Handler handler, boolean handError) {
		// The reply goes to JsonListener with no dialog, and handError is passed along.
		sendRequest(requen, getBuildUrl(params), new JsonListener(ctx, handler, null, handError), ctx);
	}

	public static void sendListRequest(RequestQueue requen, Map<String, String> params,
			Context ctx, Handler handler) {
		// List requests always pass handError as false.
		sendTrueRequest(requen, params, ctx, handler, false);
	}

	public static void sendPostRequest(RequestQueue requen, Map<String, String> params,
			final Context ctx, Handler handler, boolean showDialog, boolean handError) {
		// The dialog is shown before the request is queued. Both the success and error listeners
		// receive it, so either path can dismiss it.
		final Dialog dialog = showDialog ? UIManager.getLoadingDialog(ctx, "加载中...") : null;
		if (dialog != null) {
			dialog.show();
		}
		requen.add(getPostRequest(params,
				new JsonListener(ctx, handler, dialog, handError), new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (dialog != null) {
							dialog.dismiss();
						}
						ToastManager.showShort(ctx, getErrorMsg(error));
					}
				}));
	}

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns false when there is no active network, and also when one exists but is not
		// connected.
		return info != null && info.isConnected();
	}

	/**
	 * 3DES 加密，Base64 输出
	 */
	public static String encrypt3DES(String s) {
		try {
			// There is no IV, so the same input always gives the same Base64 text.
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			// DESedeKeySpec takes its key from the first 24 bytes of DES_KEY's UTF-8 form.
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
					.generateSecret(new DESedeKeySpec(DES_KEY.getBytes("UTF-8"))));
			return Base64.encodeToString(cipher.doFinal(s.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null input, logs and returns null, so callers receive null
			// instead of an exception.
			return null;
		}
	}
}
