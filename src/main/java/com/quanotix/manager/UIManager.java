/*
 * Starts activities and builds dialogs from layouts that share the ids warn_title, warn_msg,
 * warn_sure_bt and warn_cancle_bt. getDownDialog makes a dialog with no title bar from a layout.
 * getDialog fills in the title and message and wires each button to dismiss first and then call
 * the caller's listener. The public builders then set button labels, hide the cancel button, or
 * show the dialog.
 */
package com.quanotix.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanotix.activity.LoginActivity;
import com.quanotix.sqjrl.R;

import java.io.Serializable;
import java.util.Map;

/**
 * 界面跳转与对话框。除 getLoginDialog 外，对话框返回时未显示
 */
public class UIManager {

	public static void switcher(Context ctx, Class<?> cls) {
		ctx.startActivity(new Intent(ctx, cls));
	}

	/**
	 * Every extra value must be Serializable; anything else fails the cast with
	 * ClassCastException. A null map throws before the activity starts.
	 */
	public static void switcher(Context ctx, Class<?> cls, Map<String, Object> extras) {
		Intent it = new Intent(ctx, cls);
		for (Map.Entry<String, Object> e : extras.entrySet()) {
			it.putExtra(e.getKey(), (Serializable) e.getValue());
		}
		ctx.startActivity(it);
	}

	public static Dialog getLoadingDialog(Context ctx, String msg) {
		// The given layout must contain loading_tv, or the lookup returns null and setText throws.
		Dialog dg = getDownDialog(ctx, R.layout.dialog_loading);
		((TextView) dg.findViewById(R.id.loading_tv)).setText(msg);
		return dg;
	}

	/**
	 * 只有确定按钮的提示框，listener 可为 null
	 */
	public static Dialog getCommonDialog(Context ctx, String msg, View.OnClickListener listener) {
		Dialog dg = getDialog(ctx, R.layout.layout_common_dialog, "提示", msg, listener, null);
		// The cancel button keeps its dismiss listener but is hidden, leaving only OK visible.
		dg.findViewById(R.id.warn_cancle_bt).setVisibility(View.GONE);
		return dg;
	}

	public static Dialog getOpenDialog(Context ctx, String title, String msg,
			View.OnClickListener ok, View.OnClickListener cancel) {
		return getDialog(ctx, R.layout.layout_common_dialog, title, msg, ok, cancel);
	}

	public static Dialog getAccutnfoDialog(Context ctx, String msg, View.OnClickListener ok,
			View.OnClickListener cancel) {
		return getDialog(ctx, R.layout.layout_common_dialog, "提示", msg, ok, cancel);
	}

	/**
	 * 登录提示框，显示后返回，确定打开登录界面
	 */
	public static Dialog getLoginDialog(final Context ctx, int msgRes) {
		// msgRes is resolved right away, so it must be a valid string resource id.
		Dialog dg = getDialog(ctx, R.layout.layout_common_dialog, "提示", ctx.getString(msgRes),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switcher(ctx, LoginActivity.class);
					}
				}, null);
		dg.show();
		return dg;
	}

	/**
	 * 两个按钮都交给 listener，由它关闭对话框
	 */
	public static Dialog getCommWarnDialog(Context ctx, int layout, int msgRes,
			View.OnClickListener listener) {
		Dialog dg = getDownDialog(ctx, layout);
		((TextView) dg.findViewById(R.id.warn_msg)).setText(msgRes);
		// Both buttons get the same listener with no dismiss wrapper, so the listener tells them
		// apart by v.getId().
		dg.findViewById(R.id.warn_sure_bt).setOnClickListener(listener);
		dg.findViewById(R.id.warn_cancle_bt).setOnClickListener(listener);
		return dg;
	}

	/**
	 * 提示框：标题、内容与两个按钮的文字都由调用者给出
	 */
	public static Dialog getCommWarnDialog(Context ctx, int layout, int titleRes, CharSequence content,
			int okRes, int cancelRes, View.OnClickListener ok, View.OnClickListener cancel) {
		// getDialog installs the dismissing listeners first; setButtonTexts then changes only the
		// two labels, to okRes and cancelRes.
		return setButtonTexts(getDialog(ctx, layout, ctx.getString(titleRes), content, ok, cancel),
				okRes, cancelRes);
	}

	/**
	 * 付款确认框，布局里有交易密码输入框 login_pwd_et
	 */
	public static Dialog gethuankuanDialog(Context ctx, int layout, String msg, int okRes, int cancelRes,
			View.OnClickListener ok, View.OnClickListener cancel) {
		return setButtonTexts(getDialog(ctx, layout, "提示", msg, ok, cancel), okRes, cancelRes);
	}

	private static Dialog setButtonTexts(Dialog dg, int okRes, int cancelRes) {
		((TextView) dg.findViewById(R.id.warn_sure_bt)).setText(okRes);
		((TextView) dg.findViewById(R.id.warn_cancle_bt)).setText(cancelRes);
		return dg;
	}

	/**
	 * 只有布局的对话框，按钮由调用者设置
	 */
	public static Dialog getDownDialog(Context ctx, int layout) {
		Dialog dg = new Dialog(ctx);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after the content has been set.
		dg.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dg.setContentView(layout);
		return dg;
	}

	/**
	 * 按下按钮先关闭对话框，再调用它的 listener（可为 null）
	 */
	private static Dialog getDialog(Context ctx, int layout, CharSequence title, CharSequence msg,
			final View.OnClickListener ok, final View.OnClickListener cancel) {
		// final so the button listeners below can dismiss this same dialog.
		final Dialog dg = getDownDialog(ctx, layout);
		((TextView) dg.findViewById(R.id.warn_title)).setText(title);
		((TextView) dg.findViewById(R.id.warn_msg)).setText(msg);
		dg.findViewById(R.id.warn_sure_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the callback, so a callback that opens another dialog or
				// finishes the activity runs with this one already closed.
				dg.dismiss();
				if (ok != null) {
					ok.onClick(v);
				}
			}
		});
		dg.findViewById(R.id.warn_cancle_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dg.dismiss();
				if (cancel != null) {
					cancel.onClick(v);
				}
			}
		});
		return dg;
	}
}
