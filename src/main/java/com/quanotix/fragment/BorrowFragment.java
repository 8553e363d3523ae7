/*
 * Builds a loan-publishing form inside a pull-to-refresh scroll view. findViews hides the form,
 * disables the text fields and calls initdata, which requests option data (parameter set "20") for
 * the current user. initResInfo fills the city, product and pawn lists and calls updateView, which
 * binds the spinners and enables input; other error codes open dialogs that lead to the account,
 * fund-custody opening or authorization screens. The publish button validates the fields, maps
 * spinner positions to request codes and sends parameter set "21"; on success reqInfo resets the
 * form and switches the activity to its home fragment. findViews reads from the inflated view and
 * creates the shared request queue, so it must run after onCreateView and before any request.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.activity.AccountInfoActivity;
import com.quanotix.activity.AuthorizationActivity;
import com.quanotix.activity.MainActivity2;
import com.quanotix.activity.ProtocolAct;
import com.quanotix.adapter.CitysAdapter;
import com.quanotix.adapter.PubBorrowTypeAdapter;
import com.quanotix.adapter.PubBorrowZYAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.Citys;
import com.quanotix.entity.Pawns;
import com.quanotix.entity.Products;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.Utils;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshScrollView;
import com.quanotix.sq.OpenPayActivity;
import com.quanotix.sq.PayManager;
import com.quanotix.sqjrl.R;
import com.quanotix.view.LoadStatusBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布借款fragment
 */

public class BorrowFragment extends BaseFragment implements View.OnClickListener {

