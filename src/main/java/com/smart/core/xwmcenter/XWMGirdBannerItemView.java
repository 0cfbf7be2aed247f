/*
 * Shows a grid of tiles in a RecyclerView that is inflated from a layout the caller supplies, and
 * turns a tap on a tile into navigation. attachEntity_xwm fills a four-column grid from column
 * data and opens a news list or a circle screen. attachEntity_xwmhome copies home column entries
 * into gridlist, fills a five-column grid and routes each tap by type, style and value, often
 * through XWMNewsUtil.GoXWMTypeActivity. Tiles that need a volunteer account first check for a
 * logged-in user, and for group ids other than 2 they call loadStatusData. That method asks the
 * server for the volunteer status and picks the next screen from the reply, while a shared
 * progress dialog is shown.
 */
package com.smart.core.xwmcenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.circle2.Circle2Activity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.xwmcenter.xwmcreditshop.CreditActivity;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMGirdBannerItemView extends RelativeLayout {
    @BindView(R.id.recycle_bianming_item)
    public RecyclerView gridview;
    /**
     * Holds the entries built by attachEntity_xwmhome. The click listener reads tiles from this
     * same list by position, so a position matches the tile the adapter shows. The list is never
     * cleared, so a second call appends to the entries of the first.
     */
    private List<HomeGridItem> gridlist = new ArrayList<>();

    /**
     * Only this constructor inflates the layout. ButterKnife.bind must run after inflate, so that
     * the view with id recycle_bianming_item exists when gridview is looked up. Views made with
     * the other constructors keep gridview null, so the attach methods need this one.
     */
    public XWMGirdBannerItemView(Context context, int resource) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(resource, this, true);
        ButterKnife.bind(this);

    }

    public XWMGirdBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain to this one, and it inflates nothing.
     */
    public XWMGirdBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * The listener looks entries up in lmDataList by the tapped position, so the list must not
     * change while it is shown.
     */
    public void attachEntity_xwm(final List<XWMNewsInforList.XWMLmData> lmDataList) {
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size. Each
        // row holds four tiles.
        gridview.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        gridview.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter<XWMNewsInforList.XWMLmData> adapter = new XWMCountryGirdAdapter(gridview, lmDataList);
        gridview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                // Type 0 opens the news list, with the column's lmid as send_int and its id as
                // send_int_string. Type 1 opens the circle screen, with the id as send_int. Any
                // other type does nothing.
                if (lmDataList.get(position).getType() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), XWMNewsListActivity.class);
                    intent.putExtra("send_title", lmDataList.get(position).getTitle());
                    intent.putExtra("send_int", lmDataList.get(position).getLmid());
                    intent.putExtra("send_int_string", lmDataList.get(position).getId());
                    getContext().startActivity(intent);
                } else if (lmDataList.get(position).getType() == 1) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), Circle2Activity.class);
                    intent.putExtra("send_title", lmDataList.get(position).getTitle());
                    intent.putExtra("send_int", lmDataList.get(position).getId());
                    getContext().startActivity(intent);
                }
            }
        });

    }

    public void attachEntity_xwmhome(List<ColInfoList.ColInfo> list) {
        gridview.setHasFixedSize(true);
        // The home grid puts five tiles in each row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        gridview.setLayoutManager(layoutManager);
        for (int i = 0; i < list.size(); i++) {
            // A null icon becomes an empty string. The leading 1 is the same for every tile.
            gridlist.add(new HomeGridItem(1, list.get(i).getIcon() == null ? "" : list.get(i).getIcon(), list.get(i).getName(),
                    list.get(i).getType(), list.get(i).getContent(), list.get(i).getId(),
                    list.get(i).getStyle(), list.get(i).getHasbanner()));
        }

        BaseRecyclerViewAdapter<HomeGridItem> adapter = new XWMhomeGirdAdapter(gridview, gridlist);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                // Type 1 tiles pick a fragment name by style: 0, 7 and 6 are handled and other
                // styles do nothing. Type 2 tiles pick by whether the style is 14. Type 3 tiles
                // pick by their value string.
                if (gridlist.get(position).getType() == 1) {
                    if (gridlist.get(position).getStyle() == 0) {
                        // The value goes through parseInt, so a non-numeric value reaches
                        // GoXWMTypeActivity as -1.
                        XWMNewsUtil.GoXWMTypeActivity(getContext(), parseInt(gridlist.get(position).getValue()),
                                "XWMFragmnetHome", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());

                    } else if (gridlist.get(position).getStyle() == 7) {
                        XWMNewsUtil.GoXWMTypeActivity(getContext(), parseInt(gridlist.get(position).getValue()),
                                "XWMCountryFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());

                    } else if (gridlist.get(position).getStyle() == 6) {
                        XWMNewsUtil.GoXWMTypeActivity(getContext(), parseInt(gridlist.get(position).getValue()),
                                "XWMFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());

                    }

                } else if (gridlist.get(position).getType() == 2) {
                    // For type 2, style 14 opens the classroom fragment and every other style
                    // opens the column news fragment.
                    if (gridlist.get(position).getStyle() == 14) {
                        XWMNewsUtil.GoXWMTypeActivity(getContext(), parseInt(gridlist.get(position).getValue()),
                                "XWMFragmentClassRoom", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());

                    } else {
                        XWMNewsUtil.GoXWMTypeActivity(getContext(), parseInt(gridlist.get(position).getValue()),
                                "XWMFragmentColNews", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());

                    }
                } else if (gridlist.get(position).getType() == 3) {
                    // Value "1" only needs a logged-in user. With no user, the tap opens the login
                    // screen instead.
                    if (gridlist.get(position).getValue().equals("1")) {
                        Intent intent = new Intent();
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            intent.setClass(getContext(), XWMSpeakActivity.class);

                        } else {
                            intent.setClass(getContext(), UserLoginActivity.class);

                        }
                        getContext().startActivity(intent);
                    } else if (gridlist.get(position).getValue().equals("2")) {
                        // Values "2", "3", "4", "5" and "6" share one gate. With no user the tap
                        // goes to login, group id 2 goes straight to the screen, and any other
                        // group id runs loadStatusData, which may open the volunteer forms
                        // instead.
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            if (MyApplication.getInstance().getCurrentUser().getGroupid() == 2) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), XWMOrderActivity.class);
                                getContext().startActivity(intent);
                            } else {
                                loadStatusData();
                            }

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    } else if ("3".equals(gridlist.get(position).getValue())) {

                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            if (MyApplication.getInstance().getCurrentUser().getGroupid() == 2) {
                                // Here parseInt turns the value "3" into 3, so the id passed is
                                // the tile's own value.
                                XWMNewsUtil.GoXWMTypeActivity(getContext(), parseInt(gridlist.get(position).getValue()),
                                        "ViolationslistFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            } else {
                                loadStatusData();
                            }

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    } else if ("4".equals(gridlist.get(position).getValue())) {
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            if (MyApplication.getInstance().getCurrentUser().getGroupid() == 2) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), LoveListActivity.class);
                                getContext().startActivity(intent);
                            } else {
                                loadStatusData();
                            }

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    } else if ("5".equals(gridlist.get(position).getValue())) {
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            if (MyApplication.getInstance().getCurrentUser().getGroupid() == 2) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), CreditActivity.class);
                                getContext().startActivity(intent);
                            } else {
                                loadStatusData();
                            }

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    } else if (gridlist.get(position).getValue().startsWith("zone:")) {
                        int zoneId=getZoneId(gridlist.get(position).getValue());
                        XWMNewsUtil.GoXWMTypeActivity(getContext(), zoneId,
                                "CircleFragment3", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                    }else if ("6".equals(gridlist.get(position).getValue())) {

                        if (MyApplication.getInstance().getCurrentUser() != null) {
                                if (MyApplication.getInstance().getCurrentUser().getGroupid() == 2) {

                                // As with "3", the id passed here is 6, taken from the tile's
                                // value.
                                XWMNewsUtil.GoXWMTypeActivity(getContext(), parseInt(gridlist.get(position).getValue()),
                                        "XWMZhaoMuFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                                } else {
                                    loadStatusData();
                                }

                        } else {

                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    } else if ("7".equals(gridlist.get(position).getValue())) {
                        // Value "7" checks only for login, not the group id.
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), DesireActivity.class);
                            getContext().startActivity(intent);

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }

                    }

                }
            }
        });

        gridview.setAdapter(adapter);
    }

    /**
     * showProgressBar creates this dialog on first use and later loads reuse it. hideProgressBar
     * expects showProgressBar to have run first.
     */
    private ProgressDialog mProgressDialog;

    public void hideProgressBar() {
        mProgressDialog.cancel();
    }


    /**
     * Within this view it runs after a tap from a logged-in user whose group id is not 2. The
     * request carries a timestamp, a random uuid and a sid that AppUtils computes from the time,
     * the uuid and the params. The call runs on the io scheduler and the reply is handled on the
     * main thread, where starting activities and closing the dialog is allowed.
     */
    public void loadStatusData() {
        showProgressBar();
        String time = DateUtil.getTempDate();

        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, params,
                "apitoken", "time", time);
        params.put("sid", sid);

        RetrofitHelper.getXWMAPI().userisregister(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                                 @Override
                                 public void accept(Object object) throws Exception {
                                     // The dialog closes on every reply, before the status is
                                     // read.
                                     hideProgressBar();
                                     if (object != null) {
                                         // The reply is cast to VuserDetali. Only status 1 with
                                         // non-null data leads anywhere; in every other case the
                                         // handler just closes the dialog.
                                         VuserDetali vuserData = (VuserDetali) object;

                                         if (vuserData != null) {
                                             if (vuserData.getStatus() == 1) {
                                                 if (vuserData.getData() != null) {
                                                     // Data type 0 opens the volunteer application
                                                     // screen. Type 99 opens the status screen with the
                                                     // data as send_object. Type 1 opens the order screen
                                                     // and type 100 shows a rejection toast. Other types
                                                     // do nothing.
                                                     if (vuserData.getData().getType() == 0) {
                                                         Intent intent = new Intent();
                                                         intent.setClass(getContext(), XWMVolunteerActivity.class);
                                                         getContext().startActivity(intent);
                                                     } else if (vuserData.getData().getType() == 99) {
                                                         Intent intent = new Intent();
                                                         intent.setClass(getContext(), XWMVolunteerStatusActivity.class);
                                                         intent.putExtra("send_object", vuserData.getData());
                                                         getContext().startActivity(intent);
                                                     } else if (vuserData.getData().getType() == 1) {
                                                         Intent intent = new Intent();
                                                         intent.setClass(getContext(), XWMOrderActivity.class);
                                                         // Setting group id 2 on the in-memory user makes
                                                         // later taps on gated tiles skip this request and go
                                                         // straight to their screen.
                                                         MyApplication.getInstance().getCurrentUser().setGroupid(2);
                                                         getContext().startActivity(intent);
                                                     } else if (vuserData.getData().getType() == 100) {
                                                         ToastHelper.showToastShort("志愿者申请被驳回，请联系网站管理员");
                                                     }
                                                 }

                                             }
                                         }
                                     }
                                 }
                             }, new Consumer<Throwable>() {
                                 @Override
                                 public void accept(Throwable t) throws Exception {
                                     // Errors close the dialog and tell the user the request failed.
                                     hideProgressBar();
                                     ToastHelper.showToastShort("加载失败，请稍后重试");
                                 }
                             },
                new Action() {
                    // Completion needs no work, because the result consumer has already closed the
                    // dialog.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * 加载进度条
     */
    public void showProgressBar() {
        // There is one dialog per view. It is built on the first call and shown again on later
        // calls. The back key can cancel it, but a touch outside cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");

            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }


    /**
     * Returns -1 for any text that is not a whole int. For example, "12" gives 12, while "zone:3"
     * or null gives -1.
     */
    public int parseInt(String string) {
        int result = -1;
        try {
            result = Integer.parseInt(string);
        } catch (NumberFormatException e) {
            // not a number: keep -1
        }
        return result;
    }

    /**
     * Passes the tile value unchanged to getIdByUrl.
     */
    private static int getZoneId(final String message){
        String zoneUrl = message;

        return getIdByUrl(zoneUrl);
    }

    // reads the run of digits directly after the first ':' of a "zone:" url
    private static int getIdByUrl(final String url) {
        String idStr = "";
        // If "zone:" appears nowhere, the result is 0. The scan starts after the first ':' in the
        // string, which is the one in "zone:" only when no earlier colon exists. For example,
        // "zone:42abc" collects "42" and returns 42, and "zone:" alone returns 0.
        if (!TextUtils.isEmpty(url) && url.contains("zone:")){
            int index = url.indexOf(":");
            if (index >= 0) {
                for (int i = index + 1; i < url.length(); i++) {
                    if (!Character.isDigit(url.charAt(i))) {
                        break;
                    }
                    idStr = AppUtils.newStringBuilder(idStr).append(url.charAt(i)).toString();
                }
            }
        }
        if (!TextUtils.isEmpty(idStr)){
            return Integer.parseInt(idStr);
        }
        return 0;
    }
}
