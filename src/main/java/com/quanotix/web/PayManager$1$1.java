package com.quanotix.web;

import android.app.Activity;
import android.view.View;

import com.quanotix.activity.AuthorizationActivity;
import com.quanotix.manager.ActivityUtils;

import org.json.JSONObject;

class PayManager$1$1
implements View.OnClickListener
{
  final PayResultHandler this$1;
  private final JSONObject val$json;
  private final Activity val$activity;
  private final boolean val$finishAfter;

  PayManager$1$1(PayResultHandler paramPayResultHandler, JSONObject paramJSONObject, Activity paramActivity, boolean paramBoolean)
  {
    this.this$1 = paramPayResultHandler;
    this.val$json = paramJSONObject;
    this.val$activity = paramActivity;
    this.val$finishAfter = paramBoolean;
  }

  public void onClick(View paramView)
  {
    if (this.val$json.optInt("error") == -33) {
      ActivityUtils.startActivity(this.val$activity, OpenPayActivity.class);
      if (this.val$finishAfter) {
        PayRequestHelper.finishActivity(this.val$activity);
      }
    }
    while (this.val$json.optInt("error") != -22) {
      return;
    }
    ActivityUtils.startActivity(this.val$activity, AuthorizationActivity.class);
    if (this.val$finishAfter) {
      PayRequestHelper.finishActivity(this.val$activity);
    }
  }
}
