/*
 * Provides a RelativeLayout banner cell that inflates a caller-given layout and fills one bound
 * RecyclerView as a grid. Each attachEntity_* method takes a different data list and picks the
 * column count, adapter and click routing for it. Only the (Context, layoutId) constructor
 * inflates and binds, so the attach methods need that constructor to have run. The Home and Life
 * variants share the gridlist field and rebuild it on every call. The progress dialog is created
 * lazily and reused.
 */
package com.smart.shifang.banner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.shifang.R;
import com.smart.shifang.activity.LiveActivity;
import com.smart.shifang.activity.RadioPlayActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.CountryGirdAdapter;
import com.smart.shifang.adapter.section.CountryTabAdapter;
import com.smart.shifang.adapter.section.HomeTopGirdAdapter;
import com.smart.shifang.adapter.section.LifeGridAdapter;
import com.smart.shifang.adapter.section.LivelistFragmentAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GirdBannerItemView extends RelativeLayout {
	/**
	 * Assigned by ButterKnife.bind in the layout constructor. The two-argument constructors leave
	 * it null.
	 */
	@BindView(R.id.recycle_bianming_item) public RecyclerView gridview;

	/**
	 * Reused by attachEntity_Home and attachEntity_Life, each of which clears it first. Calling
	 * either method twice therefore replaces the items rather than appending duplicates.
	 */
	private List<HomeGridItem> gridlist = new ArrayList<>();

	public GirdBannerItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GirdBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Chains with null attrs, inflates layoutId into this view, then binds. Binding must come
	 * after the inflate, because it looks up recycle_bianming_item among the inflated children.
	 */
	public GirdBannerItemView(Context context, int layoutId){
		this(context, null);
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
		ButterKnife.bind(this);
	}

	/**
	 * Converts each column into a HomeGridItem for a 4-column grid. A click is routed to login
	 * when the column needs registration and no user is set, and to ModulerUtil otherwise.
	 */
	public void attachEntity_Home(final List<ColInfoList.ColInfo> colInfos){
		gridlist.clear();

		gridview.setHasFixedSize(true);
		GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 4);
		gridview.setLayoutManager(linearLayoutManager);
		for(int i= 0;i<colInfos.size();i++){
			// A null icon is replaced by an empty string. The list is built one-to-one in column
			// order, which is why the click handler can index colInfos with the adapter position.
			gridlist.add(new HomeGridItem(1, colInfos.get(i).getIcon()== null ? "" :colInfos.get(i).getIcon() , colInfos.get(i).getName() ,colInfos.get(i).getType() , colInfos.get(i).getContent()   , colInfos.get(i).getId(),colInfos.get(i).getStyle(),colInfos.get(i).getHasbanner()));
		}
		BaseRecyclerViewAdapter gridadapter = new HomeTopGirdAdapter(gridview,gridlist);
		gridadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if(colInfos.get(position).getNeedreg()== 1 && MyApplication.getInstance().getCurrentUser()== null){
                    // The intent returned by the helper is retargeted with setClass to
                    // UserLoginActivity before starting it.
                    Intent intent = AppUtils.showToastAndNewIntent("请先登录");
                    intent.setClass(getContext(), UserLoginActivity.class);
                    getContext().startActivity(intent);
                }
                else {
                    ModulerUtil.GoModuler(colInfos.get(position), getContext());
                }
			}
		});

		gridview.setAdapter(gridadapter);

	}


	/**
	 * Builds a 4-column grid of life-service entries with 20-pixel side margins. A click opens the
	 * type-info screen using the clicked item's lmid and title.
	 */
	public void attachEntity_Life(final List<LifeData.LifeSidelist> lifesidelist){
		gridlist.clear();
		gridview.setHasFixedSize(true);
		// The cast requires the RecyclerView's parent in the inflated layout to be a LinearLayout.
		// Otherwise it throws ClassCastException.
		LinearLayout.LayoutParams linearparams =(LinearLayout.LayoutParams) gridview.getLayoutParams(); //获取当前控件的布局对象
		linearparams.setMargins(20,0, 20, 0); //设置左右边距
		gridview.setLayoutParams(linearparams); //使设置好的布局参数应用到控件中
		GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 4);

		gridview.setLayoutManager(linearLayoutManager);
		for(int i= 0;i<lifesidelist.size();i++){
			// Here the fourth slot carries getCancomment(), the content slot is empty, and the
			// last two arguments are fixed at 0 and 1.
			gridlist.add(new HomeGridItem(1, lifesidelist.get(i).getImg()== null ? "" : lifesidelist.get(i).getImg(), lifesidelist.get(i).getName() , lifesidelist.get(i).getCancomment(), "", lifesidelist.get(i).getId(),0,1));
		}
		BaseRecyclerViewAdapter gridadapter = new LifeGridAdapter(gridview,gridlist);

		gridadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
				NewsUtil.GoTypeinforActivity(getContext(),gridlist.get(position).getLmid(),"FragmentLife",gridlist.get(position).getTitle(),1);
			}
		});
		gridview.setAdapter(gridadapter);

	}


	/**
	 * Builds a 2-column grid whose adapter takes liveInfos directly; gridlist is left untouched. A
	 * click starts a player holding only the entries that share the clicked entry's ctype.
	 */
	public void attachEntity_Live(final List<LiveList.Liveinfor> liveInfos){

		gridview.setHasFixedSize(true);
		GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(),2);
		gridview.setLayoutManager(linearLayoutManager);
		BaseRecyclerViewAdapter gridadapter = new LivelistFragmentAdapter(gridview, liveInfos);
		gridadapter .setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                Intent intent = null;
                // ctype 11 opens the live video player, 12 the radio player
                if (liveInfos.get(position).getCtype() == 11) {
                    // Collects every entry with the same ctype, in list order, as the player's
                    // playlist.
                    ArrayList<LiveList.Liveinfor> programs = new ArrayList<>();
                    for (int i = 0; i < liveInfos.size(); i++) {
                        if (liveInfos.get(i).getCtype() == 11)
                            programs.add(liveInfos.get(i));
                    }
                    // This finds the clicked entry's index inside the filtered playlist by
                    // matching ids. For ctypes [12, 11, 11] and a click at position 2, the
                    // playlist is positions 1 and 2, so curPlayIndex becomes 1. The loop does not
                    // break, so with duplicate ids the last match wins. It stays 0 if nothing
                    // matches.
                    int curPlayIndex = 0;
                    for (int i = 0; i < programs.size(); i++) {

                        if (liveInfos.get(position).getId() == programs.get(i).getId()) {
                            curPlayIndex = i;
                        }
                    }
                    intent = new Intent();
                    intent.setClass(getContext(), LiveActivity.class);
                    intent.putExtra("send_int", curPlayIndex);
                    intent.putExtra("send_object", programs);
                } else if (liveInfos.get(position).getCtype() == 12) {
                    ArrayList<LiveList.Liveinfor> programs = new ArrayList<>();
                    for (int i = 0; i < liveInfos.size(); i++) {
                        if (liveInfos.get(i).getCtype() == 12)
                            programs.add(liveInfos.get(i));
                    }
                    int curPlayIndex = 0;
                    for (int i = 0; i < programs.size(); i++) {

                        if (liveInfos.get(position).getId() == programs.get(i).getId()) {
                            curPlayIndex = i;
                        }
                    }
                    // The radio player receives its index and list under the keys "index" and
                    // "bean", not under the send_* keys used for video.
                    intent = new Intent(getContext(), RadioPlayActivity.class);
                    intent.putExtra("index", curPlayIndex);
                    intent.putExtra("bean", programs);
                } else {
                    // Any other ctype returns here, so startActivity is never reached with a null
                    // intent.
                    return;
                }
                getContext().startActivity(intent);

			}
		});

		gridview.setAdapter(gridadapter);

	}

	/**
	 * Builds a 4-column grid backed by CountryTabAdapter. A click passes the LmData at that
	 * position to NewsUtil.showLMActivity.
	 */
	public void attachEntity_Type11(final List<LmInforList.LmData> lmDatas){

		gridview.setHasFixedSize(true);
		GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(),4);
		gridview.setLayoutManager(linearLayoutManager);
		BaseRecyclerViewAdapter gridadapter = new CountryTabAdapter(gridview,lmDatas);
		gridadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
				NewsUtil.showLMActivity(getContext(),lmDatas.get(position));
			}
		});

		gridview.setAdapter(gridadapter);
	}

	/**
	 * This works like attachEntity_Type11 but uses a BaseQuickAdapter with the country_gv_item
	 * layout. Its click listener therefore has the (adapter, view, position) signature.
	 */
	public void attachEntity_Type12(final List<LmInforList.LmData> lmDatas){
		gridview.setHasFixedSize(true);
		GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(),4);
		gridview.setLayoutManager(linearLayoutManager);
		BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> gridadapter = new CountryGirdAdapter(getContext(),R.layout.country_gv_item,lmDatas);
		gridadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				NewsUtil.showLMActivity(getContext(),lmDatas.get(position));
			}
		});
		gridview.setAdapter(gridadapter);
	}

	/**
	 * Stays null until showProgressBar first runs, then the same dialog is reused.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * The dialog can be dismissed with back, but not by touching outside it.
	 */
	public void showProgressBar() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getContext());
			mProgressDialog.setMessage("正在加载...");
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
	}

	/**
	 * The dialog field is only set by showProgressBar, so that method must have been called first.
	 */
	public void hideProgressBar() {
		mProgressDialog.cancel();
	}


	/**
	 * Returns the parsed value, or -1 when parsing fails. For example, "12" gives 12 and "abc"
	 * gives -1, and null also gives -1 because Integer.parseInt throws NumberFormatException for
	 * it. An input of "-1" gives the same result as a failure.
	 */
	public int parseInt(String value) {
		int i = 0;
		try{
			i = Integer.parseInt(value);
		}catch (NumberFormatException e){
			i =  -1;
		}
		return i;
	}
}
