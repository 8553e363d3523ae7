/*
 * Collects a user's real name, ID card number, mobile number and optional email to open a payment
 * account. init requests the current user's stored data with code "111" and prefills the form from
 * the reply. The submit button leads to submitForm, which checks each field in order. Only when
 * every check passes does submitOpenAccount build a "201" parameter map and hand it to PayManager
 * as a register request.
 */
package com.quanotix.web;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.BaseApplication;
import com.quanotix.activity.BaseActivity;
import com.quanotix.sqjrl.R;
import com.quanotix.utils.VUtil;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.IdCardUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.sq.PayManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class OpenPayActivity extends BaseActivity implements View.OnClickListener {
    private FragmentActivity activity = this;
    EditText mobileEdit;

    private Button submitButton;
    private EditText nameEdit;
    private EditText idNumberEdit;

    private EditText mailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_open_pay);
        super.onCreate(savedInstanceState);
        TitleManager.showTitle(this, null, "开户", true, 0,
                R.string.tv_back, 0);
        LinearLayout back = (LinearLayout) findViewById(R.id.back_of_company);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Checks run in a fixed order: name present and Chinese, ID number present and valid, mobile
     * present and valid, then email. Each failure shows a toast, moves focus to that field and
     * returns, so one tap yields at most one message.
     */
    private void submitForm() {
        if (VUtil.trView(nameEdit)) {
            ToastManager.showShort(activity, "请输入真实姓名");
            nameEdit.requestFocus();
            return;
        }
        if (!StringManager.isChinese(VUtil.vtostr(nameEdit))) {
            ToastManager.showShort(activity, "请输入中文姓名");
            nameEdit.requestFocus();
            return;
        }
        if (VUtil.trView(idNumberEdit)) {
            ToastManager.showShort(activity, "请输入身份证号");
            idNumberEdit.requestFocus();
            return;
        }
        String idNumber = VUtil.vtostr(idNumberEdit);
        if (!IdCardUtils.isValidIdCard(idNumber)) {
            ToastManager.showShort(activity, "请输入正确的身份证号");
            idNumberEdit.requestFocus();
            return;
        }
        if (VUtil.trView(mobileEdit)) {
            ToastManager.showShort(activity, "请输入手机号码");
            mobileEdit.requestFocus();
            return;
        }
        if (!StringManager.isMobileNO(VUtil.vtostr(mobileEdit))) {
            ToastManager.showShort(activity, "请输入正确的手机号码");
            mobileEdit.requestFocus();
            return;
        }
        // Email is optional: an empty field passes, and isEmail checks only text that was typed.
        if(!TextUtils.isEmpty(mailEdit.getText().toString()) && !StringManager.isEmail(mailEdit.getText().toString())){
            ToastManager.showShort(activity, "请输入正确的邮箱");
            mailEdit.requestFocus();
            return;
        }
        submitOpenAccount(idNumber);

    }

    /**
     * Sends parameter code "201", the current user's id turned into a string by appending "", and
     * the current text of all four fields. The mail value is sent even when it is empty.
     */
    @SuppressWarnings("deprecation")
    private void submitOpenAccount(String idNumber) {
        Map<String,String> aoData = DataHandler.getParameters("201");
        aoData.put("id",BaseApplication.getInstance().getCurrentUser().getId()+"" );
        try {
            aoData.put("realityName", VUtil.vtostr(nameEdit));
            aoData.put("idNumber", VUtil.vtostr(idNumberEdit));
            aoData.put("mobile1", VUtil.vtostr(mobileEdit));
            aoData.put("mail", VUtil.vtostr(mailEdit));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PayManager.sendProcessToPay(fa,requen,aoData, PayManager.TYPE_REGISTER, true);

    }


    /**
     * Inputs are bound by view id, and the ids do not follow the field names. For example,
     * nameEdit is the view et_businessPhone. This mapping decides which view each check in
     * submitForm reads.
     */
    @Override
    public void findViews() {
        submitButton = (Button) findViewById(R.id.btn_submit);
        nameEdit = (EditText) findViewById(R.id.et_businessPhone);
        idNumberEdit = (EditText) findViewById(R.id.et_end_time);
        mobileEdit = (EditText) findViewById(R.id.et_credit_amount);
        mailEdit = (EditText) findViewById(R.id.et_phone);
        submitButton.setOnClickListener(this);
    }

    /**
     * On success "true" both name and ID number are prefilled. On "false" the server's msg is
     * shown and only the name is filled. Any other value changes nothing. A missing key throws a
     * JSONException, which is only logged.
     */
    @Override
    protected void init() {
        Map<String,String> aoData = DataHandler.getParameters("111");
         aoData.put("id",BaseApplication.getInstance().getCurrentUser().getId());
         JsonObjectRequest jor = new JsonObjectRequest(DataHandler.getBuildUrl(aoData), null, new Response.Listener<JSONObject>() {
         public void onResponse(JSONObject arg0) {
         dismissDialog();
          try {
             if ("true".equals(arg0.getString("success"))) {
                 nameEdit.setText(arg0.getString("true_name"));
                 idNumberEdit.setText(arg0.getString("identityID"));
             } else if ("false".equals(arg0.getString("success"))) {
                 ToastManager.showShort(fa, arg0.getString("msg"));
                 nameEdit.setText(arg0.getString("true_name"));
             }
         } catch (JSONException e) {
             e.printStackTrace();
         }

             }
         }, new Response.ErrorListener() {
         @Override
             public void onErrorResponse(VolleyError arg0) {
                 dismissDialog();
                 // A network failure shows the generic httperror text and leaves the form unfilled
                 // but editable.
                 ToastManager.showShort(fa, BaseApplication.getInstance().getResources().getString(R.string.httperror));
             }
         });
         // The request is only queued here; the fields fill in later, inside the response
         // callback.
         requen.add(jor);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the submit button registers this listener, so other ids fall through without
            // effect.
            case R.id.btn_submit:
                submitForm();
                break;
        }
    }

}
