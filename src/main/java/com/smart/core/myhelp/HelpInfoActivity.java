/*
 * Shows one help request loaded by id from the intent and lets the user follow or unfollow it.
 * initViews reads the id and calls loadData, which sends a signed request and stores the reply in
 * problemdetail. finishLoadData then renders the avatar, text, video thumbnail, image grid or
 * single image, the reply panel and the progress timeline. StartCare sends the follow toggle and,
 * on success, updates the follow flag, the count and the button in place, with no reload. All
 * network results come back on the main thread, bound to the activity lifecycle.
 */
package com.smart.core.myhelp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.GlideRequest;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Problemdetail;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UIUtils;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;
import com.smart.shifang.activity.PlayVideoActivity;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.GridAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class HelpInfoActivity extends RxBaseActivity{
	@BindView(R.id.myhelp_nickname)
	public TextView title;
	@BindView(R.id.myhelp_posttime)
	public TextView time;
	@BindView(R.id.myhelp_oneimg)
	public ImageView myhelp_oneimg;
	@BindView(R.id.homepage_sub_item_img)
	public ImageView vod_bg;
	@BindView(R.id.myhelp_reply)
	public TextView myhelp_reply;
	@BindView(R.id.myhelp_replytime)
	public TextView myhelp_replytime;
	@BindView(R.id.myhelp_replyview)
	public View myhelp_replyview;

	@BindView(R.id.rl_video)
	public View rl_video;

	@BindView(R.id.myhelp_headimage)
	public ImageView headimage;
	@BindView(R.id.back)
	public View back;
	@BindView(R.id.live_share)
	public ImageView live_share;
	@BindView(R.id.myhelp_company)
	public TextView myhelp_company;
	

	@BindView(R.id.myhelp_gridviwe)
	public SmartGridView myhelp_gridviwe;
	@BindView(R.id.myhelp_text_content)
    public TextView content;
	@BindView(R.id.myhelp_follows)
	public TextView myhelp_follows;

	/**
	 * The postion_, locate_, type_, time_ and line_ views form a four-step progress timeline,
	 * which finishLoadData recolors from the time, showtime and replytime values.
	 */
	@BindView(R.id.postion_2)
    public ImageView postion_2;
	@BindView(R.id.locate_1)
	public ImageView locate_1;
	@BindView(R.id.postion_3)
	public ImageView postion_3;
	@BindView(R.id.locate_3)
	public ImageView locate_3;
	@BindView(R.id.postion_4)
	public ImageView postion_4;
	@BindView(R.id.locate_4)
	public ImageView locate_4;
	@BindView(R.id.type_1)
	public TextView type_1;
	@BindView(R.id.type_3)
	public TextView type_3;
	@BindView(R.id.type_4)
	public TextView type_4;
	@BindView(R.id.time_1)
	public TextView time_1;
	@BindView(R.id.time_2)
	public TextView time_2;
	@BindView(R.id.time_3)
	public TextView time_3;
	@BindView(R.id.time_4)
	public TextView time_4;
	@BindView(R.id.line_1)
	public View line_1;
	@BindView(R.id.line_2)
	public View line_2;
	@BindView(R.id.line_3)
	public View line_3;
	@BindView(R.id.line_4)
	public View line_4;

	/**
	 * Last detail response, null until the first getdetail result arrives; the click handlers read
	 * it when clicked, and StartCare changes its follow flag and follower count in place.
	 */
	private Problemdetail problemdetail;
	/**
	 * Stays -1 until initViews reads the "send_int" extra; it is sent as the "id" parameter and
	 * appended to the shared link.
	 */
	private int id=-1;
	private GridAdapter adapter;
	private ShareTools myshare;
	/**
	 * Sends a follow or unfollow request for the loaded item; it needs problemdetail and its data
	 * to be non-null and a logged-in user, which the follow button listener checks before calling.
	 */
	private void StartCare()
	{
		// One timestamp feeds both the signature and the "time" field, so both values must come
		// from this single call for the pair to match.
		String time=DateUtil.getTempDate();
		HashMap<String, Object> parms = new HashMap<>();
		// request signature: md5 of the timestamp followed by the api token
		parms.put("apitoken",StringUtil. md5(time + MyApplication.getInstance().getApitoken()));
		parms.put("time", time);
		parms.put("id", problemdetail.getData().getId());
		parms.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
		// The request type is the opposite of the current state: isfollow 1 sends 0 (unfollow),
		// anything else sends 1 (follow).
		int type=(problemdetail.getData().getIsfollow() == 1)?0:1;
		parms.put("type", type);
		RetrofitHelper.getMyHelpAPI()
				.followhelp(parms)
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
							   @Override
							   public void accept(Object object) throws Exception {
								   if (object != null) {
									   BaseInfo result=(BaseInfo)object;
									   // Local state changes only when the server status is 1;
									   // otherwise the server message is shown and the flag, count
									   // and button stay as they were.
									   if(result.getStatus()==1)
									   {
										   // Here type is the step for the follower count, not the
										   // request type: a count of 5 becomes 4 on unfollow and
										   // 6 on follow.
										   int type=1;
										   // This tests the state from before the request, which
										   // still holds because only this handler writes
										   // isfollow.
										   if(problemdetail.getData().getIsfollow() == 1)
										   {
											    ToastHelper.showToastShort("已取消");
											   	problemdetail.getData().setIsfollow(0);
											   	problemdetail.getData().setFollows(problemdetail.getData().getFollows() - type);
											   	myhelp_follows.setText("关注");
												myhelp_follows.setTextColor(getResources().getColor(com.smart.general.R.color.white));

										   		myhelp_follows.setBackground( getDrawable(R.drawable.border_care_no));
										   }
										   else {
											    ToastHelper.showToastShort("关注成功");
												problemdetail.getData().setIsfollow(1);
												problemdetail.getData().setFollows(problemdetail.getData().getFollows() + type);
												myhelp_follows.setText("已关注");
												myhelp_follows.setBackground(getResources().getDrawable(R.drawable.border_care));
												myhelp_follows.setTextColor(getResources().getColor(R.color.red));
										   }
 									   }
									   else
										   ToastHelper.showToastShort(result.getMessage());
								   }
							   }},
						new Consumer<Throwable>() {@Override
													 public void accept(Throwable throwable) throws Exception {ToastHelper.showToastShort("网络错误，请稍后重试");
						}
					}, new Action() { @Override public void run() throws Exception { } });
	}
 



	@Override
	public void initViews(Bundle savedInstanceState) {
		// The share helper is built before the share listener is attached, because the listener
		// uses it.
		myshare=new ShareTools(HelpInfoActivity.this);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  finish();
			}
		});
		// The id must be set before loadData runs, because the request sends it; with no extra it
		// stays -1.
		id=getIntent().getExtras().getInt("send_int" , -1);
		loadData();
		live_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Sharing waits until the detail has loaded, because the shared text is the item
				// content.
				if(problemdetail!=null&&problemdetail.getData()!=null){
					myshare.showShareDialog("爆料", "http://www.news.example/Show/helpdetail?id="+id, "", ""+problemdetail.getData().getContent(), null, -1, -1);
				}else
				   ToastHelper.showToastShort("暂未获取到内容，请稍后重试");
            }
        });
		live_share.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void loadData() {
		String time=DateUtil.getTempDate();
    	HashMap<String, Object> parms = new HashMap<>();
		// Same signing scheme as StartCare: md5 of the timestamp followed by the api token.
		parms.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
		parms.put("time", time);
		// The current session id is added only when this helper returns non-null; otherwise the
		// request goes without "sid".
		if (AppUtils.putIntAndGetUser(id, parms, "id") != null)
			AppUtils.putCurrentSid(parms,"sid");
		RetrofitHelper.getMyHelpAPI()
				.getdetail(parms)
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
							   @Override
							   public void accept(Object object) throws Exception {
								   // A null response leaves any earlier problemdetail in place,
								   // and both the success and error paths call finishLoadData,
								   // which relies on its own guard.
								   if (object != null) {
								   problemdetail=(Problemdetail)object;}
								finishLoadData();
							   }},
						new Consumer<Throwable>() {@Override public void accept(Throwable throwable) throws Exception {
								finishLoadData();}},
						new Action() { @Override public void run() throws Exception { } });
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_help_info;
	}

	@Override
	public void initToolBar() {
	}
	
	@Override
	public void finishLoadData() {
		// Returns when nothing has loaded or the status is not 1; everything below assumes
		// getData() is non-null.
		if(problemdetail==null||problemdetail.getStatus()!=1)
			return ;
			
		// A null or empty avatar URL shows the default icon directly; otherwise Glide loads it
		// with that icon as the fallback and crops it to a circle.
		if(problemdetail.getData().getUserface()!=null&&problemdetail.getData().getUserface().length()>0){
			int defaultidRes =R.mipmap.default_myicon;
			GlideRequest<Drawable> requestBuilder = AppUtils.applyImageOptions(GlideApp.with(HelpInfoActivity.this) .load(problemdetail.getData().getUserface()) .fitCenter(),DiskCacheStrategy.ALL, defaultidRes );
			requestBuilder.transform(new GlideCircleTransform( HelpInfoActivity.this))
					.into(headimage); }
		else{
			headimage.setImageResource(R.mipmap.default_myicon);
		}
		title.setText(problemdetail.getData().getUsername());
		// Server times are in seconds, so each is multiplied by 1000L before formatting; the long
		// literal keeps large values like 1600000000 from overflowing int as 1600000000000.
		time.setText(DateUtil.getDateThree1(problemdetail.getData().getTime() * 1000L));

		content.setText(""+problemdetail.getData().getContent()); 
	 
	  
		// The button is hidden, yet its text, colors, background and listener are still set here,
		// so they match what StartCare changes on a toggle.
		myhelp_follows.setVisibility(View.GONE);
		myhelp_follows.setText(problemdetail.getData().getIsfollow() == 1 ? "已关注" : "关注");
		myhelp_follows.setTextColor(problemdetail.getData().getIsfollow() == 1 ? getResources().getColor(R.color.red): getResources().getColor(com.smart.general.R.color.white)  );
		myhelp_follows.setBackground(problemdetail.getData().getIsfollow() == 1 ? getDrawable(R.drawable.border_care): getDrawable(R.drawable.border_care_no));
		myhelp_follows.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a logged-in user the click opens the login screen with a hint; for the
				// user's own item (isself 1) the click does nothing.
				if (MyApplication.getInstance().getCurrentUser()!=null) {
					if(problemdetail!=null&&problemdetail.getData()!=null&&problemdetail.getData().getIsself()!=1) {
						StartCare();
					}
				}else {
					Intent intent=AppUtils.showToastAndNewIntent("登录后才能关注");
					intent.setClass(HelpInfoActivity.this, UserLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		if(problemdetail.getData().getMediaurl()!=null &&problemdetail.getData().getMediaurl().length()>0){
			// The thumbnail is half the screen width at a 4:3 ratio: a 1080 px screen gives 540 ×
			// 405 px, and the 20 margins are raw pixels.
			int viewWidth = DisplayUtil.getScreenWidth(HelpInfoActivity.this)/2;
			int viewHeight =(int)(viewWidth*0.75);
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(viewWidth, viewHeight);
			layoutParams.setMargins(0, 20, 20, 20);
			vod_bg.setLayoutParams(layoutParams);
			int defaultidRes = R.mipmap.defaut400_300;
			GlideRequest<Drawable> requestBuilder = AppUtils.applyImageOptions(GlideApp.with(HelpInfoActivity.this) .load( problemdetail.getData().getMediaurl()),
					DiskCacheStrategy.ALL, defaultidRes );
			requestBuilder.transform(new GlideRoundTransform( HelpInfoActivity.this,10))
					.into(vod_bg);
			
			rl_video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(HelpInfoActivity.this, PlayVideoActivity.class);
					// The player gets the media URL from problemdetail when clicked, not a copy
					// taken at render time.
					intent.putExtra("send_string" , problemdetail.getData().getMediaurl());
					startActivity(intent);
				}
			});
			rl_video.setVisibility(View.VISIBLE);
		}
		else
			rl_video.setVisibility(View.GONE); 
		// Image layout depends on the count: more than one uses the grid, exactly one uses the
		// single image view, and null or empty hides both.
		if (problemdetail.getData().getImgs()!=null&&problemdetail.getData().getImgs().size() > 1) {
			adapter = new GridAdapter(HelpInfoActivity.this,
					problemdetail.getData().getImgs(), new GridAdapter.MyClickListener() {
						@Override
						public void onItemImgClick(List<String> imgsList, int index) {
							// The adapter supplies the tapped index, and the viewer gets the full
							// image list so it can page through all the images.
							ScanPictureActivity.startActivity(HelpInfoActivity.this,problemdetail.getData().getImgs(), index);
						}
					});
			myhelp_gridviwe.setAdapter(adapter);
			myhelp_gridviwe.setVisibility(View.VISIBLE);
			myhelp_oneimg.setVisibility(View.GONE);

		} else if (problemdetail.getData().getImgs()!=null&&problemdetail.getData().getImgs().size() == 1) {
			// The single image gets a 10 dp left margin converted to pixels and 20 px on the other
			// sides, with the same half-width 4:3 size as the video.
			int Magin = UIUtils.dip2Px(10);
			int viewWidth = DisplayUtil.getScreenWidth(HelpInfoActivity.this)/2;
			int viewHeight =(int)(viewWidth*0.75);
			LinearLayout.LayoutParams layoutParams=new  LinearLayout.LayoutParams(viewWidth, viewHeight);
			layoutParams.setMargins(Magin, 20, 20, 20);
			myhelp_oneimg.setLayoutParams(layoutParams);
			int defaultidRes =R.mipmap.defaut400_300;
			GlideRequest<Drawable> requestBuilder = AppUtils.applyImageOptions(GlideApp.with(HelpInfoActivity.this) .load(problemdetail.getData().getImgs().get(0)).fitCenter(),  DiskCacheStrategy.ALL, defaultidRes );
			requestBuilder.transform(new GlideRoundTransform( HelpInfoActivity.this,  10))
					.into(myhelp_oneimg);
		 
			myhelp_gridviwe.setVisibility(View.GONE);
			myhelp_oneimg.setVisibility(View.VISIBLE);

			myhelp_oneimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ScanPictureActivity.startActivity(HelpInfoActivity.this,problemdetail.getData()
							.getImgs(), 0);
				}
			});
		} else {
			myhelp_gridviwe.setVisibility(View.GONE);
			myhelp_oneimg.setVisibility(View.GONE);
			 
		}
 
		// The reply panel appears only when finish and show are both 1; in every other case it is
		// hidden.
		if (problemdetail.getData().getFinish() == 1 && problemdetail.getData().getShow() == 1) {
			myhelp_reply.setText( problemdetail.getData().getReply());
			myhelp_replytime.setText("回复时间："+ DateUtil.getDateThree1(problemdetail.getData().getReplytime() * 1000L));
			myhelp_company.setText("回复单位："+ problemdetail.getData().getAdminname());
			myhelp_replyview.setVisibility(View.VISIBLE); 
		}else
			myhelp_replyview.setVisibility(View.GONE); 
			
		// A zero submit time leaves time_1 with its layout text.
		if(problemdetail.getData().getTime() != 0)
		{
			time_1.setText(DateUtil.getDateThree1(problemdetail.getData().getTime() * 1000L));  
		} 
		// Later timeline steps are checked only when show is 1: a non-zero showtime fills steps 2
		// and 3, colors them and moves the marker from step 1 to step 3.
		if(problemdetail.getData().getShow() == 1)
		{ 
			if(problemdetail.getData().getShowtime() != 0)
			{
				time_2.setText(DateUtil.getDateThree1(problemdetail.getData().getShowtime() * 1000L));
				time_3.setText(DateUtil.getDateThree1(problemdetail.getData().getShowtime() * 1000L));
				locate_1.setVisibility(View.INVISIBLE);
				locate_3.setVisibility(View.VISIBLE); 
				postion_2.setBackgroundResource(R.drawable.red_btn_round);
				postion_3.setBackgroundResource(R.drawable.red_btn_round);
				line_2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
				line_3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
				type_1.setTextColor(getResources().getColor(R.color.text_88));
				type_3.setTextColor(getResources().getColor(R.color.colorPrimary));
			} 
			// A non-zero reply time moves the marker to step 4 and greys out the step 3 label, so
			// this block must run after the showtime block, which it overrides.
			if(problemdetail.getData().getReplytime() != 0)
			{
				time_4.setText(DateUtil.getDateThree1(problemdetail.getData().getReplytime() * 1000L));  
				locate_1.setVisibility(View.INVISIBLE);
				locate_3.setVisibility(View.INVISIBLE); 
				locate_4.setVisibility(View.VISIBLE);
				postion_4.setBackgroundResource(R.drawable.red_btn_round);
				line_4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
				type_3.setTextColor(getResources().getColor(R.color.text_88));
				type_4.setTextColor(getResources().getColor(R.color.colorPrimary));
			}
		} 
	}
	
	/**
	 * Nothing to do here: this screen loads a single record and has no paging.
	 */
	@Override
	public void finishLoadMoreData() { }
}
