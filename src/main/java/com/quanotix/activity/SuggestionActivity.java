/*
 * Collects feedback text under one of two tabs and sends it as a Volley GET request whose URL
 * DataHandler builds from a parameter map. Checking a tab swaps params for a fresh map from
 * DataHandler.getParameters with code 225 or 226 and clears the text. submitFeedback then adds the
 * user id, content and device fields, shows a loading dialog and queues the request. A sliding
 * indicator under the tabs follows the checked one, placed from the tab index and half the screen
 * width.
 */
package com.quanotix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.sqjrl.R;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.DeviceInfo;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.DeviceHelper;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.utils.VUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	EditText contentInput;
	private RadioGroup tabGroup;
	TextView hintView;
	private Handler handler = new FeedbackHandler(this);
	private Response.ErrorListener errorListener = new FeedbackErrorListener(this);
	Dialog progressDialog;
	private HorizontalScrollView tabScroll;
	private int tabWidth;
	private ImageView indicator;
	Map<String, String> params;
	StringBuilder contentBuilder = new StringBuilder();
	private float indicatorX;
	private int selectedIndex;
	/**
	 * Tab ids are baseId plus the tab index, so checkedId - baseId gives the index back: 572161
	 * maps to tab 1.
	 */
	private final int baseId = 572160;
	private Response.Listener<JSONObject> responseListener = new FeedbackResponseListener(this);

	/**
	 * 提交反馈
	 */
	private void submitFeedback() {
		if (!DataHandler.isNetworkAvailable(fa)) {
			ToastManager.showShort(this, "请检查网络连接");
			return;
		}
		
		// Each check below returns early after a toast, so nothing is sent and params is left
		// untouched.
		contentInput.requestFocus();
		// 空验证
		if (VUtil.trView(contentInput)) {
			ToastManager.showShort(this, "请输入内容");
			return;
		}
		// 限制长度
		if (contentInput.getText().length() < 10) {
			ToastManager.showShort(this, "请输入不少于10个字的内容");
			return;
		}
		
		DeviceInfo deviceInfo = DeviceHelper.getDeviceInfo(this);
		BaseApplication application = BaseApplication.getInstance();
		// 参数
		params.put("id", application.getCurrentUser().getId() + "");
		
		// Sends only when contentBuilder, not the visible input, holds at least 10 characters;
		// otherwise showMessage opens a dialog whose button closes the screen.
		if (contentBuilder.length() >= 5 && contentBuilder.length() >= 10) {
			params.put("content", contentBuilder.toString());
			params.put("version", deviceInfo.getVersion());
			params.put("sys_verion", deviceInfo.getModelNo());
			params.put("phonetype", "android");
			// 提示框
			progressDialog = UIManager.getLoadingDialog(fa, "加载中...");
			progressDialog.setCancelable(true);
			progressDialog.show();
			JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(params), null, responseListener, errorListener);
			Volley.newRequestQueue(fa).add(request);
			// Cleared right after queuing, so the builder must be refilled before another submit
			// can pass.
			contentBuilder.delete(0, contentBuilder.length());
		} else {
			showMessage("提交内容不能有特殊符号");
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_suggestion);
		TitleManager.showTitle(this, null, "意见反馈", true, 0, R.string.ask_question, 0);
		tabWidth = DeviceHelper.getScreenWidth(this) / 2;
		// 初始化，设置为问题反馈
		params = DataHandler.getParameters("225");
		contentInput = (EditText) findViewById(R.id.et_suggestion);
		tabGroup = (RadioGroup) findViewById(R.id.tg_questiontab);
		hintView = (TextView) findViewById(R.id.tv_ourphone);
		indicator = (ImageView) findViewById(R.id.iv_top_indicator);
		tabGroup.setOnCheckedChangeListener(this);
		tabScroll = (HorizontalScrollView) findViewById(R.id.hsv_questiontab);
		findViewById(R.id.btn_suggestion_confirm).setOnClickListener(this);
		indicatorX = computeIndicatorOffset();
		RadioButton button = (RadioButton) View.inflate(this, R.layout.view_top_radiobutton, null);
		button.setText("问题反馈");
		button.setId(baseId + 0);
		// Each tab is half the screen wide, so the two tabs fill the width: on a 1080-pixel screen
		// both are 540 wide.
		tabGroup.addView(button, 0, new RadioGroup.LayoutParams(tabWidth, RadioGroup.LayoutParams.MATCH_PARENT));
		button = (RadioButton) View.inflate(this, R.layout.view_top_radiobutton, null);
		button.setText("功能建议");
		button.setId(baseId + 1);
		tabGroup.addView(button, 1, new RadioGroup.LayoutParams(tabWidth, RadioGroup.LayoutParams.MATCH_PARENT));

		int y = DeviceHelper.getScreenHeight(this) / 3;
		ViewGroup.LayoutParams params = contentInput.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = y;
		contentInput.setLayoutParams(params);
		ViewGroup.LayoutParams indicatorParams = indicator.getLayoutParams();
		indicatorParams.width = tabWidth;
		indicator.setLayoutParams(indicatorParams);
		((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
		// Attached only after the first tab was checked, whose onCheckedChanged loads the 225
		// parameters and clears the input, so that clearing never reaches the watcher.
		contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	final void showMessage(String message) {
		// Reuses the progressDialog field, replacing any loading dialog reference; the button
		// clears the input, drops params and finishes the activity.
		progressDialog = UIManager.getCommonDialog(fa, message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentInput.setText("");
				progressDialog.dismiss();
				params = null;
				finish();
			}
		});
		progressDialog.show();
	}

	private float computeIndicatorOffset() {
		return tabWidth * selectedIndex;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		selectedIndex = checkedId - baseId;
		AnimationSet animSet = new AnimationSet(true);
		// Slides from the last offset to the new tab's offset: moving from tab 0 to tab 1 with
		// 540-pixel tabs animates 0 to 540, and setFillAfter keeps it there.
		TranslateAnimation animation = new TranslateAnimation(indicatorX, tabWidth * selectedIndex, 0, 0);
		animSet.addAnimation(animation);
		animSet.setFillBefore(false);
		animSet.setFillAfter(true);
		animSet.setDuration(100);
		indicator.startAnimation(animSet);
		indicatorX = computeIndicatorOffset();
		// Scrolls so the chosen tab sits 30dp right of the scroll view's left edge; the negative
		// target for tab 0 clamps to the start.
		tabScroll.smoothScrollTo((int) indicatorX - (int) getResources().getDimension(R.dimen.width_30dp), 0);
		switch (checkedId) {
		case baseId + 0:
			params = DataHandler.getParameters("225");
			contentInput.setText("");
			contentBuilder.delete(0, contentBuilder.length());
			break;
		case baseId + 1:
			params = DataHandler.getParameters("226");
			contentInput.setText("");
			contentBuilder.delete(0, contentBuilder.length());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_suggestion_confirm:
			try {
				submitFeedback();
			} catch (Exception e) {
				// Any exception from the checks, the parameter map or the request setup ends in
				// this retry dialog, which also closes the screen.
				showMessage("提交失败请重试");
			}
			break;

		default:
			break;
		}
	}

}
