/*
 * Lets the user add a bank card or edit an existing one, and returns the result to the calling
 * screen. On start it fetches the bank, province and city lists with parameter set "98". handData
 * fills the bank spinner and then calls updateView, which links the province spinner to the city
 * spinner. On confirm, request() checks the form and sends parameter set "99", using "add" or
 * "edit" keys chosen by reqCode. resLis then hands the filled-in card back through setResult.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.adapter.BankNameAdapter;
import com.quanotix.adapter.CityAdapter;
import com.quanotix.adapter.CusSpinAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.BankName;
import com.quanotix.entity.BankProvin;
import com.quanotix.entity.City;
import com.quanotix.entity.CreditCard;
import com.quanotix.entity.NameId;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.sqjrl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlterCreditActivity extends Activity {
	/**
	 * Set only in handData. updateView and request() both read its province list, using the
	 * spinner position minus one.
	 */
	private BankProvin bankProvin;
	private List<BankName> bankName;
	private BankNameAdapter banknameAdp;
	private Spinner spbankname, spProvin, spCity,bank_type;
	private CusSpinAdapter adapProvin;
	private CityAdapter adapCity;
	private List<City> citys;
	EditText count, person;
	private RequestQueue requen;
	/**
	 * Read from the "type" extra, defaulting to 0. 2185 picks the add path and 2456 the edit path.
	 * For any other value no title is shown and request() sends nothing.
	 */
	private int reqCode;// 区分请求码
	private Response.Listener<JSONObject> resLis;
	private CreditCard card;
	private ArrayAdapter<String> adapter;

	/**
	 * Receives the JSONObject delivered by DataHandler.sendTrueRequest. If a key is missing or
	 * parsing fails, the exception is printed and the spinners keep only their placeholders.
	 */
	private Handler handData = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject job = (JSONObject) msg.obj;
			try {
				JSONArray jArr = job.getJSONArray("mmmBanks");
				// The list is cleared first so a repeated response replaces the banks instead of
				// duplicating them.
				bankName.clear();
				for (int i = 0; i < jArr.length(); i++) {
					bankName.add(JSON.parseObject(jArr.get(i)
							.toString(), BankName.class));
				}
				banknameAdp.notifyDataSetChanged();

				JSONArray jArr1 = job.getJSONArray("mmmCitys");
				for (int i = 0; i < jArr1.length(); i++) {

				}

				// The whole response is parsed a second time so that BankProvin carries both the
				// province list and the city list.
				bankProvin = JSON
						.parseObject(job.toString(), BankProvin.class);
				updateView();
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_credit);

		reqCode = getIntent().getIntExtra("type", 0);
		if (reqCode == 2185) {
			TitleManager.showTitle(this, null, R.string.add_credit, true, 0,
					R.string.tv_back, 0);
		} else if (reqCode == 2456) {
			TitleManager.showTitle(this, null, R.string.edit_credit, true, 0,
					R.string.tv_back, 0);
		}
		count = (EditText) findViewById(R.id.edit_credit_number);
		person = (EditText) findViewById(R.id.edit_credit_payee);

		if (reqCode == 2456) {
			// In edit mode a CreditCard parcel is expected under "bean". Only its account and
			// payee text are prefilled.
			card = ((CreditCard) getIntent().getParcelableExtra("bean"));
			count.setText(card.getAccount());
			person.setText(card.getAccountName());
		} else {
			// A fresh card collects the entered fields so they can be returned to the caller on
			// success.
			card = new CreditCard();
		}

		spbankname = (Spinner) findViewById(R.id.bankname);
		bankName = new ArrayList<BankName>();
		banknameAdp = new BankNameAdapter(this, bankName);
		spbankname.setAdapter(banknameAdp);

		spProvin = (Spinner) findViewById(R.id.province);
		adapProvin = new CusSpinAdapter(this, new ArrayList<String>());
		// The placeholder occupies position 0, so the server's province k appears at position k+1.
		// Every lookup subtracts one.
		adapProvin.addAll("请选择省份");
		spProvin.setAdapter(adapProvin);

		spCity = (Spinner) findViewById(R.id.city);
		citys = new ArrayList<City>();
		// The city list also starts with a placeholder at index 0, which request() treats as "no
		// city chosen".
		citys.add(new City("请选择市"));
		adapCity = new CityAdapter(this, citys);
		spCity.setAdapter(adapCity);
		
		bank_type=(Spinner) findViewById(R.id.bank_type);
		String[] bankItem=getResources().getStringArray(R.array.bank_type);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
		        bankItem);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bank_type.setAdapter(adapter);

		requen = Volley.newRequestQueue(this);
		// Shows the server's "msg" every time. Only when "error" is -1 does it return the card
		// under "creditCard" with RESULT_OK and close. Otherwise the form stays open for another
		// attempt.
		resLis = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					ToastManager.showShort(AlterCreditActivity.this,
							response.getString("msg"));
					if (response.getInt("error") == -1) {
						Intent it = new Intent();
						it.putExtra("creditCard", card);
						setResult(RESULT_OK, it);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		Button bn = (Button) findViewById(R.id.edit_credit_ok);
		bn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request();
			}
		});

		requestData();
	}

	/**
	 * Sends the lookup request with parameter set "98" and the current user's id. The answer
	 * arrives in handData.
	 */
	private void requestData() {

		Map<String, String> mp = DataHandler.getParameters("98");
		BaseApplication ba = (BaseApplication) getApplication();
		mp.put("id", ba.getCurrentUser().getId() + "");
		DataHandler.sendTrueRequest(requen, mp, this,handData, true);
	}

	/**
	 * 更新省市
	 */
	public void updateView() {
		// Provinces are appended after the placeholder, preserving the offset of one.
		for (NameId nd : bankProvin.getMmmProvinces()) {
			adapProvin.add(nd.getName());
		}

		// The listener is attached only after bankProvin exists, so the position-minus-one lookup
		// always has data.
		spProvin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
            public void onItemSelected(AdapterView<?> parent, View view,
		            int position, long id) {
		        // The city list is rebuilt from scratch on each province change. It gets a
		        // placeholder, then every city whose province_id matches. Example: position 3
		        // selects mmmProvinces index 2, and only cities with that province's id are added.
		        citys.clear();
                citys.add(new City("请选择"));
                if (position > 0) {
                    int proId = bankProvin.getMmmProvinces().get(position - 1).getId();
                    for (City nd : bankProvin.getMmmCitys()) {
                        if (proId == nd.getProvince_id()) {
                            adapCity.add(nd);
                        }
                    }
                }
                adapCity.notifyDataSetChanged();
                // Resets the selection to the placeholder so a city from the previous province is
                // not kept selected.
                spCity.setSelection(0);
		    }
		    @Override
            public void onNothingSelected(AdapterView<?> parent) {
		    }
		});
	}

	/**
	 * Both branches check the form in the same order: province, city, account, payee. The first
	 * failure shows a toast and returns without sending. Fields already copied onto card before
	 * that point stay set.
	 */
	private void request() {

		// 添加银行卡
		Map<String, String> mp = DataHandler.getParameters("99");

		if (reqCode == 2185) {// 添加银行卡
			int i = spbankname.getSelectedItemPosition();
			// The bank code is the adapter's item id at the selected position, and the name is
			// taken from the same item.
			mp.put("addBankCode", banknameAdp.getItemId(i) + "");
			mp.put("addBankName", banknameAdp.getItem(i).getName() + "");
			card.setBankName(banknameAdp.getItem(i).getName() + "");
			// 省
			i = spProvin.getSelectedItemPosition();
			// Position 0 is the placeholder, so nothing has been chosen.
			if (i == 0) {
				ToastManager.showShort(AlterCreditActivity.this, "请选择省份");
				return;
			}
			// Example: position 1 maps to index 0, the first province from the server.
			mp.put("addBankProvince", bankProvin.getMmmProvinces().get(i - 1).getId() + "");
			// 市
			i = spCity.getSelectedItemPosition();
			if (i == 0) {
				ToastManager.showShort(AlterCreditActivity.this, "请选择城市");
				return;
			}
			// No offset is needed here, because the placeholder is element 0 of citys itself.
			mp.put("addBankCity", adapCity.getItem(i).getId() + "");

			String s = count.getText().toString();
			// Only an empty string is rejected. Text made of spaces passes.
			if (s.equals("")) {
				count.requestFocus();
				ToastManager.showShort(AlterCreditActivity.this, "请填写账号");
				return;
			}
			mp.put("addAccount", s);
			card.setAccount(s);
			s = person.getText().toString();
			if (s.equals("")) {
				person.requestFocus();
				ToastManager.showShort(AlterCreditActivity.this, "请填写收款人");
				return;
			}
			mp.put("addAccountName", s);
			card.setAccountName(s);
			
			// The first entry of R.array.bank_type sends "0", and any other entry sends "1".
			if(bank_type.getSelectedItemPosition()==0){
			    mp.put("addCardType", "0");
			    
			}else{
			    mp.put("addCardType", "1");
			}
			
			BaseApplication app = (BaseApplication) getApplication();
			mp.put("id", app.getCurrentUser().getId() + "");

			DataHandler.sendRequest(requen, DataHandler.getBuildUrl(mp), resLis, this);
		} else if (reqCode == 2456) {// 修改银行卡
			int i = spbankname.getSelectedItemPosition();
			mp.put("editBankCode", banknameAdp.getItemId(i) + "");
			mp.put("editBankName", banknameAdp.getItem(i).getName() + "");
			card.setBankName(banknameAdp.getItem(i).getName() + "");
			// 省
			i = spProvin.getSelectedItemPosition();
			if (i == 0) {
				ToastManager.showShort(AlterCreditActivity.this, "请选择省份");
				return;
			}
			mp.put("editBankProvince", bankProvin.getMmmProvinces().get(i - 1).getId() + "");
			// 市
			i = spCity.getSelectedItemPosition();
			if (i == 0) {
				ToastManager.showShort(AlterCreditActivity.this, "请选择城市");
				return;
			}
			mp.put("editBankCity", adapCity.getItem(i).getId() + "");

			String s = count.getText().toString();
			if (s.equals("")) {
				count.requestFocus();
				ToastManager.showShort(AlterCreditActivity.this, "请填写账号");
				return;
			}
			mp.put("editAccount", s);
			card.setAccount(s);
			s = person.getText().toString();
			if (s.equals("")) {
				person.requestFocus();
				ToastManager.showShort(AlterCreditActivity.this, "请填写收款人");
				return;
			}
			mp.put("editAccountName", s);
			card.setAccountName(s);
			
			if(bank_type.getSelectedItemPosition()==0){
	            mp.put("editCardType", "0");
	        }else{
	            mp.put("editCardType", "1");
	        }
			
			
			BaseApplication app = (BaseApplication) getApplication();
			mp.put("id", app.getCurrentUser().getId() + "");
			// Only the edit request carries OPT=100 and bankId, and the id comes from the card
			// passed in.
			mp.put("OPT", "100");
			mp.put("bankId", card.getId() + "");

			DataHandler.sendRequest(requen, DataHandler.getBuildUrl(mp), resLis, this);
		}

	}

}
