package com.quanotix.web;

import android.app.Activity;
import android.view.View;

class PayManager$5
implements View.OnClickListener
{
  private Activity val$activity;

  public void onClick(View v)
  {
    this.val$activity.finish();
  }
}
