/*
 * Shows a payment-password screen inside R.id.sliding_view. When the boolean "paypass" extra is
 * true, it adds AlterPwFragment in "paypass" mode and sets the alter title. Otherwise it adds
 * SetTransFragment in "set" mode and leaves the title empty. Both fragments receive the "PhoMail"
 * extra.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.quanotix.fragment.AlterPwFragment;
import com.quanotix.fragment.SetTransFragment;
import com.quanotix.manager.TitleManager;
import com.quanotix.sqjrl.R;

public class AlterTranpwActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_find_tpw);
        TitleManager.showTitle(this, null, "", true,0,R.string.tv_back,0);
        // A missing extra defaults to false, which selects the set-password fragment.
        boolean status=getIntent().getBooleanExtra("paypass", false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        String phoneNum=getIntent().getStringExtra("PhoMail");
        if(status){//修改交易密码
            ft.add(R.id.sliding_view, AlterPwFragment.getNewInstance("paypass",phoneNum));
            	 TitleManager.setTitle(this, R.string.alter_transpw);
        }else{//设置交易密码
            ft.add(R.id.sliding_view, SetTransFragment.getNewInstance("set",phoneNum));
        }
        
        ft.commit();
        // Tapping the top-left area acts as the back button.
        LinearLayout ll=(LinearLayout)findViewById(R.id.top_left_ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
