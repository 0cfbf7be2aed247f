/*
 * Turns push payloads from the push SDK into screen launches. onReceiveMessageData decodes the
 * payload bytes as UTF-8 JSON and copies the value, ctype, id, title and mtype keys into a
 * PushNews. It hands that to updateContent, which switches on ctype, and on mtype for ctype "1",
 * to pick the target activity and its extras. The static helpers build those intents and turn the
 * string value into ids. Every launch adds FLAG_ACTIVITY_NEW_TASK because the context here is a
 * service, not an activity.
 */
package com.smart.shifang.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.PushNews;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.shifang.activity.AudioDetailActivity;
import com.smart.shifang.activity.MuseumActivity;
import com.smart.shifang.activity.NewsDetailActivity;
import com.smart.shifang.activity.NewsScanPicActivity;
import com.smart.shifang.activity.ShowWapActivity;
import com.smart.shifang.activity.SplashActivity;
import com.smart.shifang.activity.TypeinforActivity;
import com.smart.shifang.activity.VodDetailActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class GTGeTuiService extends GTIntentService {

	/**
	 * Used only to delay the news-detail launch in updateContent; a no-argument Handler binds to
	 * the looper of the thread that creates the service.
	 */
	private Handler mHandler = new Handler();

	public static void GoShowWapActivity(Context c, NewsInfoList.NewsInfo mSelect,
			boolean bShare, boolean bCommit) {
		// The first image becomes the share picture, or "" when the list is null or empty.
		String img = mSelect.getImgs()!=null && mSelect.getImgs().size()>0?mSelect.getImgs().get(0):"";
		// The turn URL fills both URL arguments. Ctype "8" and "9" pass true and false for bShare
		// and bCommit, while "6", "7" and "10" pass true and true.
		WapOpinion webObj = new WapOpinion(bShare, bCommit,
				mSelect.getTurnurl(), mSelect.getTurnurl(), img,
				mSelect.getTitle(), mSelect.getId());
		Intent itemIntent = new Intent();
		itemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		itemIntent.setClass(c, ShowWapActivity.class);
		itemIntent.putExtra("send_object", webObj);
		c.startActivity(itemIntent);
	}

	public static void GoTypeinforActivity(Context context, NewsInfoList.NewsInfo obj,
			String fragmentType) {
		Intent intent = new Intent();
		intent.setClass(context, TypeinforActivity.class);
		intent.putExtra("send_title", obj.getTitle());

		// Falls back to 0, not the -1 that parseInt uses, so a turn URL such as "abc" opens the
		// screen with send_int 0.
		int tid = 0;
		try {
			tid = Integer.parseInt(obj.getTurnurl());
		} catch (NumberFormatException e) {
			tid = 0;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("send_int", tid);
		intent.putExtra("send_fragmenttype", fragmentType);
		intent.putExtra("send_int_string", 1);
		context.startActivity(intent);
	}

	/**
	 * Returns -1 for anything Integer.parseInt rejects, including null and "". For example, "42"
	 * gives 42 and "abc" gives -1; a literal "-1" looks the same as a failure.
	 */
	public static int parseInt(String i) {
		int re = -1;
		try {
			re = Integer.parseInt(i);
		} catch (NumberFormatException e) {
			re = -1;
		}
		return re;
	}
	public GTGeTuiService() {
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		cmdMessage.getAction();
	}

	@Override
	public void onNotificationMessageArrived(Context context,
			GTNotificationMessage msg) {
		msg.getContent();
	}

	@Override
	public void onNotificationMessageClicked(Context context,
			GTNotificationMessage msg) {
		msg.getContent();

	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {

	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		String type = "";
		try {
			type = new String(msg.getPayload(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PushNews _PushNews = new PushNews();
		// An empty payload is dropped without any launch.
		if (!TextUtils.isEmpty(type)) {
			try {
				JSONObject json_value = new JSONObject(type);
				// Each key is copied only when present and not JSON null. After a JSONException,
				// updateContent is still called with whatever fields were set before the failure.
				if (!json_value.isNull("value")) {
					_PushNews.setValue(json_value.getString("value"));
				}
				if (!json_value.isNull("ctype")) {
					_PushNews.setCtype(json_value.getString("ctype"));
				}
				if (!json_value.isNull("id")) {
					_PushNews.setMessageid(json_value.getString("id"));
				}
				if (!json_value.isNull("title")) {
					_PushNews.setTitle(json_value.getString("title"));
				}
				if (!json_value.isNull("mtype")) {
					_PushNews.setMtype(json_value.getString("mtype"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			updateContent(context, _PushNews);
		}



	}

	@Override
	public void onReceiveOnlineState(Context arg0, boolean arg1) {

	}

	@Override
	public void onReceiveServicePid(Context arg0, int arg1) {

	}

	private void updateContent(Context context, PushNews news) {
		if (news == null) {
			Intent intent = new Intent();
			intent.setClass(context.getApplicationContext(),
					SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intent);
			return;
		}
		// This check must come before the switch, because switching on a null String throws
		// NullPointerException. A push whose ctype, mtype or value is null opens nothing.
		if(news.getCtype()==null || news.getMtype()==null || news.getValue()==null)
		{
			return;
		}
		NewsInfoList.NewsInfo mSelect = new NewsInfoList.NewsInfo();
		Intent intent = null;
		switch (news.getCtype()) {
		case "1":
			intent = new Intent();
			// Example: {"ctype":"1","mtype":"2","value":"15"} picks AudioDetailActivity here, then
			// breaks to the single startActivity after the switch with send_int 15.
			if ("1".equals(news.getMtype())) {
				intent.setClass(context.getApplicationContext(),
						VodDetailActivity.class);
			} else if ("2".equals(news.getMtype())) {
				intent.setClass(context.getApplicationContext(),
						AudioDetailActivity.class);
			} else {// 新闻
				// Tracked news-detail screens are finished first, and the new one starts one
				// second later on mHandler. This branch returns instead of reaching the shared
				// startActivity.
				MyApplication.getInstance().removeNewsActivity();
				mHandler.postDelayed(
						new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent();
								intent.setClass(context.getApplicationContext(),
										NewsDetailActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("send_int", parseInt(news.getValue()));
								context.startActivity(intent);
							}
						},1000);

				return;
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("send_int", parseInt(news.getValue()));
			break;
		case "2":
			mSelect.setTitle(news.getTitle());
			// Example: value "88" gives id 88 and ctype 2. These are reported through
			// NewsUtil.SendClickHistory before NewsScanPicActivity opens with send_int 88.
			mSelect.setId(parseInt(news.getValue()));
			mSelect.setCtype(parseInt(news.getCtype()));
			NewsUtil.SendClickHistory(mSelect.getId(),mSelect.getCtype());
			Intent itemIntent=new Intent(context, NewsScanPicActivity.class);
			itemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			itemIntent.putExtra("send_int", parseInt(news.getValue()));
			context.startActivity(itemIntent);
			return;
		case "4":
			mSelect.setTitle(news.getTitle());
			// Cases "4" to "10" set id -1 and store the raw value as the turn URL.
			// GoTypeinforActivity parses it as a number, with "4" using FragmentColNews and "5"
			// using SubjectFragment, while the web cases pass it on as the page URL.
			mSelect.setId(-1);
			mSelect.setCtype(parseInt(news.getCtype()));
			mSelect.setTurnurl(news.getValue());
			GoTypeinforActivity(context, mSelect,
					"FragmentColNews");
			return;
		case "5":
			mSelect.setTitle(news.getTitle());
			mSelect.setId(-1);
			mSelect.setCtype(parseInt(news.getCtype()));
			mSelect.setTurnurl(news.getValue());
			GoTypeinforActivity(context, mSelect,
					"SubjectFragment");
			return;
		case "8":
		case "9":
			mSelect.setTitle(news.getTitle());
			mSelect.setId(-1);
			mSelect.setCtype(parseInt(news.getCtype()));
			mSelect.setTurnurl(news.getValue());
			GoShowWapActivity(context,mSelect,true,false);
			return;
		case "6":
		case "7":
		case "10":
			mSelect.setTitle(news.getTitle());
			mSelect.setId(-1);
			mSelect.setCtype(parseInt(news.getCtype()));
			mSelect.setTurnurl(news.getValue());
			GoShowWapActivity(context,mSelect,true,true);
			return;
		case "100":
			mSelect.setTitle(news.getTitle());
			// Value serves as both the numeric id and the id query parameter. Both URLs share a
			// base from StringUtil.checkUrl, given a fixed default and the saved share setting,
			// and only the first adds type=1.
			mSelect.setId(parseInt(news.getValue()));
			mSelect.setCtype(parseInt(news.getCtype()));
			mSelect.setTurnurl(news.getValue());
			WapOpinion webObj = new WapOpinion(true, true,
					StringUtil.checkUrl("http://www.newsportal.example",
							PreferencesHelper.getInstance().getShare()) + "/Heroic/mark?type=1&id="
							+ mSelect.getTurnurl(),
					StringUtil.checkUrl("http://www.newsportal.example",
							PreferencesHelper.getInstance().getShare()) + "/Heroic/mark?id="
							+ mSelect.getTurnurl(), "", mSelect.getTitle(),
					mSelect.getId());
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, MuseumActivity.class);
			intent.putExtra("send_object", webObj);
			context.startActivity(intent);
			return;
		// Any other ctype is ignored.
		default:
			return;
		}

		context.startActivity(intent);
	}

}