	// 界面控件
	private PullToRefreshScrollView myBorrowLayout;
	/**
	 * user_type is filled from the peopletype array and people_type from the cwtype array; onClick
	 * turns their selected positions into the user_type and sex codes.
	 */
	private Spinner user_type, city_type, people_type, zhiya_type, time_type,
			borrow_type;
	/**
	 * These fields start disabled in findViews and are enabled only by updateView, so nothing can
	 * be typed until option data has loaded.
	 */
	private EditText time_edt, name_edt, call_edt, moeney_edt, bc_edt;
	private CheckBox yx_check;
	private Button pub_borrow_bt;
	private LoadStatusBox loadbox;
	private TextView yx_text;
	// 加载bean
	public Citys citys;
	/**
	 * updateView's adapters wrap these same list objects, which initResInfo clears and refills on
	 * every successful load.
	 */
	private ArrayList<Citys> citysList;
	public Products products;
	private ArrayList<Products> productsList;
	public Pawns pawns;
	private ArrayList<Pawns> pawnsList;
	// 加载数据Adapter
	private CitysAdapter citysAdapter;
	private PubBorrowTypeAdapter typeAdapter;
	private PubBorrowZYAdapter zyAdapter;
	// 声明字符串资源
	String CwItem[], peopleItem[], timeDataItem[];
	private ArrayAdapter<String> adapter, peopleadp, timeDataadp;
	/**
	 * One queue, created in findViews, carries both the option request and the publish request.
	 */
	private RequestQueue requen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in the field view so findViews can look up widgets after inflation.
		view = inflater.inflate(R.layout.layout_home_container, container,
				false);
		return view;
	}

	View view;
	/**
	 * Formats the time shown as the last-refresh label by resetPullDownView.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected void findViews() {
		requen = Volley.newRequestQueue(fa);
		myBorrowLayout = (PullToRefreshScrollView) view
				.findViewById(R.id.home_container);
		// Becomes visible once the first response arrives in initResInfo.
		myBorrowLayout.setVisibility(View.INVISIBLE);// 加载数据之后才显示界面。
		myBorrowLayout
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pulling down reloads the option data; the pull-up handler is empty, so
						// pulling up reloads nothing.
						initdata();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}
				});

		// The form layout is inflated into the scroll view's inner view, which is why the
		// findViewById calls below on view find the form widgets.
		View.inflate(fa, R.layout.publish_borrow1,
				myBorrowLayout.getRefreshableView());
		// spinner
		user_type = (Spinner) view.findViewById(R.id.user_type);// 借款人类型
		city_type = (Spinner) view.findViewById(R.id.city_type);// 城市
		people_type = (Spinner) view.findViewById(R.id.people_type);// 性别
		zhiya_type = (Spinner) view.findViewById(R.id.zhiya_type);// 质押类型
		time_type = (Spinner) view.findViewById(R.id.time_type);// 期限类型
		borrow_type = (Spinner) view.findViewById(R.id.borrow_type);// 借款类型
		// edittext
		time_edt = (EditText) view.findViewById(R.id.time_edt);// 借款期限数量
		name_edt = (EditText) view.findViewById(R.id.name_edt);// 姓名
		call_edt = (EditText) view.findViewById(R.id.call_edt);// 电话
		moeney_edt = (EditText) view.findViewById(R.id.moeney_edt);// 借款金额
		bc_edt = (EditText) view.findViewById(R.id.bc_edt);// 借款描述
		time_edt.setEnabled(false);
		name_edt.setEnabled(false);
		call_edt.setEnabled(false);
		moeney_edt.setEnabled(false);
		bc_edt.setEnabled(false);

		yx_check = (CheckBox) view.findViewById(R.id.yx_check);
		yx_text = (TextView) view.findViewById(R.id.yx_text);
		yx_text.setOnClickListener(this);
		// button
		pub_borrow_bt = (Button) view.findViewById(R.id.pub_borrow_bt);// 立即发布
		pub_borrow_bt.setOnClickListener(this);
		// Hidden until updateView shows it, so a publish cannot be attempted before the spinners
		// have adapters.
		pub_borrow_bt.setVisibility(View.GONE);

		// 控件
		loadbox = (LoadStatusBox) view.findViewById(R.id.loadStatusBox);
		loadbox.setOnClickListener(this);
		// 数组
		citysList = new ArrayList<Citys>();
		productsList = new ArrayList<Products>();
		pawnsList = new ArrayList<Pawns>();

		initdata();// 初始化数据
	}

	/**
	 * Sends parameter set "20" plus the current user's id; success goes to initResInfo and errors
	 * to the listener from DataHandler.getEor.
	 */
	private void initdata() {
		// 获取userId
		Map<String, String> mp = DataHandler.getParameters("20");
		BaseApplication ba = BaseApplication.getInstance();
		mp.put("id", ba.getCurrentUser().getId()+"");
		// 拼装URL
		JsonObjectRequest request = new JsonObjectRequest(
				DataHandler.getBuildUrl(mp), null, initResInfo,
				DataHandler.getEor(fa));
		// 将请求添加到请求队列中区
		requen.add(request);
	}

	// 初始化监听
	private Response.Listener<JSONObject> initResInfo = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject data) {
			try {
				// 加载成功
				loadbox.success();
				myBorrowLayout.setVisibility(View.VISIBLE);
				// 装载完成，调用刷新完成方法，并显示刷新时间
				resetPullDownView(true);
				// JSON读取
				int error = JSONManager.getError(data);
				// Only error -1 refills the lists and enables the form; every other code leaves
				// the fields disabled.
				if (error == -1) {
					// 刷新时先清空旧数据
					citysList.clear();
					productsList.clear();
					pawnsList.clear();
					// 城市
					JSONArray jCitys = data.getJSONArray("citys");
					for (int i = 0; i < jCitys.length(); i++) {
						// Each element is turned back into a JSON string and parsed by fastjson
						// into a Citys object.
						citys = JSON.parseObject(jCitys.get(i).toString(),
								Citys.class);
						citysList.add(citys);
					}
					// 产品类型
					JSONArray jProduct = data.getJSONArray("products");
					for (int productIndex = 0; productIndex < jProduct.length(); productIndex++) {
						products = JSON.parseObject(jProduct.get(productIndex)
								.toString(), Products.class);
						productsList.add(products);
					}
					// 质押类型
					JSONArray jPawn = data.getJSONArray("pawns");
					for (int j = 0; j < jPawn.length(); j++) {
						pawns = JSON.parseObject(jPawn.get(j).toString(),
								Pawns.class);
						pawnsList.add(pawns);
					}
					// 更新视图
					updateView();

				} else if (error == -3) {
					// Error -3: confirming opens AccountInfoActivity; the second listener has an
					// empty body.
					UIManager.getAccutnfoDialog(fa, JSONManager.getMsg(data),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									UIManager.switcher(fa,
											AccountInfoActivity.class);
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}).show();
				} else if (error == PayManager.NO_OPEN) {
					// Confirming opens OpenPayActivity to open the fund-custody account; the other
					// button's listener does nothing.
					UIManager.getOpenDialog(fa, "您还未开通资金托管账户",
							"是否开通", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									UIManager.switcher(fa,
											OpenPayActivity.class);
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}).show();
				} else if (error == PayManager.NO_AUTHORIZATION) {
					// Confirming opens AuthorizationActivity; the other listener is empty.
					UIManager.getOpenDialog(fa, "您的账户未被授权", "是否立即授权",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									UIManager.switcher(fa,
											AuthorizationActivity.class);
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}).show();
				} else if (error == -2) {
					// 登录过期
					UIManager.getLoginDialog(fa,
							R.string.please_login_expired);
				} else {
					// Any unmatched code just shows the server's message as a toast.
					ToastManager.showShort(fa, JSONManager.getMsg(data));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 添加列表视图
	private void updateView() {
		// Runs after each successful load, so new adapters replace the old ones on every refresh.
		CwItem = this.getResources().getStringArray(R.array.cwtype);
		peopleItem = this.getResources().getStringArray(R.array.peopletype);
		timeDataItem = this.getResources().getStringArray(R.array.timedatatype);
		adapter = new ArrayAdapter<String>(fa,
				android.R.layout.simple_spinner_item, CwItem);
		peopleadp = new ArrayAdapter<String>(fa,
				android.R.layout.simple_spinner_item, peopleItem);
		timeDataadp = new ArrayAdapter<String>(fa,
				android.R.layout.simple_spinner_item, timeDataItem);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		peopleadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeDataadp
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// spinner加载adapter
		people_type.setAdapter(adapter);
		user_type.setAdapter(peopleadp);
		time_type.setAdapter(timeDataadp);
		// 质押类型
		zyAdapter = new PubBorrowZYAdapter(fa, pawnsList);
		zhiya_type.setAdapter(zyAdapter);
		// 借款类型
		typeAdapter = new PubBorrowTypeAdapter(fa, productsList);
		borrow_type.setAdapter(typeAdapter);
		// 城市
		citysAdapter = new CitysAdapter(fa, citysList);
		city_type.setAdapter(citysAdapter);
		// Defaults the term-type spinner to position 1, the same default setNullView restores;
		// onClick sends it as deadlineType "1".
		time_type.setSelection(1);
		// 初始化视图
		pub_borrow_bt.setVisibility(View.VISIBLE);
		time_edt.setEnabled(true);
		name_edt.setEnabled(true);
		call_edt.setEnabled(true);
		moeney_edt.setEnabled(true);
		bc_edt.setEnabled(true);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order and the first failure shows a toast and returns, so no request is
		// sent and the button stays enabled.
		case R.id.pub_borrow_bt:// 立即发布
			// 增加userId
			Map<String, String> param = DataHandler.getParameters("21");
			BaseApplication ba = BaseApplication.getInstance();
			param.put("id", ba.getCurrentUser().getId()+"");
			// 借款期限

			String timeData = Utils.replaceString(time_edt.getText().toString());
			if (timeData.isEmpty()) {
				Toast.makeText(fa, "请输入借款期限", Toast.LENGTH_SHORT).show();
				return;
			}
			param.put("deadline", timeData);
			// 名字
			String name = Utils.replaceString(name_edt.getText().toString());
			if (name.isEmpty()) {
				Toast.makeText(fa, "请输入真实姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			param.put("username", name);
			// 电话
			String callstr = call_edt.getText().toString();
			if (!StringManager.isMobileNO(callstr)) {
				ToastManager.showShort(fa, "请输入有效的11位手机号码");
				return;
			}

			param.put("phone", callstr);
			// 金额
			String money = Utils
					.replaceString(moeney_edt.getText().toString());
			if (money.isEmpty()) {
				Toast.makeText(fa, "请输入借款金额", Toast.LENGTH_SHORT).show();
				return;
			}
			param.put("amount", money);
			// 是否同意协议
			boolean isChecked = yx_check.isChecked();
			if (!isChecked) {
				Toast.makeText(fa, "请勾选服务协议", Toast.LENGTH_SHORT).show();
				return;
			}
			// Always "1" here, because an unchecked box has already returned above.
			param.put("xy", "1");

			// 借款人类型
			int user = user_type.getSelectedItemPosition();

			// Position 1 sends user_type "2"; any other position, for example 0, sends "1".
			if (user == 1) {
				param.put("user_type", "2");
			} else {
				param.put("user_type", "1");
			}
			// 性别
			int sex = people_type.getSelectedItemPosition();
			// Position 0 sends sex "1"; every other position sends "2".
			if (sex == 0) {
				param.put("sex", "1");
			} else {
				param.put("sex", "2");
			}
			// 借款类型
			int cs = borrow_type.getSelectedItemPosition();
			// Product and pawn ids come from their adapters' getItemId, while the city id is read
			// from the Citys object that getItem returns.
			param.put("product_id", typeAdapter.getItemId(cs) + "");
			// 城市
			cs = city_type.getSelectedItemPosition();
			param.put("city_id", citysAdapter.getItem(cs).getId() + "");
			// 质押类型
			cs = zhiya_type.getSelectedItemPosition();
			param.put("pawn_id", zyAdapter.getItemId(cs) + "");
			// 期限类型
			cs = time_type.getSelectedItemPosition();
			// Positions 0 to 2 map to the same digit; any other position leaves deadlineType out
			// of the request.
			if (cs == 0) {
				param.put("deadlineType", "0");
			} else if (cs == 1) {
				param.put("deadlineType", "1");
			} else if (cs == 2) {
				param.put("deadlineType", "2");
			}
			// 借款描述：
			param.put("descs", "" + bc_edt.getText().toString());

			// 拼装URL
			JsonObjectRequest request = new JsonObjectRequest(
					DataHandler.getBuildUrl(param), null, reqInfo,
					DataHandler.getEor(fa, pub_borrow_bt));
			// 等待回复时不可再点
			pub_borrow_bt.setEnabled(false);
			// 将请求添加到请求队列中区
			requen.add(request);
			break;
		case R.id.yx_text:
			UIManager.switcher(fa, ProtocolAct.class);
			break;
		}

	}

	// 发布借款信息
	private Response.Listener<JSONObject> reqInfo = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject data) {
			try {

				// msg is read with get and concatenated, so a non-string value still becomes text;
				// error is compared as the string "-1".
				String msg = data.get("msg") + "";
				if (data.getString("error").equals("-1")) {
					Toast.makeText(fa, msg, Toast.LENGTH_SHORT).show();
					// The button stays disabled only until setNullView re-enables it at its end.
					pub_borrow_bt.setEnabled(false);
					// 更新
					setNullView();
					((MainActivity2) fa).showHomeFragment();

				} else {
					Toast.makeText(fa, msg, Toast.LENGTH_SHORT).show();
					pub_borrow_bt.setEnabled(true);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 重置空
	private void setNullView() {
		// Restores the defaults updateView sets: first item in each spinner except time_type,
		// which goes back to position 1.
		user_type.setSelection(0);
		city_type.setSelection(0);
		people_type.setSelection(0);
		zhiya_type.setSelection(0);
		time_type.setSelection(1);
		borrow_type.setSelection(0);
		time_edt.setText("");
		name_edt.setText("");
		call_edt.setText("");
		moeney_edt.setText("");
		bc_edt.setText("");
		yx_check.setChecked(false);
		// 可点
		pub_borrow_bt.setEnabled(true);
	}

	private void resetPullDownView(boolean setLable) {
		// Stops the pull-down animation; the label is updated only when setLable is true, and the
		// single caller passes true.
		myBorrowLayout.onPullDownRefreshComplete();
		if (setLable) {
			// 设置上次刷新时间
			myBorrowLayout.setLastUpdatedLabel(mDateFormat.format(new Date()));
		}
	}
}
