/*
 * Shared base for the transfer-status screens. onCreate sets the title with a back button, and
 * init registers this activity for the two detail buttons. onClick then opens the matching detail
 * screen for the signId extra. Subclasses call super.onClick so both buttons keep working.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;

import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.sqjrl.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 债权转让状态
 */
public class AssigneeStatusBaseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleManager.showTitle(this, null, R.string.creditor_status_title, true, 0, R.string.tv_back, 0);
    }

    @Override
    protected void init() {
        super.init();

        findViewById(R.id.creditor_stutus_transfer_details).setOnClickListener(this);
        findViewById(R.id.creditor_status_bil_details).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The map always carries key "signId" and its value; only opt and title differ, with "56"
        // for transfer details and "57" for borrower details.
        Map<String, Object> p = new HashMap<>();
        p.put("key", "signId");
        p.put("value", getIntent().getExtras().get("signId") + "");
        switch (view.getId()) {
            case R.id.creditor_stutus_transfer_details:
                //转让详情
                p.put("opt", "56");
                p.put("title", getString(R.string.assignee_status_details));
                UIManager.switcher(this, CreditorTransferDetailsActivity.class, p);
                break;
            case R.id.creditor_status_bil_details:
                //转让借款详情
                p.put("opt", "57");
                p.put("title", getString(R.string.assignee_status_bil_details));
                UIManager.switcher(this, TransferBorrowerDetailsActivity.class, p);
                break;
            default:
                break;
        }
    }
}
