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
import com.quanotix.BaseActivity;
import com.quanotix.R;
import com.quanotix.common.InputValidator;
import com.quanotix.engine.ApiRequest;
import com.quanotix.manager.IdCardUtils;
import com.quanotix.manager.StringUtils;
import com.quanotix.manager.DialogUtil;
import com.quanotix.manager.ToastHelper;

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
        setContentView(2130903144);
        super.onCreate(savedInstanceState);
        DialogUtil.initTitleBar(this, null, "开户", true, 0,
                2131296403, 0);
        LinearLayout back = (LinearLayout) findViewById(R.id.back_of_company);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void submitForm() {
        if (InputValidator.isEmpty(nameEdit)) {
            ToastHelper.showToast(activity, "请输入真实姓名");
            nameEdit.requestFocus();
            return;
        }
        if (!StringUtils.isChinese(InputValidator.getTrimmedText(nameEdit))) {
            ToastHelper.showToast(activity, "请输入中文姓名");
            nameEdit.requestFocus();
            return;
        }
        if (InputValidator.isEmpty(idNumberEdit)) {
            ToastHelper.showToast(activity, "请输入身份证号");
            idNumberEdit.requestFocus();
            return;
        }
        String trim = InputValidator.getTrimmedText(idNumberEdit);
        if (!IdCardUtils.isValidIdCard(trim)) {
            ToastHelper.showToast(activity, "请输入正确的身份证号");
            idNumberEdit.requestFocus();
            return;
        }
        if (InputValidator.isEmpty(mobileEdit)) {
            ToastHelper.showToast(activity, "请输入手机号码");
            mobileEdit.requestFocus();
            return;
        }
        if (!StringUtils.isMobileNumber(InputValidator.getTrimmedText(mobileEdit))) {
            ToastHelper.showToast(activity, "请输入正确的手机号码");
            mobileEdit.requestFocus();
            return;
        }
        if(!TextUtils.isEmpty(mailEdit.getText().toString()) && !StringUtils.isEmail(mailEdit.getText().toString())){
            ToastHelper.showToast(activity, "请输入正确的邮箱");
            mailEdit.requestFocus();
            return;
        }
        submitOpenAccount(trim);

    }

    @SuppressWarnings("deprecation")
    private void submitOpenAccount(String trim) {
        Map<String,String> aoData = ApiRequest.buildParams("201");
        aoData.put("id",BaseApplication.getInstance().getCurrentUser().getId()+"" );
        try {
            aoData.put("realityName", InputValidator.getText(nameEdit));
            aoData.put("idNumber", InputValidator.getText(idNumberEdit));
            aoData.put("mobile1", InputValidator.getText(mobileEdit));
            aoData.put("mail", InputValidator.getText(mailEdit));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PayRequestHelper.sendRequest(fa,requen,aoData, "开户", true);

    }


    @Override
    public void findViews() {
        submitButton = (Button) findViewById(R.id.btn_submit);
        nameEdit = (EditText) findViewById(R.id.et_businessPhone);
        idNumberEdit = (EditText) findViewById(R.id.et_end_time);
        mobileEdit = (EditText) findViewById(R.id.et_credit_amount);
        mailEdit = (EditText) findViewById(R.id.et_phone);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void init() {
        Map<String,String> aoData = ApiRequest.buildParams("111");
         aoData.put("id",BaseApplication.getInstance().getCurrentUser().getId());
         JsonObjectRequest jor = new JsonObjectRequest(ApiRequest.buildUrl(aoData), null, new Response.Listener<JSONObject>() {
         public void onResponse(JSONObject arg0) {
         dismissDialog();
          try {
             if ("true".equals(arg0.getString("success"))) {
                 nameEdit.setText(arg0.getString("true_name"));
                 idNumberEdit.setText(arg0.getString("identityID"));
             } else if ("false".equals(arg0.getString("success"))) {
                 ToastHelper.showToast(fa, arg0.getString("msg"));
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
                 ToastHelper.showToast(fa, BaseApplication.getInstance().getResources().getString(R.string.httperror));
             }
         });
         requen.add(jor);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitForm();
                break;
        }
    }

}
