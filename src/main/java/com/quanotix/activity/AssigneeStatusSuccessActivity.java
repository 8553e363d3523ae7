/*
 * Shows a finished transfer as one block of formatted text. init requests operation "54" for the
 * signId extra. On code -1, initData parses the reply and builds six label and value rows as HTML
 * through PersonUtils.gethtmlText. It renders them in the content view; any other code shows the
 * server message.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.AssigneeStatusSuccessEntity;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.sqjrl.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 转让状态 成功转让
 */
public class AssigneeStatusSuccessActivity extends AssigneeStatusBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_assignee_status);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        Map<String, String> params = DataHandler.getParameters("54");
        Object signId = getIntent().getExtras().get("signId");
        params.put("signId", signId + "");
        JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(params), null, initListen, DataHandler.getEor(this));
        requen.add(request);
    }

    private static final String TAG = "AssigneeStatusSuccessActivity";
    private Response.Listener<JSONObject> initListen = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jobj) {
            if(JSONManager.getError(jobj)==-1)
                initData(jobj);
            else
                Toast.makeText(AssigneeStatusSuccessActivity.this, JSONManager.getMsg(jobj), Toast.LENGTH_LONG).show();
        }
    };

    private void initData(JSONObject jobj) {
        AssigneeStatusSuccessEntity mData = JSON.parseObject(jobj.toString(), AssigneeStatusSuccessEntity.class);
        String assigneeWay = "";
        // Way 1 maps to the directional label and 2 to bidding; any other value leaves that row
        // blank.
        if(mData.getAssigneeWay()==1){
            assigneeWay = getString(R.string.creditor_status_orien);
        }else if(mData.getAssigneeWay()==2){
            assigneeWay = getString(R.string.creditor_status_bidding);
        }

        // One colour for labels, one for plain values and one for the two amounts.
        String color_key = "#333333";
        String color_content = "#666666";
        String color_price = "#e34f4f";

        // Drops everything from the last dot, so "10:20:30.0" becomes "10:20:30"; a time without a
        // dot is kept whole, and a null time would throw.
        String time = mData.getSuccessTransferTime();
        if(time.contains("."))
        	time = time.substring(0, time.lastIndexOf("."));
        // Each row after the first starts its label with a line break, so the rows stack inside
        // one div.
        StringBuilder str = new StringBuilder();
        str.append("<div style=\"color:"+color_key+"\">");
        // Rows are status, way, name, time, capital and bid; the capital goes through
        // StringManager.parseDouble while the bid is appended as returned.
        str.append(PersonUtils.gethtmlText(color_key,
                getString(R.string.creditor_status_transferStatus),
                color_content,
                getString(R.string.state_yichenggong)))
                .append(PersonUtils.gethtmlText(color_key,
                        "<br/>" + getString(R.string.creditor_status_transferType),
                        color_content,
                        assigneeWay))
                .append(PersonUtils.gethtmlText(color_key,
                        "<br/>" + getString(R.string.creditor_transfer_transfer_er),
                        color_content,
                        mData.getAssigneeName()))
                .append(PersonUtils.gethtmlText(color_key,
                        "<br/>" + getString(R.string.creditor_status_successTransferTime),
                        color_content,
                        time))
                .append(PersonUtils.gethtmlText(color_key,
                        "<br/>" + getString(R.string.creditor_status_collectCapital),
                        color_price,
                        StringManager.parseDouble(mData.getCollectCapital()) + " 元"))
                .append(PersonUtils.gethtmlText(color_key,
                        "<br/>" + getString(R.string.creditor_status_collectBid),
                        color_price,
                        mData.getCollectBid() + " 元"))
                .append("</div>");

        Log.i(TAG, str.toString());

        // Html.fromHtml turns the built markup into styled text for the single content view.
        TextView creditor_stutus_content = (TextView) findViewById(R.id.assignee_stutus_content);
        creditor_stutus_content.setText(Html.fromHtml(str.toString()));
    }


}
