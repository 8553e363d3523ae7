/*
 * Shows a debt transfer that is still up for auction and lets the user place a higher bid. init
 * asks the server for operation "55" with the signId extra. initListen parses the reply into mData
 * and fills the status, the transfer way and three price fields. The raise-price button opens a
 * dialog that reuses the same price block. Its OK hands operation "58" with sign, NewBid and the
 * user id to PayManager.
 */
package com.quanotix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.AssigneeStatusAuctionEntity;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.UIManager;
import com.quanotix.sq.PayManager;
import com.quanotix.sqjrl.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 转让状态 竞价
 */
public class AssigneeStatusAuctionActivity extends AssigneeStatusBaseActivity {

    private Dialog warn_dialog;
    /**
     * Filled only by initData, so every later read of the prices depends on the first successful
     * reply.
     */
    private AssigneeStatusAuctionEntity mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the base onCreate sets up the title
        // through TitleManager on this activity.
        setContentView(R.layout.activity_assignee_status_auction);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void init() {
        super.init();
        Map<String, String> params = DataHandler.getParameters("55");
        // getExtras() must not be null here; a missing signId still becomes the text "null"
        // through the string concatenation.
        Object signId = getIntent().getExtras().get("signId");
        params.put("signId", signId + "");
        JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(params), null, initListen, DataHandler.getEor(this));
        requen.add(request);
    }

    private Response.Listener<JSONObject> initListen = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jobj) {
            // Only error code -1 counts as success; any other code shows the server message and
            // leaves the fields untouched.
            if(JSONManager.getError(jobj)==-1)
                initData(jobj);
            else
                Toast.makeText(AssigneeStatusAuctionActivity.this, JSONManager.getMsg(jobj), Toast.LENGTH_SHORT).show();
        }
    };

    private void initData(JSONObject jobj) {
        // Parses the whole reply into mData, then sets the status to auctioning and picks the way
        // label: 2 shows bidding, and any other value shows the directional label.
        mData = JSON.parseObject(jobj.toString(), AssigneeStatusAuctionEntity.class);
        ((TextView) findViewById(R.id.assignee_status_assigneeStatus)).setText(R.string.creditor_state_auctioning);
        // 转让方式

        if (mData.getAssigneeWay()==2)
            ((TextView) findViewById(R.id.assignee_status_assigneeWay)).setText(R.string.creditor_status_bidding);
        else
            ((TextView) findViewById(R.id.assignee_status_assigneeWay)).setText(R.string.creditor_status_orien);

        //竞拍内层布局
        setAuctionContent(findViewById(R.id.assignee_status_auction));

        // The raise-price button is wired only after data arrives, so its dialog never reads an
        // unset mData.
        findViewById(R.id.assignee_status_raise_price).setOnClickListener(this);
    }

    /**
     * Fills the three price fields inside the given container, so the same code serves the page
     * block and the copy in the bid dialog; each value is shown unformatted with the yuan sign
     * appended.
     */
    private void setAuctionContent(View view) {
        TextView tv;
        //集资本金
        tv = (TextView) view.findViewById(R.id.assignee_status_collectCapital);
        tv.setText(mData.getCollectCapital() + "元");

        //当前出价最高
        tv = (TextView) view.findViewById(R.id.assignee_status_hightestBid);
        tv.setText(mData.getHightestBid() + "元");

        //我的出价
        tv = (TextView) view.findViewById(R.id.assignee_status_Mybid);
        tv.setText(mData.getMybid() + "元");
    }

    /**
     * Handles a raise-price reply: -2 opens the login dialog with the expired-login message, any
     * other code shows the server message, and -1 also sets DataHandler.update and closes the
     * screen.
     */
    private Response.Listener<JSONObject> raisePriceListen = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jobj) {
            if(JSONManager.getError(jobj) == -2) {
                UIManager.getLoginDialog(AssigneeStatusAuctionActivity.this, R.string.please_login_expired);
            }
            else {
                Toast.makeText(AssigneeStatusAuctionActivity.this, JSONManager.getMsg(jobj), Toast.LENGTH_LONG).show();
                if(JSONManager.getError(jobj)==-1){
                    DataHandler.update = true;
                    finish();
                }
            }
        }
    };

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.assignee_status_raise_price:
                // A new dialog is built on every click, and the listeners below reach this
                // instance through warn_dialog.
                warn_dialog = UIManager.getDownDialog(this, R.layout.alertdialog_auction);
                warn_dialog.findViewById(R.id.alertdialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        warn_dialog.dismiss();

                        Map<String, String> params = DataHandler.getParameters("58");
                        Object sign = getIntent().getExtras().get("sign");
                        EditText edit = (EditText) warn_dialog.findViewById(R.id.assignee_status_new_price);
                        String NewBid = edit.getText().toString();
                        params.put("NewBid", NewBid);
                        params.put("sign", sign + "");
                        // Requires a logged-in user, since getCurrentUser() is dereferenced
                        // directly.
                        params.put("id", ((BaseApplication) getApplication()).getCurrentUser().getId()+"");
                        // The request queue and parameters go to PayManager with the debt-auction
                        // type, so no request is sent from this class.
                        PayManager.sendProcessToPay(AssigneeStatusAuctionActivity.this, requen, params, PayManager.TYPE_DEBT_AUCTION, true);
                    }
                });

                warn_dialog.findViewById(R.id.alertdialog_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        warn_dialog.dismiss();
                    }
                });

                //竞拍内层布局
                setAuctionContent(warn_dialog.findViewById(R.id.assignee_status_auction));

                warn_dialog.show();

                //新竞价输入
                final EditText edit = (EditText) warn_dialog.findViewById(R.id.assignee_status_new_price);

                final Button button = (Button) warn_dialog.findViewById(R.id.alertdialog_ok);

                // Keeps OK disabled while the bid is blank after trimming: "  " disables it and
                // "100" enables it. The check runs on each text change.
                edit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().trim().length() == 0) {

                            button.setEnabled(false);

                        } else {

                            button.setEnabled(true);

                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                                  int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                break;

            default:
                break;
        }

        // Lets the base class handle the detail buttons; the raise-price id falls to its default
        // branch there.
        super.onClick(view);
    }
}
