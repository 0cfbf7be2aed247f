/*
 * Hosts a news list fragment under a title bar: it reads a title and two numbers from the
 * launching intent, puts an XWMFragmentColNews built from them into seach_fl, and closes itself
 * when back is pressed.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

public class XWMNewsListActivity extends RxBaseActivity {

	@BindView(R.id.back)
	public View back;

	@BindView(R.id.title)
	public TextView titleview;

	private String title;

	private int id = 0;

	private int calssid=-1;

	@Override
	public int getLayoutId() {
		return R.layout.activity_xwmnews_list;
	}

	@SuppressLint("RestrictedApi")
    @Override
	public void initViews(Bundle savedInstanceState) {
		// All three values come from the intent's extras bundle; missing keys fall back to an
		// empty title, 0 and -1, and send_int_string is read as an int.
		title = getIntent().getExtras().getString("send_title","");
		id = getIntent().getExtras().getInt("send_int", 0);
		calssid = getIntent().getExtras().getInt("send_int_string",-1);
		XWMFragmentColNews fragmentColNews = XWMFragmentColNews.newInstance(id,false,1,calssid);
		getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragmentColNews).commit();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleview.setText(title);
	}

	@Override
	public void initToolBar() {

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
}
