/*
 * Feeds a RecyclerView from a list of news entries, picking one of several row layouts per entry
 * and filling that row's views. getItemViewType maps each entry's ctype, and sometimes its style,
 * to a type constant. onCreateViewHolder inflates the layout for that constant and wraps it in one
 * of the nested holder classes. onBindViewHolder then tests the holder's class to decide which
 * fields of the entry go into which views. The constants are the only link between the first two
 * steps, so a new row kind needs a branch in all three methods. Images load through Glide, and a
 * default drawable is used when an entry has too few image URLs.
 */
package com.smart.core.xwmcenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.shifang.R;

import java.util.List;

/**
 * Rows are recycled, so each bind branch sets both outcomes of every toggle it owns (visible or
 * gone, loaded image or default) rather than relying on the inflated layout's starting state.
 */
public class XWMNewsLinerAdapter extends BaseRecyclerViewAdapter{
   
	/**
	 * Holds the caller's list by reference rather than a copy, so later changes to that list are
	 * what the adapter reads; a null list gives a count of zero.
	 */
	private List<NewsInfoList.NewsInfo> _list = null;
	
	/**
	 * Type codes returned by getItemViewType and tested in onCreateViewHolder; any code other than
	 * 0 and 2 through 7, including ITEM_TYPE_ONE, gets the default row built from
	 * news_linearlayout_item.
	 */
	private static final int ITEM_TYPE_ZERO = 0;
	private static final int ITEM_TYPE_ONE = 1;
	private static final int ITEM_TYPE_TWO = 2;
	private static final int ITEM_TYPE_THREE = 3;
	private static final int ITEM_TYPE_FOUR = 4;
	private static final int ITEM_TYPE_FIVE = 5;
	private static final int ITEM_TYPE_SIX = 6;
	private static final int ITEM_TYPE_SEVEN = 7;
	
	public XWMNewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
		super(recyclerView);
		
