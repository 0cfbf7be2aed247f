/*
 * Binds FollowUserInfo.Records as cards in a RecyclerView, showing a score, a formatted time, text
 * with a bold "打卡详情：" label, feedback and a nested grid of attached files. The nested grid uses
 * InterviewFileAdapter, and its image taps are routed up to this adapter's MyClickListener. Every
 * tap is only forwarded, with the record, the position or the holder; the adapter never changes
 * the list. codetype is fixed in the constructor and decides whether score taps are passed on.
 */
package com.smart.core.clockout;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;

import java.util.List;

public class InterviewListAdapter extends BaseRecyclerViewAdapter {

	private List<FollowUserInfo.Records> _list = null;
	private int codetype = 0;
	private InterviewFileAdapter adapterapp;
	private MyClickListener mListener;

	public InterviewListAdapter(RecyclerView view, List<FollowUserInfo.Records> list,int type,MyClickListener listener) {
		super(view);
		_list = list;
		this.codetype = type;
		this.mListener = listener;
	}

	@Override
	public int getItemCount() {
		return _list == null ? 0 : _list.size();
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder baseHolder, @SuppressLint("RecyclerView") final int position) {
		if (baseHolder instanceof InterviewListViewHolder) {
			InterviewListViewHolder holder = (InterviewListViewHolder) baseHolder;
			final FollowUserInfo.Records g = _list.get(position);
			
			// A score of 0 means the record is unscored and shows "未打分"; otherwise, for example, 8
			// shows as "8分". The same test shows the edit icon only for unscored records.
			holder.interview_score.setText(g.getNumber() == 0 ? "未打分" : g.getNumber()+"分");
			if(g.getNumber() == 0) {    //编辑图片
				holder.editIcon.setVisibility(View.VISIBLE);
			}else {
				holder.editIcon.setVisibility(View.GONE);
			}
			// addtime is in seconds. Multiplying by 1000L as a long converts it to milliseconds
			// without int overflow, for example 1,700,000,000 s becomes 1,700,000,000,000 ms.
			long time = g.getAddtime() * 1000L;
			holder.time.setText(DateUtil.getDateThree2(time));
			SpannableString strspan = new SpannableString("打卡详情：" + g.getRelativetext());
			RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.05f); // 设置字体相对大小
			StyleSpan	style = new StyleSpan(Typeface.BOLD);
			// The range 0 to 5 covers exactly the five characters of the "打卡详情：" label. Only the
			// label gets bold, larger and dark styling, and the appended text keeps the view's
			// default style.
			strspan.setSpan(style, 0, 5,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 设置指定位置的字体粗体显示
			strspan.setSpan(sizeSpan, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置指定位置的字体大小，字体效果
			strspan.setSpan(new ForegroundColorSpan(Color.parseColor("#040404")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置的字体颜色
			holder.diff.setText(strspan);
			holder.feedback.setText(g.getFeedback());
			if (g.getRelativefiles() != null && g.getRelativefiles().size() > 0) {
				// A new InterviewFileAdapter is built on every bind and stored in the shared
				// adapterapp field, which holds only the last one built. Image taps forward this
				// record's file list along with the grid position.
				adapterapp = new InterviewFileAdapter(getContext(), g.getRelativefiles(),new InterviewFileAdapter.MyClickListener() {
					@Override
					public void onItemImgClick(List<String> items,int pos) {
						if (mListener != null) {
							mListener.onItemImgClick(g.getRelativefiles(),pos);
						}
					}
				});
				holder.files.setAdapter(adapterapp);
				holder.files.setVisibility(View.VISIBLE);
			} else {
				// Hiding the grid keeps a recycled card from showing a previous record's files.
				holder.files.setVisibility(View.GONE);
			}
			
			
		    holder.editIcon.setOnClickListener(new View.OnClickListener() {   //修改
				@Override
				public void onClick(View v) {
					if(mListener != null) {
						mListener.onItemEditClick(g);
					}
				}
			});
		    
		    holder.interview_score.setOnClickListener(new View.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    		// Score taps go through only when codetype is 3 and the record is still
		    		// unscored; every other tap is ignored.
		    		if(mListener != null && codetype == 3 && g.getNumber() == 0) {
		    			mListener.onItemScoreClick(baseHolder,g);
		    		}
		    	}
		    });
		    
		    
		    holder.deleteCard.setOnClickListener(new View.OnClickListener() {   //删除
		    	@Override
		    	public void onClick(View v) {
		    		if(mListener != null) {
		    			// The position passed on is the one captured at bind time.
		    			mListener.onItemDeleteClick(position);
		    		}
		    	}
		    });

		}

		super.onBindViewHolder(baseHolder, position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The context must be bound before inflating, because getContext() supplies the inflater
		// and later binding.
		bindContext(parent.getContext());

		InterviewListViewHolder myViewHolder = new InterviewListViewHolder(
				LayoutInflater.from(getContext()).inflate(R.layout.interview_item_layout, parent, false));

		return myViewHolder;
	}

	public class InterviewListViewHolder extends BaseViewHolder  {
		public TextView interview_score, time, diff, feedback;
		public SmartGridView files;
		public ImageView editIcon;
		public CardView deleteCard;

		public InterviewListViewHolder(View itemView) {
			super(itemView);
			interview_score = $(R.id.interview_score);
			time = $(R.id.interview_time);
			diff = $(R.id.interview_diff);
			feedback = $(R.id.interview_feedback);
			files = $(R.id.appealfiles);
			editIcon = $(R.id.interview_edit);
			deleteCard = $(R.id.cardview1);
			CardView cardView = $(R.id.cardview);
			// This sets the starting visibility from codetype. onBindViewHolder then overrides it
			// for each record based on whether it has been scored.
			editIcon.setVisibility(codetype == 2 ? View.VISIBLE : View.GONE);
		}


	}

	public interface MyClickListener {
		/**编辑事件**/
		void onItemEditClick(FollowUserInfo.Records record);
		/**删除**/
		void onItemDeleteClick(int pos);
		/**打分**/
		void onItemScoreClick(BaseViewHolder holder,FollowUserInfo.Records record);
		
		void onItemImgClick(List<String> filex,int position);
	}

}
