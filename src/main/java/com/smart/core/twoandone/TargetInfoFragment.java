/*
 * Shows one target and the results posted for it. newInstance stores the target id and the
 * helper's head image, name and phone in fields. finishCreateView sets up the results list, draws
 * the helper from those values and calls lazyLoad, which starts loadData either at once or once
 * the page is visible, depending on islazyload. loadData signs a request built by request(map),
 * which subclasses can override, and both success and failure end in finishLoadData. That method
 * draws the target, refills the shared results list and shows or hides the empty hint, and after
 * the first load each onResume fetches again.
 */
package com.smart.core.twoandone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帮扶对象信息: one target of the two-and-one scheme (TargetInfoActivity puts it in seach_fl):
 * the target as the helper entered it, the helper (head image, name and phone come in from the
 * caller; the reply's helper fills whatever the caller left empty) and the results posted for the
 * target, newest as the server orders them.
 */
public class TargetInfoFragment extends RxLazyFragment {
    @BindView(R.id.target_icon)
    public ImageView target_icon;
    @BindView(R.id.target_name)
    public TextView target_name;
    @BindView(R.id.target_phone)
    public TextView target_phone;
    @BindView(R.id.target_certcode)
    public TextView target_certcode;
    @BindView(R.id.target_address)
    public TextView target_address;
    @BindView(R.id.target_des)
    public TextView target_des;
    @BindView(R.id.support_icon)
    public ImageView support_icon;
    @BindView(R.id.support_name)
    public TextView support_name;
    @BindView(R.id.support_phone)
    public TextView support_phone;
    @BindView(R.id.product_empty)
    public TextView product_empty;
    @BindView(R.id.product_recycle)
    public RecyclerView mRecyclerView;

    /**
     * The target id that the default request sends as "id"; 0 until newInstance sets it.
     */
    private int id = 0;
    /**
     * Helper values from the caller. finishLoadData keeps each one that is non-empty and takes the
     * reply's value only for the empty or null ones.
     */
    private String icon = "";
    private String name = "";
    private String phone = "";
    /**
     * True delays the first fetch until the page is ready and visible; false fetches every time
     * lazyLoad is called.
     */
    private boolean islazyload = true;
    /**
     * Set by the first fetch. It blocks further lazy fetches and turns on the refetch in onResume.
     */
    private boolean isInit = false;
    /**
     * Data from the last status 1 reply; a failed or non-1 reply leaves the earlier value in
     * place.
     */
    private TargetInfo.TargetInfoData info;
    private ProductsAdapter mAdapter;
    /**
     * Shared with ProductsAdapter, so it is cleared and refilled in place and never replaced.
     */
    private final List<TargetInfo.Product> mlist = new ArrayList<>();

    public static TargetInfoFragment newInstance(int id, String icon, String name, String phone, boolean islazyload) {
        TargetInfoFragment fragment = new TargetInfoFragment();
        fragment.id = id;
        fragment.icon = icon;
        fragment.name = name;
        fragment.phone = phone;
        fragment.islazyload = islazyload;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_target_info;
    }

    /**
     * Takes effect at the next lazyLoad call.
     */
    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ProductsAdapter(mRecyclerView, mlist);
        mRecyclerView.setAdapter(mAdapter);
        // Draws the caller's helper values at once, so the helper block is filled before any reply
        // arrives.
        showHelper(icon, name, phone);
        // Marks the view as ready, so the lazyLoad call that follows can fetch if the page is
        // already visible.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // Fetches when lazy loading is off, or when the view is ready, the page is visible and
        // nothing has been fetched yet. For example, islazyload true with isLoaded true and
        // isUserVisible false skips the fetch; a later lazyLoad call once the page is visible
        // fetches once.
        if (!islazyload || (isLoaded && isUserVisible && !isInit)) {
            loadData();
            // Clearing isLoaded and setting isInit limit the lazy path to a single fetch.
            isLoaded = false;
            isInit = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from posting a result (AddProductActivity) the list is fetched again.
        if (isInit && getView() != null) {
            loadData();
        }
    }

    /** The request for this screen's data; MyTargetInfoFragment asks for the signed-in user's own. */
    protected Observable<TargetInfo> request(HashMap<String, Object> map) {
        // Adds this target's id to the signed parameters and calls the by-id look-up. An override
        // can send other keys to another endpoint while loadData keeps doing the signing.
        map.put("id", id);
        return RetrofitHelper.getSupportAPI().gettargetinfo(map);
    }

    @Override
    public void loadData() {
        // Each request carries a fresh uuid and a sid that AppUtils builds from the current time
        // and that uuid. The keys request adds are put in after the sid is computed.
        String toTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(new StringBuilder(toTime), uuid, map, "apitoken", "time", toTime);
        map.put("sid", sid);
        // bindToLifecycle ties the request to the fragment's lifecycle. The call runs on the io
        // scheduler and the callbacks run on the main thread, where views can be touched.
        request(map)
                .compose(this.<TargetInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TargetInfo>() {
                    @Override
                    public void accept(TargetInfo entry) throws Exception {
                        // Only a status 1 reply replaces info; any other reply keeps what was
                        // shown before.
                        if (entry != null && entry.getStatus() == 1) {
                            info = entry.getData();
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors are swallowed but still redraw, so the empty hint matches
                        // whatever list is held.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void finishLoadData() {
        // A null bound view means the views are unbound, so a late reply changes nothing.
        if (target_name == null) {
            return;
        }
        if (info != null) {
            TargetInfo.Target target = info.getTarget();
            if (target != null) {
                loadHead(target.getPhoto(), target_icon);
                target_name.setText(target.getName());
                target_phone.setText(new StringBuilder("联系电话：").append(nonNull(target.getPhone())).toString());
                target_certcode.setText(new StringBuilder("证件号：").append(nonNull(target.getCertcode())).toString());
                target_address.setText(new StringBuilder("住址：").append(nonNull(target.getAddresss())).toString());
                target_des.setText(nonNull(target.getDescription()));
            }
            TargetInfo.Helper helper = info.getSupport();
            if (helper != null) {
                // Each helper value falls back to the reply only when the caller's value is empty.
                // For example, caller name "A" with an empty phone and reply phone "123" shows
                // name A and phone 123.
                showHelper(empty(icon) ? helper.getPhoto() : icon, empty(name) ? helper.getName() : name,
                        empty(phone) ? helper.getPhone() : phone);
            }
            // Refilled in place because the adapter holds this same list.
            mlist.clear();
            if (info.getProducts() != null) {
                mlist.addAll(info.getProducts());
            }
            mAdapter.notifyDataSetChanged();
        }
        // Runs even when info is null, so a first load that fails shows the empty hint.
        product_empty.setVisibility(mlist.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showHelper(String photo, String helperName, String helperPhone) {
        loadHead(photo, support_icon);
        support_name.setText(new StringBuilder("帮扶人：").append(nonNull(helperName)).toString());
        support_phone.setText(new StringBuilder("联系电话：").append(nonNull(helperPhone)).toString());
    }

    private void loadHead(String url, ImageView view) {
        // A null or empty url shows the default icon and starts no request.
        if (!empty(url)) {
            GlideApp.with(this).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext()))
                    .dontAnimate()
                    .into(view);
        } else {
            view.setImageResource(R.mipmap.default_myicon);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Keeps label-plus-value texts from showing the word null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Rows of the results posted for the target: title, time, text and the first picture. */
    static class ProductsAdapter extends BaseRecyclerViewAdapter {
        private final List<TargetInfo.Product> list;

        ProductsAdapter(RecyclerView recyclerView, List<TargetInfo.Product> list) {
            super(recyclerView);
            this.list = list;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            bindContext(parent.getContext());
            return new ProductViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.product_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (holder instanceof ProductViewHolder) {
                ProductViewHolder vh = (ProductViewHolder) holder;
                TargetInfo.Product item = list.get(position);
                vh.title.setText(item.getTitle());
                // The help date wins. The posted time is used only when the help date is null or
                // empty, and if both are null the row shows nothing.
                vh.time.setText(nonNull(empty(item.getSupporttime()) ? item.getTime() : item.getSupporttime()));
                vh.des.setText(nonNull(item.getDescription()));
                String picture = null;
                if (!empty(item.getFiles())) {
                    // Picks the first non-blank entry that does not end in .mp4, ignoring case and
                    // surrounding spaces. For example, " a.MP4, b.jpg" gives "b.jpg", and "v.mp4"
                    // alone gives no picture, so the image is hidden.
                    for (String file : item.getFiles().split(",")) {
                        if (file.trim().length() > 0 && !file.trim().toLowerCase().endsWith(".mp4")) {
                            picture = file.trim();
                            break;
                        }
                    }
                }
                if (picture != null) {
                    vh.image.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext()).load(picture).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .into(vh.image);
                } else {
                    // Clearing the recycled view's request before hiding it keeps an earlier row's
                    // picture from appearing later.
                    GlideApp.with(getContext()).clear(vh.image);
                    vh.image.setVisibility(View.GONE);
                }
            }
            super.onBindViewHolder(holder, position);
        }

        class ProductViewHolder extends BaseViewHolder {
            TextView title;
            TextView time;
            TextView des;
            ImageView image;

            ProductViewHolder(View itemView) {
                super(itemView);
                title = $(R.id.product_title);
                time = $(R.id.product_time);
                des = $(R.id.product_des);
                image = $(R.id.product_img);
            }
        }
    }
}
