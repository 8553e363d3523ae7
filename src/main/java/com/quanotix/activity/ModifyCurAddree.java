/*
 * Lets the user replace the process-wide DataHandler.DOMAIN with either the text typed into the
 * input or the label of a checked radio button. Both paths end in showConfirmDialog. Only that
 * dialog's positive button writes the field, refreshes the red current-address label and closes
 * the screen. RadioCheckListener is given this activity and is notified whenever the group's
 * checked button changes.
 */
package com.quanotix.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanotix.sqjrl.R;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.TitleManager;
import com.quanotix.view.CusAlert;

/**
 * Screen for replacing DataHandler.DOMAIN, using either typed text or a checked radio button's
 * label. Every change goes through a confirm dialog first.
 */
public class ModifyCurAddree extends BaseActivity{
	
	RadioGroup radioGroup;
	EditText addressInput;
	RadioButton checkedButton;
	private TextView currentAddressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.act_modifycurreeadd);
	TitleManager.showTitle(this, null, "设置网关", true, 0, R.string.ask_question, 0);
	radioGroup = (RadioGroup) findViewById(R.id.rg_group);
	currentAddressView = (TextView) findViewById(R.id.tv_curaddress);
	addressInput = (EditText) findViewById(R.id.et_modifycuraddress);
	Button btn_addresses = (Button)findViewById(R.id.btn_validate);
	btn_addresses.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	// The typed text is passed on as is, with no trimming or format check.
	String urls = addressInput.getText().toString();
	showConfirmDialog(urls);
	}
	});
	radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
	// Filled once at creation so the label shows the address in use before any change.
	showCurrentAddress();
	}
	
	final void showCurrentAddress() {
		currentAddressView.setText("当前地址:" + DataHandler.DOMAIN);
		currentAddressView.setTextColor(Color.RED);
	}
	
	final void showConfirmDialog(final String newAddress) {
		new CusAlert.Builder(this).setTitle("提示").setMessage("确认设置为：" + newAddress)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Writes the shared static field, so every later request built from
						// DataHandler.DOMAIN in this process uses the new address.
						DataHandler.DOMAIN = newAddress;
						showCurrentAddress();
						finish();
					}
				}).setNegativeButton("取消", null).show();
	}
	final void confirmCheckedAddress() {
		// A button must be checked: with none, the group returns -1, findViewById gives null, and
		// reading its text fails.
		checkedButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
		String newAddress = checkedButton.getText().toString();
		showConfirmDialog(newAddress);
	}
}
