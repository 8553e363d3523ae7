/*
 * Shows a transfer waiting for the user to accept it and runs the purchase. The deal button opens
 * a password dialog. Confirming posts operation "51" with sign, the trade password and the user
 * id. dealListen then shows a success dialog or the server message.
 */
package com.quanotix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.UIManager;
import com.quanotix.sqjrl.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 转让状态 待确认
 */
public class AssigneeStatusConfirmedActivity extends AssigneeStatusBaseActivity implements View.OnClickListener {

    private Dialog warn_dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout comes first so the base onCreate finds its views.
        setContentView(R.layout.activity_assignee_status_confirmed);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The deal button is wired here in findViews, while the detail buttons are wired by the
        // base init.
        findViewById(R.id.assignee_status_deal).setOnClickListener(this);
    }

    private Response.Listener<JSONObject> dealListen = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // On -1 a confirmation dialog appears, and both of its buttons dismiss it and close
            // the screen; any other code only shows the server message.
            if(JSONManager.getError(response)==-1){
                String content = "<font color=\"#333333\">您已成功购买了债权。</font>";
                warn_dialog = UIManager.getCommWarnDialog(AssigneeStatusConfirmedActivity.this,
                        R.layout.alertdialog_common,
                        R.string.assignee_status_sure_accept,
                        Html.fromHtml(content), R.string.tv_ok, R.string.tv_get_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                warn_dialog.dismiss();
                                finish();
                            }
                        },  new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                warn_dialog.dismiss();
                                finish();
                            }
                        });
                warn_dialog.show();
            }else{
                Toast.makeText(AssigneeStatusConfirmedActivity.this, JSONManager.getMsg(response), Toast.LENGTH_LONG).show();
            }

        }
    };
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.assignee_status_deal:
                // warn_dialog holds the password prompt first and is then replaced by the success
                // dialog in dealListen.
                warn_dialog = UIManager.gethuankuanDialog(this,
                        R.layout.layout_paybill_dialog, "您确定购买债权吗？", R.string.assignee_status_sure_accept, R.string.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warn_dialog.dismiss();
                                //交易密码输入框
                                EditText trans_pwd_et = (EditText) warn_dialog.findViewById(R.id.login_pwd_et);
                                // The password is sent as typed, with no local check.
                                String transPwd = trans_pwd_et.getText().toString();
                                warn_dialog.dismiss();

                                // sign and the current user's id identify the purchase, and
                                // getCurrentUser() must not be null.
                                Map<String, String> params = DataHandler.getParameters("51");
                                Object sign = getIntent().getExtras().get("sign");
                                params.put("sign", sign + "");
                                params.put("dealPwd", transPwd);
                                params.put("id", ((BaseApplication) getApplication()).getCurrentUser().getId()+"");


                                // Built with DataHandler.getPostRequest from the map, whereas the
                                // status loads build a URL from their parameters.
                                JsonObjectRequest request = DataHandler.getPostRequest(params, dealListen, DataHandler.getEor(AssigneeStatusConfirmedActivity.this));
                                requen.add(request);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                warn_dialog.show();
                break;
            default:
                break;
        }
        // Passes the click on so the base detail buttons still open; the deal id hits the default
        // branch there.
        super.onClick(view);
    }

    /**
     * Shows the reply message and closes the screen only when the code is -1.
     */
    private Response.Listener<JSONObject> refuseListen = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Toast.makeText(AssigneeStatusConfirmedActivity.this, JSONManager.getMsg(response), Toast.LENGTH_LONG).show();
            if (JSONManager.getError(response) == -1)
                finish();
        }
    };
}
