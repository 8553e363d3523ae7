/*
 * Shows AlterPwFragment in "login" mode inside R.id.sliding_view, passing it the "PhoMail" extra.
 * The title is set to the login-password text, and the top-left area acts as back.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quanotix.fragment.AlterPwFragment;
import com.quanotix.manager.TitleManager;
import com.quanotix.sqjrl.R;

public class AlterloginpwActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_tpw);
        TitleManager.showTitle(this, null,R.string.alter_loginpw, true,0,R.string.tv_back,0);
        String phoneNum=getIntent().getStringExtra("PhoMail");
        getSupportFragmentManager().beginTransaction().add(R.id.sliding_view, AlterPwFragment.getNewInstance("login",phoneNum)).commit();
        LinearLayout ll=(LinearLayout)findViewById(R.id.top_left_ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
