/*
 * Shows one answer's details. It reads an integer id from the launching intent, sets a fixed
 * title, makes the back view act like the system back key, and puts an answer-reply fragment built
 * from that id into the reply frame. The other hooks the base activity requires are left empty.
 */
package com.smart.core.questions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.questions.bean.AnswerListBean;
import com.smart.shifang.R;

public class AnswerReplyActivity extends RxBaseActivity {

 @BindView(R.id.back)
 public View back;
 @BindView(R.id.title)
 public TextView titleview;
 private AnswerListBean.AnswerList paramT;

 private AnswerReplyFragment fragment;
 private int id;


 @Override
 @SuppressLint("RestrictedApi")
 public void initViews(Bundle savedInstanceState) {
  Bundle bundle = getIntent().getExtras();
  // Falls back to 0 when the intent has no "send_int" extra, and that 0 is still passed to the
  // fragment.
  id = bundle.getInt("send_int", 0);
  titleview.setText("回答详情");
  back.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    AnswerReplyActivity.this.onBackPressed();
   }
  });

  // replace removes whatever fragment already sits in reply_frame instead of stacking a second one
  // on top.
  fragment = AnswerReplyFragment.newInstance(id);
  getSupportFragmentManager()
    .openTransaction()
    .replace(R.id.reply_frame, fragment)
    .commit();

 }

 @Override
 public void loadData() {

 }

 @Override
 public void finishLoadData() {

 }

 @Override
 public void finishLoadMoreData() {

 }

 @Override
 public void initToolBar() {

 }

 @Override
 public int getLayoutId() {
  return R.layout.activity_answer_reply;
 }

 @Override
 public void onBackPressed() {
  super.onBackPressed();
 }
}
