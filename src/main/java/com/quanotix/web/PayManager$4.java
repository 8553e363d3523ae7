package com.quanotix.web;

import android.app.Activity;
import android.view.View;

import com.quanotix.manager.ActivityUtils;

class PayManager$4
implements View.OnClickListener
{
  private Activity val$activity;

  public void onClick(View v)
  {
    ActivityUtils.startActivity(this.val$activity, OpenPayActivity.class);
  }
}
