package com.smart.core.xwmcenter;

import android.content.Context;
import android.content.Intent;

import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.NewsUtil;

import java.util.List;

/**
 * NewsUtil's counterpart for the civilisation practice centre: its columns open in XWMTypeActivity
 * and its items in the centre's own detail screens (XWMNewsDetailActivity, XWMVodDetailActivity),
 * which read the centre's service.
 */
public class XWMNewsUtil {
    /**
     * The centre's item kind for a live room (XWMNewsLinerAdapter draws it with the live row).
     */
    private static final int CTYPE_LIVE = 3;

    private XWMNewsUtil() {
    }

    /**
     * Opens XWMTypeActivity on the page named by fragmenttype. As in NewsUtil.GoXWMTypeActivity,
     * the banner flag goes out as 1 whatever i is.
     */
    public static void GoXWMTypeActivity(Context context, int id, String fragmenttype, String title, int i) {
        Intent intent = new Intent();
        intent.setClass(context, XWMTypeActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmenttype);
        intent.putExtra("send_int_string", 1);
        context.startActivity(intent);
    }

    /**
     * Opens the detail screen for an item: video items (mtype 1) the video screen, others the news
     * screen. Nothing opens unless CommonUtil.isFastClick() returns true.
     */
    public static void GoXWMNewInforActivity(Context context, int id, int mtype, boolean gotoComment) {
        if (CommonUtil.isFastClick()) {
            Intent intent = new Intent();
            if (mtype == 1) {
                intent.setClass(context, XWMVodDetailActivity.class);
            } else {
                intent.setClass(context, XWMNewsDetailActivity.class);
            }
            intent.putExtra("send_int", id);
            intent.putExtra("send_boolean", gotoComment);
            context.startActivity(intent);
        }
    }

    /**
     * A live item opens its comment wall; any other item its detail screen.
     */
    public static void showNewsContent(Context context, NewsInfoList.NewsInfo newsinfo) {
        if (newsinfo.getCtype() == CTYPE_LIVE) {
            GoXWMTypeActivity(context, newsinfo.getId(), "XWMLiveCommentFragment", newsinfo.getTitle(), 1);
        } else {
            GoXWMNewInforActivity(context, newsinfo.getId(), newsinfo.getMtype(), false);
        }
    }

    /**
     * A collected (or commented) item of the centre: a live item opens its comment wall; otherwise
     * info_type picks the screen (1 video, anything else news), opened at the comments when
     * cancomment is true.
     */
    public static void showCollect(Context context, CollectList.Collect info, int info_type, boolean cancomment) {
        if (info.getCtype() == CTYPE_LIVE) {
            GoXWMTypeActivity(context, info.getTargetid(), "XWMLiveCommentFragment", info.getTitle(), 1);
        } else {
            GoXWMNewInforActivity(context, info.getTargetid(), info_type, cancomment);
        }
    }

    /**
     * Routes a sub-column of the centre (XWMFragment's grid). type 2 with a "zone:<n>" turnurl opens
     * the centre's circle n; type 3 opens its turnurl as a web page; every other column opens by
     * style in XWMTypeActivity: 6 another column grid, 7 a column with sub-column tiles, 14 the
     * classroom cards, anything else the column's news list.
     */
    public static void showLMActivity(Context context, LmInforList.LmData info) {
        if (info.getType() == 2) {
            if (info.getTurnurl() != null && info.getTurnurl().startsWith("zone:")) {
                GoXWMTypeActivity(context, getIdByUrl(info.getTurnurl()), "CircleFragment3", info.getName(), 1);
            }
            return;
        }
        if (info.getType() == 3) {
            String image = info.getImg() == null ? "" : info.getImg();
            NewsUtil.GoShowWapActivity(context, new WapOpinion(true, false, info.getTurnurl(), info.getTurnurl(), image, info.getName(), -1));
            return;
        }
        String fragmentType;
        switch (info.getStyle()) {
            case 6:
                fragmentType = "XWMFragment";
                break;
            case 7:
                fragmentType = "XWMCountryFragment";
                break;
            case 14:
                fragmentType = "XWMFragmentClassRoom";
                break;
            default:
                fragmentType = "XWMFragmentColNews";
        }
        GoXWMTypeActivity(context, info.getId(), fragmentType, info.getName(), 1);
    }

    /**
     * Same as NewsUtil.updateView: rows draw their read state from the item's flag on the next
     * notify, so there is nothing to change in the holder here.
     */
    public static void updateView(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {

    }

    /**
     * Sets each item's read flag from the local database and returns the same list.
     */
    public static List<NewsInfoList.NewsInfo> isRead(List<NewsInfoList.NewsInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setReaded(DBHelper.getInstance().isExistNews(list.get(i).getId()));
        }
        return list;
    }

    /**
     * The digits right after the colon of a "zone:<n>" url; 0 when there are none.
     */
    private static int getIdByUrl(String url) {
        int index = url.indexOf(':');
        int end = index + 1;
        while (end < url.length() && Character.isDigit(url.charAt(end))) {
            end++;
        }
        if (end == index + 1) {
            return 0;
        }
        try {
            return Integer.parseInt(url.substring(index + 1, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
