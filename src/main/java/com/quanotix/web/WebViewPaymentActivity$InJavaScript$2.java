package com.quanotix.web;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class WebViewPaymentActivity$InJavaScript$2
implements View.OnClickListener
{
  final PaymentJsInterface val$jsInterface;
  private final JSONObject val$json;

  WebViewPaymentActivity$InJavaScript$2(PaymentJsInterface paramPaymentJsInterface, JSONObject paramJSONObject)
  {
    this.val$jsInterface = paramPaymentJsInterface;
    this.val$json = paramJSONObject;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.putExtra("msg", this.val$json.optString("msg"));
    intent.putExtra("error", this.val$json.optInt("error"));
    intent.putExtra("returnData", this.val$json.toString());
    this.val$jsInterface.this$0.setResult(100, intent);
    this.val$jsInterface.this$0.finish();
  }
}
