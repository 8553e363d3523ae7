package com.quanotix.web;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class WebViewPayActivity$InJavaScript$2
implements View.OnClickListener
{
  PayJsInterface jsInterface;
  private JSONObject json;

  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.putExtra("msg", this.json.optString("msg"));
    intent.putExtra("error", this.json.optInt("error"));
    intent.putExtra("returnData", this.json.toString());
    this.jsInterface.activity.setResult(100, intent);
    this.jsInterface.activity.sendBroadcast(new Intent("com.quanotix.refresh_user"));
    this.jsInterface.activity.finish();
  }
}
