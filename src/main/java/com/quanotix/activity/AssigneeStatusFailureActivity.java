/*
 * Shows the failed transfer state by reusing the plain status layout and, after the base init
 * wires the detail buttons, writing the fixed failure text into its content view.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quanotix.sqjrl.R;

/**
 * 债权转让 失败
 */
public class AssigneeStatusFailureActivity extends AssigneeStatusBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_assignee_status);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void init() {
        super.init();
        TextView view = (TextView) findViewById(R.id.assignee_stutus_content);
        view.setText(getString(R.string.creditor_status_fail));
    }
}
