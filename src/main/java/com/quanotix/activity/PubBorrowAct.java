/*
 * Shows a form for posting a loan request and sends it to the server. On creation it builds the
 * form, hides the submit button and sends a request of type "20" keyed by the current user's id;
 * initResInfo fills the city, product and pawn lists from the reply, and updateView binds them and
 * three resource string arrays to spinners before showing the button. A button click checks the
 * inputs, turns spinner positions into server codes, disables the button and sends a request of
 * type "21". The reply, handled by reqInfo, decides whether the button becomes usable again.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.BaseApplication;
import com.quanotix.adapter.CitysAdapter;
import com.quanotix.adapter.PubBorrowTypeAdapter;
import com.quanotix.adapter.PubBorrowZYAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.Citys;
import com.quanotix.entity.Pawns;
import com.quanotix.entity.Products;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.Utils;
import com.quanotix.sqjrl.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick method serves both the submit button and the agreement
 * text, which initView registers.
 */
public class PubBorrowAct extends BaseActivity implements View.OnClickListener {

	private Spinner user_type, city_type, people_type, zhiya_type, time_type,
			borrow_type;
	private EditText time_edt, name_edt, call_edt, moeney_edt, bc_edt;
	private TextView yx_text;
	private CheckBox yx_check;
	private Button pub_borrow_bt;
	/**
	 * Each of these three holds only the last element parsed in the matching loop of initResInfo;
	 * the lists below keep every element.
	 */
	public Pawns pawns;
	public Products products;
	public Citys citys;
	/**
	 * Filled from string-array resources in updateView and used as the backing arrays of the three
	 * plain spinner adapters.
	 */
	String CwItem[], peopleItem[], timeDataItem[];
	private ArrayAdapter<String> adapter, peopleadp, timeDataadp;
	private PubBorrowZYAdapter zyAdapter;// 质押类型数据适配器
	private PubBorrowTypeAdapter typeAdapter; // 借款类型数据适配器
	private CitysAdapter citysAdapter;// 城市数据适配器
	/**
	 * Created empty in initView and appended to by initResInfo; updateView hands these same list
	 * objects to the custom adapters. No code clears them, so a second response would append
	 * duplicates.
	 */
	private ArrayList<Citys> citysList;
	private ArrayList<Products> productsList;
	private ArrayList<Pawns> pawnsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pub_borrow);
		TitleManager.showTitle(this, null,
				R.string.tv_pub_borrow, true, 0, R.string.tv_back, 0);
		// initView must run first, because the response listener writes into the lists and the
		// button that it creates.
		initView();
		initdata();
	}

	private void initdata() {
		// 请求城市、借款类型和质押类型数据
		Map<String, String> parameters = DataHandler
				.getParameters("20");
		BaseApplication mapplication = BaseApplication.getInstance();
		// The "" + prefix turns the numeric user id into the string value the parameter map needs.
		parameters.put("id", "" + mapplication.getCurrentUser().getId());
		JsonObjectRequest jsrequest = new JsonObjectRequest(
				DataHandler.getBuildUrl(parameters), null, initResInfo,
				DataHandler.getEor(this));
		requen.add(jsrequest);
	}

	private void initView() {
		user_type = (Spinner) findViewById(R.id.user_type);
		city_type = (Spinner) findViewById(R.id.city_type);
		people_type = (Spinner) findViewById(R.id.people_type);
		zhiya_type = (Spinner) findViewById(R.id.zhiya_type);
		time_type = (Spinner) findViewById(R.id.time_type);
		borrow_type = (Spinner) findViewById(R.id.borrow_type);
		time_edt = (EditText) findViewById(R.id.time_edt);
		name_edt = (EditText) findViewById(R.id.name_edt);
		call_edt = (EditText) findViewById(R.id.call_edt);
		moeney_edt = (EditText) findViewById(R.id.moeney_edt);
		bc_edt = (EditText) findViewById(R.id.bc_edt);
		yx_check = (CheckBox) findViewById(R.id.yx_check);
		yx_text = (TextView) findViewById(R.id.yx_text);
		yx_text.setOnClickListener(this);
		pub_borrow_bt = (Button) findViewById(R.id.pub_borrow_bt);
		pub_borrow_bt.setOnClickListener(this);
		// 数据加载完成后才显示发布按钮
		pub_borrow_bt.setVisibility(View.GONE);
		citysList = new ArrayList<Citys>();
		productsList = new ArrayList<Products>();
		pawnsList = new ArrayList<Pawns>();

	}

	/**
	 * Parses the "citys", "products" and "pawns" arrays in that order. Any missing key or failed
	 * parse throws, and the catch only prints the stack trace. updateView is then skipped, so the
	 * button stays hidden and earlier lists may be left partly filled.
	 */
	private Response.Listener<JSONObject> initResInfo = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			try {
				JSONArray citysobj = response.getJSONArray("citys");
				for (int i = 0; i < citysobj.length(); i++) {
					citys = JSON.parseObject(citysobj.get(i).toString(),
							Citys.class);
					citysList.add(citys);
				}
				JSONArray productsobj = response.getJSONArray("products");
				for (int i = 0; i < productsobj.length(); i++) {
					products = JSON.parseObject(productsobj.get(i).toString(),
							Products.class);
					productsList.add(products);

				}
				JSONArray pawnsobj = response.getJSONArray("pawns");
				for (int i = 0; i < pawnsobj.length(); i++) {
					pawns = JSON.parseObject(pawnsobj.get(i).toString(),
							Pawns.class);
					pawnsList.add(pawns);
				}
				updateView();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Runs only after all three arrays have been parsed. It wires all six spinners, and onClick
	 * later reads their selected positions.
	 */
	private void updateView() {
		CwItem = getResources().getStringArray(R.array.cwtype);
		peopleItem = getResources().getStringArray(R.array.peopletype);
		timeDataItem = getResources().getStringArray(R.array.timedatatype);
		adapter = new ArrayAdapter<String>(PubBorrowAct.this,
				android.R.layout.simple_spinner_item, CwItem);
		peopleadp = new ArrayAdapter<String>(PubBorrowAct.this,
				android.R.layout.simple_spinner_item, peopleItem);
		timeDataadp = new ArrayAdapter<String>(PubBorrowAct.this,
				android.R.layout.simple_spinner_item, timeDataItem);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		peopleadp
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeDataadp
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		people_type.setAdapter(adapter);
		user_type.setAdapter(peopleadp);
		time_type.setAdapter(timeDataadp);

		// 质押类型数据适配器
		zyAdapter = new PubBorrowZYAdapter(PubBorrowAct.this,
				pawnsList);
		zhiya_type.setAdapter(zyAdapter);
		// 借款类型数据适配器
		typeAdapter = new PubBorrowTypeAdapter(
				PubBorrowAct.this, productsList);
		borrow_type.setAdapter(typeAdapter);
		// 城市数据适配器
		citysAdapter = new CitysAdapter(PubBorrowAct.this,
				citysList);
		city_type.setAdapter(citysAdapter);
		// Preselects position 1, so deadlineType is sent as "1" unless the user picks another
		// entry.
		time_type.setSelection(1);
		// Showing the button only here means it cannot be clicked before the spinners have
		// adapters.
		pub_borrow_bt.setVisibility(View.VISIBLE);
	}

	private Response.Listener<JSONObject> reqInfo = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			try {
				// The "" + prefix turns any msg value into text. If msg or error is missing, the
				// JSONException is caught below, and the button stays disabled because onClick
				// disabled it before sending.
				String resultMsg = "" + response.get("msg");
				// The button is disabled while the request is out. Error "-1" keeps it disabled,
				// which blocks a repeat submission for the rest of this screen; any other code just
				// shows the server message and makes the button usable again.
				if (response.getString("error").equals("-1")) {
					Toast.makeText(fa, resultMsg, Toast.LENGTH_SHORT).show();
					pub_borrow_bt.setEnabled(false);
				} else {
					Toast.makeText(fa, resultMsg, Toast.LENGTH_SHORT).show();
					pub_borrow_bt.setEnabled(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pub_borrow_bt:// 发布借款
			Map<String, String> parameters = DataHandler
					.getParameters("21");
			BaseApplication mapplication = BaseApplication.getInstance();
			parameters.put("id", "" + mapplication.getCurrentUser().getId());
			// Each text field is passed through Utils.replaceString before the emptiness check.
			// The checks run in order (deadline, name, phone, amount, agreement), and the first
			// failure shows a toast and returns before any request is built, leaving the button
			// enabled.
			String time = Utils.replaceString(time_edt.getText().toString());
			if (time.isEmpty()) {
				Toast.makeText(fa, "请输入借款期限", Toast.LENGTH_SHORT).show();
				return;
			}
			parameters.put("deadline", time);
			String name = Utils.replaceString(name_edt.getText().toString());
			if (name.isEmpty()) {
				Toast.makeText(fa, "请输入真实姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			parameters.put("username", name);
			String call = Utils.replaceString(call_edt.getText().toString());
			if (call.isEmpty()) {
				Toast.makeText(fa, "请输入联系方式", Toast.LENGTH_SHORT).show();
				return;
			}
			parameters.put("phone", call);
			String moeney = Utils.replaceString(moeney_edt.getText().toString());
			if (moeney.isEmpty()) {
				Toast.makeText(fa, "请输入借款金额", Toast.LENGTH_SHORT).show();
				return;
			}
			parameters.put("amount", moeney);
			if(!yx_check.isChecked()){
				Toast.makeText(fa, "请勾选服务协议", Toast.LENGTH_SHORT).show();
				return;
			}
			// xy is set to "1" only after the agreement checkbox check has passed.
			parameters.put("xy", "1");
			// Position 1 maps to user_type "2", and every other position, including 0, maps to
			// "1".
			if (user_type.getSelectedItemPosition() == 1) {
				parameters.put("user_type", "2");
			} else {
				parameters.put("user_type", "1");
			}
			// Position 0 maps to sex "1", and any other position maps to "2".
			if (people_type.getSelectedItemPosition() == 0) {
				parameters.put("sex", "1");
			} else {
				parameters.put("sex", "2");
			}
			int bt = borrow_type.getSelectedItemPosition();
			// product_id and pawn_id come from the custom adapters' getItemId for the selected
			// position, while city_id comes from the Citys object that getItem returns.
			parameters.put("product_id", "" + typeAdapter.getItemId(bt));
			int ct = city_type.getSelectedItemPosition();
			parameters.put("city_id", "" + citysAdapter.getItem(ct).getId());
			int zt = zhiya_type.getSelectedItemPosition();
			parameters.put("pawn_id", "" + zyAdapter.getItemId(zt));
			// The position is sent unchanged as deadlineType for 0, 1 and 2, so position 2 becomes
			// "2". A position above 2 adds no deadlineType at all.
			int tt = time_type.getSelectedItemPosition();
			if (tt == 0) {
				parameters.put("deadlineType", "0");
			} else if (tt == 1) {
				parameters.put("deadlineType", "1");
			} else if (tt == 2) {
				parameters.put("deadlineType", "2");
			}
			// The description is optional. It is sent as typed, without replaceString or an
			// emptiness check, and may be empty.
			parameters.put("descs", "" + bc_edt.getText().toString());
			JsonObjectRequest request = new JsonObjectRequest(
					DataHandler.getBuildUrl(parameters), null, reqInfo,
					DataHandler.getEor(this, pub_borrow_bt));
			// Disabling before queuing stops a second tap from sending a duplicate while this
			// request is pending; reqInfo then decides whether to re-enable the button.
			pub_borrow_bt.setEnabled(false);
			requen.add(request);
			break;
		case R.id.yx_text:
			// Tapping the agreement text opens ProtocolAct without changing the checkbox state.
			startActivity(new Intent(this, ProtocolAct.class));
			break;
		}

	}
}
