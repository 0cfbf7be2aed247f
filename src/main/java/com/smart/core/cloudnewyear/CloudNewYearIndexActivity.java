/*
 * Shows an index screen whose banner, description and tile images come from the server, and routes
 * each tile to its own screen once the user is signed up. initViews sizes the images from the
 * screen width and calls loadData. loadData fetches the index data, passes it to finishLoadData to
 * sort modules into the red envelope, shop, guess and video fields, and then chains Getsignup to
 * learn the sign-up state. onViewClicked reads those fields and mIsSignUp. When the user is not
 * signed up, it opens a SignUpDialog through ShowSignup, whose OK path sets mIsSignUp and opens
 * the same destination.
 */
package com.smart.core.cloudnewyear;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudNewYearIndexActivity extends RxBaseActivity {

    @BindView(R.id.year_index_top)
    public ImageView yearIndexTop;
    @BindView(R.id.year_index_top_btn)
    public ImageView yearIndexTopBtn;
    @BindView(R.id.year_index_shopping)
    public ImageView yearIndexShopping;
    @BindView(R.id.guess)
    public ImageView guess;
    @BindView(R.id.newyear_call)
    public ImageView newyear1;
    @BindView(R.id.newyear_show)
    public ImageView newyear2;
    @BindView(R.id.newyear_happy)
    public ImageView newyear3;
    @BindView(R.id.year_des)
    public TextView yearDes;
    /**
     * Created lazily by showProgressBar and reused afterwards; hideProgressBar cancels this same
     * instance.
     */
    private ProgressDialog mProgressDialog;
    private NewYearIndex.IndexData mIndexData;
    /**
     * The first three type-204 modules, in response order, drive the three video tiles.
     * finishLoadData clears this list each time, so a reload does not append duplicates.
     */
    private List<ColInfoList.ColInfo> mmnewyear = new ArrayList<>();
    private ColInfoList.ColInfo mredenvelope;
    private ColInfoList.ColInfo mguess;
    private ColInfoList.ColInfo mshop;
    /**
     * Stays false until Getsignup reports hassignup 1 or the sign-up dialog is confirmed. Every
     * tile click checks it first.
     */
    private boolean mIsSignUp = false;
    /**
     * Read from the "send_int" extra and defaults to 0 when that extra is missing. It is sent as
     * "id" in both requests and forwarded to the red envelope, goods and sign-up screens.
     */
    private int it_id = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_new_year_index;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle bunde = this.getIntent().getExtras();
        it_id = bunde.getInt("send_int", 0);
        RelativeLayout.LayoutParams framelayout_para = (RelativeLayout.LayoutParams) yearIndexTop.getLayoutParams();
        framelayout_para.width = DisplayUtil.getScreenWidth(this);
        // The banner keeps a 30:17 ratio to the screen width, and the integer division happens
        // first. A 1080 px screen gives 1080/30 = 36, times 17 = 612 px high.
        framelayout_para.height = (DisplayUtil.getScreenWidth(this) / 30) * 17;
        RelativeLayout.LayoutParams framelayout_para1 = (RelativeLayout.LayoutParams) yearIndexTopBtn.getLayoutParams();
        // Places the button ten-seventeenths of the way down the banner: 612/17 = 36, times 10 =
        // 360 px of top margin.
        framelayout_para1.setMargins(0, (framelayout_para.height / 17) * 10, 0, 0);
        LinearLayout.LayoutParams framelayout_para2 = (LinearLayout.LayoutParams) yearIndexShopping.getLayoutParams();
        // The width leaves room for the 18 dp margins on both sides, which are set just below. If
        // dp2px(36) returns 108 on a 1080 px screen, the width is 972 px.
        framelayout_para2.width = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this,36)) ;
        // The height is two-sevenths of that width, with the division done first: 972/7 = 138,
        // times 2 = 276 px.
        framelayout_para2.height = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this,36)) /7*2;
        int g = DisplayUtil.dp2px(this,18);
        framelayout_para2.setMargins(g, g, g, g);
        LinearLayout.LayoutParams framelayout_para3 = (LinearLayout.LayoutParams) guess.getLayoutParams();
        framelayout_para3.width = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this,36)) ;
        // The guess image uses a 5/12 ratio instead: 972/12 = 81, times 5 = 405 px.
        framelayout_para3.height = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this,36)) /12*5;
        framelayout_para3.setMargins(g, g, g, g);
        // Starts the index request. Sign-up status is fetched only after this request answers,
        // from loadData's success callback.
        loadData();
    }

    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The back button can dismiss the dialog, but a touch outside it cannot.
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {

        mProgressDialog.cancel();
    }

    /**
     * Opens the sign-up dialog for the tile whose view id is id. Confirming marks the user as
     * signed up and then repeats the same routing as onViewClicked, so the user lands where they
     * tapped. Cancel does nothing, and mIsSignUp stays false.
     */
    private void ShowSignup(final int id) {
        SignUpDialog.newInstance(new OnOkCancelListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                // Set before the module check, so a later tap goes straight through even when this
                // tile has no data.
                mIsSignUp = true;
                Intent intent = null;
                switch (id) {
                    case R.id.year_index_top_btn:
                        if (mredenvelope != null) {
                            intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, RedEnvelopeActivity.class);
                            intent.putExtra("send_int", it_id);
                        } else {
                            return;
                        }
                        break;
                    case R.id.year_index_shopping:
                        if (mshop != null) {
                            intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, YearGoodsActivity.class);
                            intent.putExtra("send_int", it_id);
                        } else {
                            return;
                        }
                        break;
                    case R.id.newyear_call:
                        if (mmnewyear.size() >= 1) {
                            intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, VideoYearActivity.class);
                            intent.putExtra("send_string", mmnewyear.get(0).getContent());
                            intent.putExtra("send_title", mmnewyear.get(0).getName());
                        } else {
                            return;
                        }
                        break;
                    case R.id.newyear_show:
                        if (mmnewyear.size() >= 2) {
                            intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, VideoYearActivity.class);
                            intent.putExtra("send_string", mmnewyear.get(1).getContent());
                            intent.putExtra("send_title", mmnewyear.get(1).getName());
                        } else {
                            return;
                        }
                        break;
                    case R.id.newyear_happy:
                        if (mmnewyear.size() >= 3) {
                            intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, VideoYearActivity.class);
                            intent.putExtra("send_string", mmnewyear.get(2).getContent());
                            intent.putExtra("send_title", mmnewyear.get(2).getName());
                        } else {
                            return;
                        }
                        break;
                    case R.id.guess:
                        if (mguess != null) {
                            intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, GuessRiddleIndexActivity.class);
                            intent.putExtra("send_string", mguess.getContent());
                            intent.putExtra("send_title", mguess.getName());
                        } else {
                            return;
                        }
                        break;
                    default:
                        return;
                }
                startActivity(intent);
            }
        }, it_id).show(getSupportFragmentManager(), "mSignUpDialog");
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
        // The dialog stays up until Getsignup finishes or this request fails, because the success
        // branch here does not hide it.
        showProgressBar();
        // Each request carries a fresh uuid nonce, the current time string and a sid that AppUtils
        // computes from them and the params, plus the page id.
        HashMap<String, Object> params = new HashMap<>();
        String datestr = DateUtil.getTempDate();
        String nonce = AppUtils.putRandomUuid(params, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(datestr), nonce, params, "apitoken", "time", datestr);
        params.put("sid", sid);
        params.put("id", it_id);
        RetrofitHelper.getNewYearAPI().getindexinfo(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object result) -> {
                            // A null result skips rendering but still checks the sign-up status.
                            // When the status is not 1, the server message is toasted and
                            // finishLoadData runs with whatever mIndexData already held.
                            if (result != null) {
                                NewYearIndex mreport = (NewYearIndex) result;
                                if (mreport.getStatus() == 1) {
                                    mIndexData = mreport.getData();
                                } else {
                                    ToastHelper.showToastShort(mreport.getMessage());
                                }
                                finishLoadData();
                            }
                            // Chained here so the sign-up check runs after the index answers; the
                            // sign-up check is then the step that closes the progress dialog.
                            Getsignup();
                        }
                        , (Throwable throwable) -> {
                            // On failure the sign-up check is never made, so mIsSignUp stays false
                            // and every tile opens the sign-up dialog.
                            hideProgressBar();
                        },
                        () -> {

                        });
    }

    /**
     * Asks the server whether the user has signed up for this id and stores the answer in
     * mIsSignUp. A null result or a status other than 1 leaves the current value.
     */
    private void Getsignup() {
        HashMap<String, Object> params = new HashMap<>();
        String datestr = DateUtil.getTempDate();
        String nonce = AppUtils.putRandomUuid(params, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(datestr), nonce, params, "apitoken", "time", datestr);
        params.put("sid", sid);
        params.put("id", it_id);
        RetrofitHelper.getNewYearAPI().checkusesignup(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object result) -> {
                            if (result != null) {
                                IsSignUp mreport = (IsSignUp) result;
                                if (mreport.getStatus() == 1) {
                                    // Only 1 counts as signed up; any other value clears the flag.
                                    if (mreport.getData().getHassignup() == 1)
                                        mIsSignUp = true;
                                    else
                                        mIsSignUp = false;
                                }
                            }
                            hideProgressBar();
                        }
                        , (Throwable throwable) -> {
                            hideProgressBar();
                        },
                        () -> {

                        });
    }

    @Override
    public void finishLoadData() {
        // With no index data nothing is drawn and the module fields stay null, so tile clicks
        // return without navigating.
        if (mIndexData != null) {
            if (mIndexData.getTopic() != null && mIndexData.getTopic().getDefaultpic() != null && mIndexData.getTopic().getDefaultpic().length() > 0) {
                AppUtils.applyImageOptions(GlideApp.with(this).load(mIndexData.getTopic().getDefaultpic()), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(yearIndexTop);
            }
            // Appending "" turns a null description into the text "null" instead of passing null
            // to setText.
            if (mIndexData.getTopic() != null)
                yearDes.setText(mIndexData.getTopic().getDescription() + "");
            mmnewyear.clear();
            // Modules are sorted by type code: 203 goes into mredenvelope, 202 into mshop and 201
            // into mguess, and every 204 is appended to mmnewyear in order. For the single-slot
            // types, a later module of the same type overwrites an earlier one. Other codes are
            // ignored.
            if (mIndexData.getModuler() != null && mIndexData.getModuler().size() > 0) {
                for (int i = 0; i < mIndexData.getModuler().size(); i++) {
                    if (mIndexData.getModuler().get(i).getType() == 203) {
                        mredenvelope = mIndexData.getModuler().get(i);
                    } else if (mIndexData.getModuler().get(i).getType() == 204) {
                        mmnewyear.add(mIndexData.getModuler().get(i));
                    } else if (mIndexData.getModuler().get(i).getType() == 201) {
                        mguess = mIndexData.getModuler().get(i);
                    } else if (mIndexData.getModuler().get(i).getType() == 202) {
                        mshop = mIndexData.getModuler().get(i);
                    }
                }
            }
            // Each image loads only when its module exists and has a non-empty icon URL; otherwise
            // the view is left as it is.
            if (mredenvelope != null && mredenvelope.getIcon() != null && mredenvelope.getIcon().length() > 0) {
                AppUtils.applyImageOptions(GlideApp.with(this).load(mredenvelope.getIcon()), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(yearIndexTopBtn);
            }
            if (mguess != null && mguess.getIcon() != null && mguess.getIcon().length() > 0) {
                AppUtils.applyImageOptions(GlideApp.with(this).load(mguess.getIcon()), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(guess);
            }
            if (mshop != null && mshop.getIcon() != null && mshop.getIcon().length() > 0) {
                AppUtils.applyImageOptions(GlideApp.with(this).load(mshop.getIcon()), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(yearIndexShopping);
            }
            // Video modules beyond the third get no tile.
            if (mmnewyear.size() >= 1) {
                if (mmnewyear.get(0).getIcon() != null && mmnewyear.get(0).getIcon().length() > 0) {
                    AppUtils.applyImageOptions(GlideApp.with(this).load(mmnewyear.get(0).getIcon()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(newyear1);
                }
            }
            if (mmnewyear.size() >= 2) {
                if (mmnewyear.get(1).getIcon() != null && mmnewyear.get(1).getIcon().length() > 0) {
                    AppUtils.applyImageOptions(GlideApp.with(this).load(mmnewyear.get(1).getIcon()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(newyear2);
                }
            }
            if (mmnewyear.size() >= 3) {
                if (mmnewyear.get(2).getIcon() != null && mmnewyear.get(2).getIcon().length() > 0) {
                    AppUtils.applyImageOptions(GlideApp.with(this).load(mmnewyear.get(2).getIcon()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(newyear3);
                }
            }
        }
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Each tile first requires sign-up. When mIsSignUp is false, the sign-up dialog is shown
     * instead. When it is true but the tile's module is missing, the click does nothing.
     */
    @OnClick({R.id.guess, R.id.newyear_call, R.id.newyear_happy, R.id.newyear_show, R.id.year_index_shopping, R.id.year_index_top_btn, R.id.year_back})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.year_index_top_btn:
                if (mIsSignUp) {
                    if (mredenvelope != null) {
                        intent = new Intent();
                        intent.setClass(CloudNewYearIndexActivity.this, RedEnvelopeActivity.class);
                        intent.putExtra("send_int", it_id);
                    } else {
                        return;
                    }
                } else {
                    ShowSignup(view.getId());
                    return;
                }
                break;
            case R.id.year_index_shopping:
                if (mIsSignUp) {
                    if (mshop != null) {
                        intent = new Intent();
                        intent.setClass(CloudNewYearIndexActivity.this, YearGoodsActivity.class);
                        intent.putExtra("send_int", it_id);
                    } else {
                        return;
                    }
                } else {
                    ShowSignup(view.getId());
                    return;
                }
                break;
            // The video tiles map to mmnewyear by position: call uses index 0, show uses 1 and
            // happy uses 2. Each size check guards its index. The video and guess screens receive
            // the module's content and name, while the red envelope and goods screens receive
            // it_id.
            case R.id.newyear_call:
                if (mIsSignUp) {
                    if (mmnewyear.size() >= 1) {
                        intent = new Intent();
                        intent.setClass(CloudNewYearIndexActivity.this, VideoYearActivity.class);
                        intent.putExtra("send_string", mmnewyear.get(0).getContent());
                        intent.putExtra("send_title", mmnewyear.get(0).getName());
                    } else {
                        return;
                    }
                } else {
                    ShowSignup(view.getId());
                    return;
                }
                break;
            case R.id.newyear_show:
                if (mIsSignUp) {
                    if (mmnewyear.size() >= 2) {
                        intent = new Intent();
                        intent.setClass(CloudNewYearIndexActivity.this, VideoYearActivity.class);
                        intent.putExtra("send_string", mmnewyear.get(1).getContent());
                        intent.putExtra("send_title", mmnewyear.get(1).getName());
                    } else {
                        return;
                    }
                } else {
                    ShowSignup(view.getId());
                    return;
                }
                break;
            case R.id.newyear_happy:
                if (mIsSignUp) {
                    if (mmnewyear.size() >= 3) {
                        intent = new Intent();
                        intent.setClass(CloudNewYearIndexActivity.this, VideoYearActivity.class);
                        intent.putExtra("send_string", mmnewyear.get(2).getContent());
                        intent.putExtra("send_title", mmnewyear.get(2).getName());
                    } else {
                        return;
                    }
                } else {
                    ShowSignup(view.getId());
                    return;
                }
                break;
            case R.id.guess:
                if (mIsSignUp) {
                    if (mguess != null) {
                        intent = new Intent();
                        intent.setClass(CloudNewYearIndexActivity.this, GuessRiddleIndexActivity.class);
                        intent.putExtra("send_string", mguess.getContent());
                        intent.putExtra("send_title", mguess.getName());
                    } else {
                        return;
                    }
                } else {
                    ShowSignup(view.getId());
                    return;
                }
                break;
            // Back closes the screen without starting anything.
            case R.id.year_back:
                finish();
                return;
            default:
                return;
        }
        // Reached only through a break, and every case that breaks has built an intent first, so
        // intent is never null here.
        startActivity(intent);
    }
}