		_list = list;
	}

	@Override
	public int getItemCount() {
		if (_list == null) {
			return 0;
		}
		return _list.size();
	}
	
	/**
	 * Chooses the row type from ctype, and for ctype 1 or 4 also from style. For example, ctype 1
	 * with style 2 gives ITEM_TYPE_TWO (the wide single-image row), ctype 4 with style 3 gives
	 * ITEM_TYPE_ZERO (text only), ctype 2 gives ITEM_TYPE_SIX and ctype 3 gives ITEM_TYPE_FIVE.
	 * Anything unmatched, such as ctype 1 with style 5 or ctype 7, gives ITEM_TYPE_ONE.
	 */
	@Override
	public int getItemViewType(int position) {
		if(_list.get(position).getCtype() == 1 || _list.get(position).getCtype() == 4){
			if(_list.get(position).getStyle() == 2){
				return ITEM_TYPE_TWO;
			}else if(_list.get(position).getStyle() == 1){
				return ITEM_TYPE_THREE;
			}else if(_list.get(position).getStyle() == 3){
				return ITEM_TYPE_ZERO;
			}else{
				return ITEM_TYPE_ONE;
			}
		} else if(_list.get(position).getCtype() == 2){
			return ITEM_TYPE_SIX;
		} else if(_list.get(position).getCtype() == 3){
			return ITEM_TYPE_FIVE;
		}
		return ITEM_TYPE_ONE;
	}

	/**
	 * Binds by testing the holder's concrete class rather than the view type, so the branch taken
	 * always matches the holder onCreateViewHolder built. Each branch reads the entry at position
	 * and writes its fields into that holder's views.
	 */
	@Override
	public void onBindViewHolder(final BaseRecyclerViewAdapter.BaseViewHolder iholder, int position) {
		if (iholder instanceof XWMNewsLinerAdapter.NewsItemViewHolder) {
			XWMNewsLinerAdapter.NewsItemViewHolder holder = (XWMNewsLinerAdapter.NewsItemViewHolder) iholder;
			NewsInfoList.NewsInfo info = _list.get(position);
			if (info != null) {
				// Only the first image URL is used here; with no list or an empty one, the default
				// drawable is set directly so a recycled row does not keep an earlier entry's
				// picture.
				if(info.getImgs() != null && info.getImgs().size() > 0){
					GlideApp.with(getContext()).load(info.getImgs().get(0))
							.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut400_300).into(holder.p);
				}else
					holder.p.setImageResource(R.drawable.xwmdefaut400_300);
				
				// q is shown only when mtype is 1 and hidden for every other value.
				if(info.getMtype() == 1){//视频
					holder.q.setVisibility(View.VISIBLE);
				}else{
					holder.q.setVisibility(View.GONE);
				}
				
				holder.title.setTextColor(Color.BLACK);
				holder.title.setText(info.getTitle());
				// A hit count of 0 leaves the text empty; otherwise the count is followed by a
				// suffix, so 25 gives "25已浏览".
				holder.r.setText(info.getHits() != 0 ? (info.getHits() + "已浏览") : "");
				// getSubTime receives the raw time value, unlike the live and wap rows, which
				// scale it by 1000 before formatting.
				holder.s.setText(DateUtil.getSubTime(info.getTime()));
				holder.u.setText(info.getDes());
				holder.v.setText(info.getCopyfrom());
				
				// t is visible only when tj is 1 and hidden otherwise.
				if(info.getTj() == 1){
					holder.t.setVisibility(View.VISIBLE);
				}else{
					holder.t.setVisibility(View.GONE);
				}
				// A fresh drawable is loaded from resources on each bind to serve as the time
				// label's left icon.
				Drawable drawable = getContext().getResources().getDrawable(R.drawable.item_posttime);
				// setCompoundDrawables draws with the bounds already set, so these bounds are what
				// shrink the icon to 80 percent; a 40 by 30 intrinsic size becomes 32 by 24, and
				// the int cast drops any fraction.
				drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.8), (int)(drawable.getIntrinsicHeight()*0.8));//设置边界
				holder.s.setCompoundDrawables(drawable, null, null, null);//画在左边
			}
		} else if (iholder instanceof XWMNewsLinerAdapter.PicItemViewHolder) {
			XWMNewsLinerAdapter.PicItemViewHolder holder = (XWMNewsLinerAdapter.PicItemViewHolder) iholder;
			NewsInfoList.NewsInfo info = _list.get(position);
			if (info != null) {
				// Up to three URLs fill p, q and r in order, and each slot without a URL gets the
				// default; an entry with two images shows the default only in r.
				if(info.getImgs() != null && info.getImgs().size() >= 1){
					GlideApp.with(getContext()).load(info.getImgs().get(0))
							.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut400_300).into(holder.p);
				}else
					holder.p.setImageResource(R.drawable.xwmdefaut400_300);
				
				if(info.getImgs() != null && info.getImgs().size() >= 2){
					GlideApp.with(getContext()).load(info.getImgs().get(1))
							.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut400_300).into(holder.q);
				}else
					holder.q.setImageResource(R.drawable.xwmdefaut400_300);
				
				if(info.getImgs() != null && info.getImgs().size() >= 3){
					GlideApp.with(getContext()).load(info.getImgs().get(2))
							.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut400_300).into(holder.r);
				}else
					holder.r.setImageResource(R.drawable.xwmdefaut400_300);
				
				holder.title.setTextColor(Color.BLACK);
				holder.title.setText(info.getTitle());
				// In this holder s takes the hit count and u takes the time, the reverse of the
				// slots the default row uses.
				holder.s.setText(info.getHits() != 0 ? (info.getHits() + "已浏览") : "");
				holder.u.setText(DateUtil.getSubTime(info.getTime()));
				holder.v.setText(info.getCopyfrom());
				
				if(info.getTj() == 1){
					holder.t.setVisibility(View.VISIBLE);
				}else{
					holder.t.setVisibility(View.GONE);
				}
				Drawable drawable = getContext().getResources().getDrawable(R.drawable.item_posttime);
				drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth() * 0.8), (int)(drawable.getIntrinsicHeight() *0.8));//设置边界
				// The icon goes on u here because u, not s, is this row's time label.
				holder.u.setCompoundDrawables(drawable, null, null, null);//画在左边
			}
		} else if (iholder instanceof XWMNewsLinerAdapter.TextItemViewHolder) {
			XWMNewsLinerAdapter.TextItemViewHolder holder = (XWMNewsLinerAdapter.TextItemViewHolder) iholder;
			NewsInfoList.NewsInfo info = _list.get(position);
			if (info != null) {
				// This row has no image views; the description goes to q and the tj marker is r.
				holder.title.setTextColor(Color.BLACK);
				holder.title.setText(info.getTitle());
				holder.p.setText(info.getHits() != 0 ? (info.getHits() + "已浏览") : "");
				holder.q.setText(info.getDes());
				holder.s.setText(DateUtil.getSubTime(info.getTime()));
				holder.t.setText(info.getCopyfrom());
				
				if(info.getTj() == 1){
					holder.r.setVisibility(View.VISIBLE);
				}else{
					holder.r.setVisibility(View.GONE);
				}
				
				Drawable drawable = getContext().getResources().getDrawable(R.drawable.item_posttime);
				drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth() * 0.8), (int)(drawable.getIntrinsicHeight() * 0.8));//设置边界
				holder.s.setCompoundDrawables(drawable, null, null, null);//画在左边
			}
		} else if (iholder instanceof XWMNewsLinerAdapter.GGItemViewHolder) {
			XWMNewsLinerAdapter.GGItemViewHolder holder = (XWMNewsLinerAdapter.GGItemViewHolder) iholder;
			NewsInfoList.NewsInfo info = _list.get(position);
			if (info != null) {
				// Only the image is bound for this row; the holder has no text views. It uses the
				// wider default drawable rather than the one the news rows use.
				if(info.getImgs() != null && info.getImgs().size() >= 1){
					GlideApp.with(getContext()).load(info.getImgs().get(0))
							.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut640_240).into(holder.p);
				}else
					holder.p.setImageResource(R.drawable.xwmdefaut640_240);
			}
		} else if (iholder instanceof XWMNewsLinerAdapter.TextImgViewHolder) {
			XWMNewsLinerAdapter.TextImgViewHolder holder = (XWMNewsLinerAdapter.TextImgViewHolder) iholder;
			NewsInfoList.NewsInfo info = _list.get(position);
			if (info != null) {
				// Single-image row whose image height was fixed in the holder's constructor; only
				// the first URL is read.
				if(info.getImgs() != null && info.getImgs().size() >= 1){
					GlideApp.with(getContext()).load(info.getImgs().get(0))
							.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut640_360).into(holder.p);
				}else
					holder.p.setImageResource(R.drawable.xwmdefaut640_360);
				
				holder.title.setTextColor(Color.BLACK);
				holder.title.setText(info.getTitle());
				holder.q.setText(info.getHits() != 0 ? (info.getHits() + "已浏览") : "");
				holder.s.setText(DateUtil.getSubTime(info.getTime()));
				holder.t.setText(info.getCopyfrom());
				
				if(info.getTj() == 1){
					holder.r.setVisibility(View.VISIBLE);
				}else{
					holder.r.setVisibility(View.GONE);
				}
				
				Drawable drawable = getContext().getResources().getDrawable(R.drawable.item_posttime);
				drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth() * 0.8),(int)( drawable.getIntrinsicHeight() * 0.8));//设置边界
				holder.s.setCompoundDrawables(drawable, null, null, null);//画在左边
			}
		}else if(iholder instanceof  XWMNewsLinerAdapter.LIVEItemViewHolder){
			XWMNewsLinerAdapter.LIVEItemViewHolder holder = (XWMNewsLinerAdapter.LIVEItemViewHolder) iholder;
			NewsInfoList.NewsInfo info = _list.get(position);
			if (info != null) {
				if(info.getImgs() != null && info.getImgs().size() >= 1){
					GlideApp.with(getContext()).load(info.getImgs().get(0))
							.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut640_240).into(holder.p);
				}else
					holder.p.setImageResource(R.drawable.xwmdefaut640_240);
				// The live row shows the hit count without a time icon and formats the time with
				// getDateThree.
				holder.q.setText(info.getHits() != 0 ? (info.getHits() + "已浏览") : "");
				holder.r.setText(info.getTitle());
				// Multiplying by 1000L makes the product a long, so an int value of 3,000,000
				// gives 3,000,000,000 instead of overflowing int arithmetic.
				holder.t.setText(DateUtil.getDateThree(1000L * info.getTime()));
				// Status 1 and 2 use colorPrimary and status 3 uses red; any other value changes
				// neither the label's text nor its background.
				if(info.getStatus() == 1){
					holder.s.setText("  预告  ");
					holder.s.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
				} else if(info.getStatus() == 2){
					holder.s.setText(" 直播中 ");
					holder.s.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
				} else if(info.getStatus() == 3){
					holder.s.setText(" 已结束 ");
					holder.s.setBackgroundColor(getContext().getResources().getColor(R.color.red));
				}
			}
		}else if(iholder instanceof RecruitItemViewHolder){
			RecruitItemViewHolder holder = (RecruitItemViewHolder)iholder;
			NewsInfoList.NewsInfo info = _list.get(position);
			if(info != null){
				if(info.getImgs() != null && info.getImgs().size() >= 1){
					GlideApp.with(getContext()).load(info.getImgs().get(0))
							.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut640_240).into(holder.p);
				}else
					holder.p.setImageResource(R.drawable.xwmdefaut640_240);
				holder.r.setText(info.getTitle());
				// Shows gets over needs padded with spaces, so 3 and 10 give " 3 / 10 ".
				holder.q.setText(" "+info.getGets() + " / "+info.getNeeds() + " ");
				// Formats starttime, not time, and scales it by 1000L as the live row does.
				holder.s.setText(DateUtil.getDateThree(1000L * info.getStarttime()));
				// The status label here is t, bound to the live_statue id, with the same colour
				// rule as the live row.
				if(info.getStatus() == 1){
					holder.t.setText(" 招募中 ");
					holder.t.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
				} else if(info.getStatus() == 2){
					holder.t.setText(" 进行中 ");
					holder.t.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
				} else if(info.getStatus() == 3){
					holder.t.setText(" 已结束 ");
					holder.t.setBackgroundColor(getContext().getResources().getColor(R.color.red));
				}
			}
		} else if(iholder instanceof WapItemViewHolder){
			WapItemViewHolder holder = (WapItemViewHolder) iholder;
			NewsInfoList.NewsInfo info = _list.get(position);
			if (info != null) {
				if (info.getImgs() != null && info.getImgs().size() >= 1) {
					GlideApp.with(getContext()).load(info.getImgs().get(0))
							.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut640_240).into(holder.p);
				} else
					holder.p.setImageResource(R.drawable.xwmdefaut640_240);
				holder.q.setText(info.getHits() != 0 ? (info.getHits() + "已浏览") : "");
				holder.r.setText(info.getTitle());
				holder.t.setText(DateUtil.getDateThree(1000L * info.getTime()));
				// s is hidden in every wap row, and this branch never sets its text.
				holder.s.setVisibility(View.GONE);
			}
		}
		// The base adapter's bind runs after the row-specific fill, for every holder type.
		super.onBindViewHolder(iholder, position);
	}

	@Override
	public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// bindContext runs first because the inflater below and the holder constructors that size
		// images both call getContext.
		bindContext(parent.getContext());
		if (viewType == ITEM_TYPE_THREE) {
			return new XWMNewsLinerAdapter.PicItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_piclayout_item, parent, false));
		} else	if (viewType == ITEM_TYPE_ZERO) {
			return new XWMNewsLinerAdapter.TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_textlayout_item, parent, false));
		} else	if (viewType == ITEM_TYPE_TWO) {
			return new XWMNewsLinerAdapter.TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_imglayout_item, parent, false));
		} else if(viewType == ITEM_TYPE_FOUR){
			return new XWMNewsLinerAdapter.GGItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_gglayout_item, parent, false));
		} else if(viewType == ITEM_TYPE_FIVE){
			return new XWMNewsLinerAdapter.LIVEItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_livelayout_item, parent, false));
		} else if(viewType == ITEM_TYPE_SIX){
			return new XWMNewsLinerAdapter.RecruitItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_recruitlayout, parent, false));
		} else if(viewType == ITEM_TYPE_SEVEN){
			return new XWMNewsLinerAdapter.WapItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_wap_layout, parent, false));
		}
		// Reached by ITEM_TYPE_ONE and by any code not tested above.
		return new XWMNewsLinerAdapter.NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_item, parent, false));
	}
	
	/**
	 * Holder for the default row; onBindViewHolder writes hits to r, time to s, description to u
	 * and copyfrom to v, and toggles q and t.
	 */
	public class NewsItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
		public NiceImageView p;
		public ImageView q;
		public TextView title;
		public TextView r;
		public TextView s;
		public TextView u;
		public TextView v;
		public TextView t;
		public NewsItemViewHolder(View itemView) {
			super(itemView);
			p = $(R.id.homepage_sub_item_img);
			q = $(R.id.common_item_image_video_bg);
			title = $(R.id.homepage_sub_item_title);
			r = $(R.id.views_news);
			s = $(R.id.item_posttime);
			u = $(R.id.item_description);
			v = $(R.id.item_copyfrom);
			t = $(R.id.item_tj);
		}
	}
	
	/**
	 * Holder for the three-image row: p, q and r take the first three URLs.
	 */
	public class PicItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
		public NiceImageView p;
		public NiceImageView q;
		public NiceImageView r;
		public TextView title;
		public TextView s;
		public TextView u;
		public TextView v;
		public TextView t;
		public PicItemViewHolder(View itemView) {
			super(itemView);
			p = $(R.id.pic_1);
			q = $(R.id.pic_2);
			r = $(R.id.pic_3);
			title = $(R.id.homepage_sub_item_title);
			s = $(R.id.views_news);
			u = $(R.id.item_posttime);
			v = $(R.id.item_copyfrom);
			t = $(R.id.item_tj);
		}
	}
	
	/**
	 * Holder for the text-only row: p gets hits, q the description, s the time and t copyfrom, and
	 * tj toggles r.
	 */
	public class TextItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
		public TextView q;
		public TextView title;
		public TextView p;
		public TextView s;
		public TextView t;
		public TextView r;

		public TextItemViewHolder(View itemView) {
			super(itemView);
			q = $(R.id.homepage_sub_item_des);
			title = $(R.id.homepage_sub_item_title);
			p = $(R.id.views_news);
			s = $(R.id.item_posttime);
			t = $(R.id.item_copyfrom);
			r = $(R.id.item_tj);
		}
	}
	
	public class TextImgViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
		public NiceImageView p;
		public TextView title;
		public TextView q;
		public TextView s;
		public TextView t;//来源
		public TextView r;//推荐

		public TextImgViewHolder(View itemView) {
			super(itemView);
			p = $(R.id.homepage_sub_item_img);
			// The image height is fixed once per holder at 9/16 of the screen width less 60; with
			// a width of 1080 that is 1020 * 9 / 16, which integer division cuts to 573.
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(XWMNewsLinerAdapter.this.getContext()) - 60) * 9 / 16));
			p.setLayoutParams(layoutParams1);
			title = $(R.id.homepage_sub_item_title);
			q = $(R.id.views_news);
			s = $(R.id.item_posttime);
			t = $(R.id.item_copyfrom);
			r = $(R.id.item_tj);
		}
	}
	
	public class GGItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
		public NiceImageView p;
		public GGItemViewHolder(View itemView) {
			super(itemView);
			p = $(R.id.homepage_sub_item_img);
			// Height is three eighths of the screen width, set once when the holder is built; a
			// width of 1080 gives 1080 * 3 / 8 = 405.
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(XWMNewsLinerAdapter.this.getContext()) * 3 / 8));
			p.setLayoutParams(layoutParams1);
		}
	}

	public class LIVEItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
		public ImageView p;
		public TextView s;
		public TextView q;
		public TextView r;
		public TextView t;
		public LIVEItemViewHolder(View itemView) {
			super(itemView);
			p = $(R.id.homepage_sub_item_img);
			// Same 3/8 height as the GG row, computed from the adapter's context when the holder
			// is created.
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(XWMNewsLinerAdapter.this.getContext()) * 3 / 8));
			p.setLayoutParams(layoutParams1);
			s = $(R.id.live_statue);
			q = $(R.id.live_peoplecount);
			r = $(R.id.live_title);
			t = $(R.id.live_time);
		}
	}

	public class RecruitItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
		public ImageView p;
		public TextView q;
		public TextView r;
		public TextView s;
		public TextView t;
		public RecruitItemViewHolder(View itemView) {
			super(itemView);
			p = $(R.id.homepage_sub_item_img);
			// The live_statue and live_title ids are looked up here as well, so t is this row's
			// status label and r its title.
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(XWMNewsLinerAdapter.this.getContext()) * 3 / 8));
			p.setLayoutParams(layoutParams1);
			q = $(R.id.recruit_people);
			s = $(R.id.recruit_time);
			t = $(R.id.live_statue);
			r = $(R.id.live_title);
		}
	}

	public class WapItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
		public ImageView p;
		public TextView q;
		public TextView r;
		public TextView s;
		public TextView t;
		public WapItemViewHolder(View itemView) {
			super(itemView);
			p = $(R.id.homepage_sub_item_img);
			// Sized and bound to the same ids as the live row; onBindViewHolder hides s.
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(XWMNewsLinerAdapter.this.getContext()) * 3 / 8));
			p.setLayoutParams(layoutParams1);
			s = $(R.id.live_statue);
			q = $(R.id.live_peoplecount);
			r = $(R.id.live_title);
			t = $(R.id.live_time);
		}
	}
}
