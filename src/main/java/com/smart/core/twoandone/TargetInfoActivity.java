/*
 * Hosts a TargetInfoFragment built from four Intent extras (send_int, send_title, send_string,
 * send_strings), placed into R.id.seach_fl. The back view finishes the activity, and the title is
 * set to a fixed text.
 */
package com.smart.core.twoandone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

public class TargetInfoActivity extends RxBaseActivity {
  @BindView(R.id.back)
  public View back;
  
  @BindView(butterknife.R.id.title)
  public TextView titleview;
  
  private int id = 0;
  
  private String name;
  
  private String phone;
  
  private String icon;
  
  @Override
  public void finishLoadData() {}
  
  @Override
  public void finishLoadMoreData() {}
  
  @Override
  public int getLayoutId() {
    return R.layout.activity_target_info;
  }
  
  @Override
  public void initToolBar() {}
  
  @Override
  @SuppressLint({"RestrictedApi"})
  public void initViews(Bundle savedInstanceState) {
    // getExtras() is read without a null check, so the activity must be started with extras. Keys
    // that are missing fall back to 0 or to empty strings.
    this.id = getIntent().getExtras().getInt("send_int", 0);
    this.name = getIntent().getExtras().getString("send_title", "");
    this.icon = getIntent().getExtras().getString("send_string", "");
    this.phone = getIntent().getExtras().getString("send_strings", "");
    TargetInfoFragment info = TargetInfoFragment.newInstance(this.id, this.icon, this.name, this.phone, false);
    // The fragment replaces whatever R.id.seach_fl already holds, so recreating the activity does
    // not stack copies.
    getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, info).commit();
    this.back.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            TargetInfoActivity.this.finish();
          }
        });
    this.titleview.setText("扶贫对象");
  }
  
  @Override
  public void loadData() {}
}
