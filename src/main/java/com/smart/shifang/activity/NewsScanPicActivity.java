/*
 * Opens a picture-gallery screen for one news id and fetches that item's title, description and
 * image URLs over Retrofit. It shows the images in a ViewPager, one per page, with an "n/total"
 * counter. The pager's adapter reads the shared imgs list directly, so the list is filled first
 * and finishLoadData() then refreshes the adapter and resets the page and the counter. initViews()
 * reads the id, sets up the pager and starts the request, and the page-change listener keeps the
 * counter in step with swipes.
 */
package com.smart.shifang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picture-gallery news (图集): loads the news item by id ("send_int") and shows its pictures one per
 * page, with the title, the description and "n/total" below.
 */
public class NewsScanPicActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.scanpic_viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.scanpic_title)
    public TextView scanpic_title;
    @BindView(R.id.scanpic_des)
    public TextView scanpic_des;
    @BindView(R.id.scanpic_index)
    public TextView scanpic_index;

    /**
     * -1 is the fallback when the intent has no "send_int" extra; the request is then sent with id
     * -1.
     */
    private int newsid = -1;
    /**
     * Backing data for the pager adapter, replaced only in the success callback on the main
     * thread.
     */
    private final List<String> imgs = new ArrayList<>();

    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, NewsScanPicActivity.class);
        intent.putExtra("send_int", id);
        // A non-activity context has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_scan_pic;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        newsid = getIntent().getIntExtra("send_int", -1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(NewsScanPicActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide caches both the source and the transformed image on disk, and it shows the
                // placeholder until the image arrives.
                GlideApp.with(NewsScanPicActivity.this).load(imgs.get(position))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The request carries a random uuid under "uuid", plus whatever AppUtils.putSignedParam
        // adds from the time and that uuid under the keys "apitoken" and "time".
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("id", newsid);
        // bindToLifecycle disposes the request with the activity's lifecycle. The network call
        // runs on the io scheduler and the callbacks run on the main thread, where the views can
        // be touched.
        RetrofitHelper.getLminfolistAPI().getnewsdetail(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A ClassCastException here is caught by RxJava and passed to the error
                        // consumer, which shows the load-failure toast.
                        NewsDetailInfo info = (NewsDetailInfo) o;
                        // Only a missing body or data gives the no-pictures toast. Data with a
                        // null or empty image list still goes through finishLoadData and leaves an
                        // empty pager and a blank counter.
                        if (info != null && info.getData() != null) {
                            scanpic_title.setText(info.getData().getTitle());
                            scanpic_des.setText(info.getData().getDes());
                            imgs.clear();
                            if (info.getData().getImgs() != null) {
                                imgs.addAll(info.getData().getImgs());
                            }
                            finishLoadData();
                        } else {
                            ToastHelper.showToastShort("当前图集没有图片");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("加载失败,请稍后重试");
                    }
                });
    }

    private void showIndex(int position) {
        // Position is zero-based, so position 2 of 5 images shows "3/5"; with no images the
        // counter is blank.
        scanpic_index.setText(imgs.size() == 0 ? "" : (position + 1) + "/" + imgs.size());
    }

    @Override
    public void finishLoadData() {
        mViewPager.getAdapter().notifyDataSetChanged();
        // setCurrentItem(0) does not fire onPageSelected when the pager is already on page 0, so
        // the counter is set explicitly.
        mViewPager.setCurrentItem(0);
        showIndex(0);
    }

    @Override
    public void finishLoadMoreData() {
    }
}
