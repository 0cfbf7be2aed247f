/*
 * Loads the centre's home tiles and places them as a grid above the root column page. initViews
 * puts XWMFragment for the root column into seach_fl, wires the back button and title, then calls
 * loadData. loadData asks getmultilist for the same root id and flattens every module's items into
 * one tile list. On the main thread it then inserts an XWMGirdBannerItemView just before seach_fl
 * in the same parent. A failed or non-success response adds no grid and leaves the column page
 * alone.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home of the civilisation practice centre (新时代文明实践中心), opened by ModulerUtil's special
 * entry "7" with no extras. It shows the centre's top column page: XWMFragment for the root column
 * (id 0), with its banner, whose sub-columns lead on through XWMNewsUtil; above it, the centre's home
 * tiles (service request, orders, ranking, wishes, circle), the columns getmultilist lists for the
 * root column, through XWMGirdBannerItemView.attachEntity_xwmhome.
 */
public class XWMHomeActivity extends RxBaseActivity {
    /**
     * The centre's root column.
     */
    private static final int HOME_LMID = 0;

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // seach_fl stays in the layout as the fragment's container, and loadData later uses it as
        // the anchor the tile grid is inserted before.
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, XWMFragment.newInstance(HOME_LMID, false, 1)).commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("新时代文明实践中心");
        loadData();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The request carries a fresh random uuid, which is returned here so it can feed the
        // signing call. AppUtils then adds the "apitoken" and "time" entries from the current time
        // string and that uuid.
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("id", HOME_LMID);
        RetrofitHelper.getIndexAPI().getmultilist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        BianMingData data = (BianMingData) result;
                        // Status 1 is the only accepted result. Any other status, a null body or a
                        // null data list leaves the screen without tiles.
                        if (data == null || data.getStatus() != 1 || data.getData() == null) {
                            return;
                        }
                        List<ColInfoList.ColInfo> tiles = new ArrayList<>();
                        // Modules are joined in response order, so tiles appear module by module.
                        // A module with null items is skipped.
                        for (BianMingData.BianMingInfo module : data.getData()) {
                            if (module.getItems() != null) {
                                tiles.addAll(module.getItems());
                            }
                        }
                        // An empty tile list adds no grid at all, rather than a zero-height one.
                        if (tiles.size() > 0) {
                            XWMGirdBannerItemView grid = new XWMGirdBannerItemView(XWMHomeActivity.this, R.layout.gird_gallery_item);
                            grid.attachEntity_xwmhome(tiles);
                            // Five tiles a row, each row a quarter of the screen width high, above the column page.
                            View page = findViewById(R.id.seach_fl);
                            ViewGroup parent = (ViewGroup) page.getParent();
                            // The grid is inserted at seach_fl's own index, which pushes the
                            // column page down. (tiles.size() + 4) / 5 rounds the row count up, so
                            // 7 tiles on a 1080 px wide screen give 2 rows and 2 * 1080 / 4 = 540
                            // px of height.
                            parent.addView(grid, parent.indexOfChild(page), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    (tiles.size() + 4) / 5 * DisplayUtil.getScreenWidth(XWMHomeActivity.this) / 4));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
