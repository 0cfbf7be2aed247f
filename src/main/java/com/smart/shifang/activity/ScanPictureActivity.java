/*
 * Shows a swipeable list of images that travels in the intent as the "send_object" string list,
 * with the start page under "send_int". The static starters copy the URLs into those extras, and
 * initViews reads them back into imgs and clamps the index. loadData then installs a PagerAdapter
 * that creates one Glide-loaded ImageView per page. It also adds a page listener and sets the
 * counter once directly through finishLoadData.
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
import com.smart.shifang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Full-screen image viewer: swipes through the given image URLs (or local paths), starting at the
 * given index, with "n/total" shown above. A tap on an image or on back closes it.
 */
public class ScanPictureActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.scan_viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.scan_index)
    public TextView scan_index;

    /**
     * Page order of the pager; it is filled once in initViews and read by the adapter and the
     * counter.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private int index = 0;

    public static void startActivity(Context context, List<String> urls, int index) {
        Intent intent = new Intent(context, ScanPictureActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type. A null list becomes an empty one, which opens a viewer with no pages and an empty
        // counter.
        intent.putStringArrayListExtra("send_object", urls == null ? new ArrayList<String>() : new ArrayList<>(urls));
        intent.putExtra("send_int", index);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String[] urls, int index) {
        // The array is wrapped by Arrays.asList and then copied by the List overload above.
        startActivity(context, urls == null ? new ArrayList<String>() : Arrays.asList(urls), index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_picture;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ArrayList<String> list = getIntent().getStringArrayListExtra("send_object");
        if (list != null) {
            imgs.addAll(list);
        }
        index = getIntent().getIntExtra("send_int", 0);
        // An out-of-range start page falls back to the first, e.g. 7 with 3 images becomes 0.
        if (index < 0 || index >= imgs.size()) {
            index = 0;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, so identity is the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new ImageView for every instantiated page; ViewPager keeps only pages near the
                // current one and hands the others to destroyItem.
                ImageView imageView = new ImageView(ScanPictureActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideApp.with(ScanPictureActivity.this).load(imgs.get(position))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The page must be attached to the container before it is returned, or it would
                // never be shown.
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
        // The counter is set from the current item in finishLoadData, so it is correct whether or
        // not this call fires onPageSelected.
        mViewPager.setCurrentItem(index);
        finishLoadData();
    }

    private void showIndex(int position) {
        // The counter is one-based, e.g. position 0 of 5 shows "1/5"; an empty list shows nothing.
        scan_index.setText(imgs.size() == 0 ? "" : (position + 1) + "/" + imgs.size());
    }

    @Override
    public void finishLoadData() {
        showIndex(mViewPager.getCurrentItem());
    }

    @Override
    public void finishLoadMoreData() {
    }
}
