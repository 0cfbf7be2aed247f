/*
 * Shows interview records in a RecyclerView, one card per FollowUserInfo.Records entry. The
 * constructor keeps the caller's list and an integer mode. The mode picks the item layout, sets
 * whether the edit icon shows and decides whether a tap on the score is passed on. Each bind fills
 * the text fields, builds a nested InterviewFileAdapter for each non-empty attachment list, and
 * sends taps back to the one MyClickListener, which may be null. The adapter reads the caller's
 * list by position and holds it by reference.
 */
package com.smart.core.simultaneousadvance;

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
    /**
     * Mode given by the caller: 1 and 2 inflate interview_itemdel_layout_sim and any other value
     * inflates interview_item_layout_sim. Only 2 shows the edit icon, and only 3 lets a score tap
     * through.
     */
    private int codetype = 0;
    private MyClickListener mListener;
    /**
     * These are reassigned on every bind that has attachments, so they hold the adapters of the
     * most recently bound row.
     */
    private InterviewFileAdapter adapterapp;
    private InterviewFileAdapter adaptersoul;
    /**
     * Callbacks raised from row taps; each call is guarded by a null check, so a null listener
     * just ignores taps.
     */
    public interface MyClickListener {
        void onItemScoreClick(BaseViewHolder v, FollowUserInfo.Records data);
        void onItemEditClick(FollowUserInfo.Records data);
        void onItemDeleteClick(int position);
        void onItemImgClick(List<String> urls, int picindex);
    }

    public InterviewListAdapter(RecyclerView recyclerview, List<FollowUserInfo.Records> list,int codetype, MyClickListener listener) {
        super(recyclerview);
        _list = list;
        this.codetype = codetype;
        this.mListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound from the parent first because getContext() here and the
        // InterviewFileAdapter built during bind rely on it.
        bindContext(parent.getContext());
        return new InterviewListViewHolder(LayoutInflater.from(
                getContext()).inflate(codetype==1||codetype==2
                ? R.layout.interview_itemdel_layout_sim : R.layout.interview_item_layout_sim, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        if (viewHolder instanceof InterviewListViewHolder) {
            final InterviewListViewHolder holder = (InterviewListViewHolder) viewHolder;
            final FollowUserInfo.Records data = _list.get(position);
            // A number of 0 means unscored and shows "未打分"; any other value, e.g. 4, shows "4分".
            holder.interview_score.setText(0==data.getNumber()?"未打分":data.getNumber()+"分");
            // recordtime is in seconds; multiplying by the long literal 1000L gives milliseconds
            // as a long, so the product cannot overflow int.
            holder.interviewTime.setText(DateUtil.getDateThree2(data.getRecordtime()*1000L));
            String appealText = "了解的困难诉求："+data.getAppealtext();
            SpannableString appealSpannable = new SpannableString(appealText);
            RelativeSizeSpan appealSizeSpan = new RelativeSizeSpan(1.05f);
            // End index 8 covers exactly the label "了解的困难诉求：" (seven characters plus the
            // full-width colon), so only the label is bold, 1.05 times larger and near-black,
            // while the appended text keeps the view's style. If the label changes length, the 8
            // must change with it.
            appealSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            appealSpannable.setSpan(appealSizeSpan, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            appealSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#040404")), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.interviewDiff.setText(appealSpannable);

            String solutionText = "解决的办法措施："+data.getSolutiontext();
            SpannableString solutionSpannable = new SpannableString(solutionText);
            RelativeSizeSpan solutionSizeSpan = new RelativeSizeSpan(1.05f);
            // The same 8-character span fits the label "解决的办法措施：".
            solutionSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            solutionSpannable.setSpan(solutionSizeSpan, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            solutionSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#040404")), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.interviewPlan.setText(solutionSpannable);
            holder.interviewFeedback.setText(data.getFeedback());
            holder.interviewRemarks.setText(data.getRemark());
            // A null or empty list hides the grid. The explicit GONE matters because a recycled
            // holder may still show the grid of an earlier record.
            if (data.getAppealfiles()!=null&&data.getAppealfiles().size()>0){
                adapterapp = new InterviewFileAdapter(getContext(), data.getAppealfiles(), new InterviewFileAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> url, int picindex) {
                        if (mListener != null) {
                            // The list handed back by InterviewFileAdapter is ignored; the
                            // record's own appeal list goes out with the tapped index.
                            mListener.onItemImgClick(data.getAppealfiles(), picindex);
                        }
                    }
                });
                holder.appealFiles.setAdapter(adapterapp);
                holder.appealFiles.setVisibility(View.VISIBLE);
            }else {
                holder.appealFiles.setVisibility(View.GONE);
            }
            if (data.getSolutionfiles()!=null&&data.getSolutionfiles().size()>0){
                adaptersoul = new InterviewFileAdapter(getContext(), data.getSolutionfiles(), new InterviewFileAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> url, int picindex) {
                        if (mListener != null) {
                            // The record's own solution list is forwarded here, in the same way as
                            // for appeal files.
                            mListener.onItemImgClick(data.getSolutionfiles(), picindex);
                        }
                    }
                });
                holder.solutionFiles.setAdapter(adaptersoul);
                holder.solutionFiles.setVisibility(View.VISIBLE);
            }else {
                holder.solutionFiles.setVisibility(View.GONE);
            }
            holder.interviewEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemEditClick(data);
                    }
                }
            });
            holder.interview_score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scoring is only offered in mode 3 for records not yet scored
                    if (mListener != null && codetype==3 && data.getNumber()==0) {
                        // The holder that was bound is passed along with its record.
                        mListener.onItemScoreClick(viewHolder,data);
                    }
                }
            });
            holder.cardView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports the position captured when this row was bound.
                        mListener.onItemDeleteClick(position);
                    }
                }
            });
        }

        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    /**
     * Each view is looked up once through the base holder's $ lookup when the holder is created.
     */
    public class InterviewListViewHolder extends BaseViewHolder {
        public TextView interview_score;
        public TextView interviewTime;
        public TextView interviewDiff;
        public TextView interviewPlan;
        public TextView interviewFeedback;
        public TextView interviewRemarks;
        public SmartGridView solutionFiles;
        public SmartGridView appealFiles;
        public ImageView interviewEdit;
        public CardView cardView1;

        public InterviewListViewHolder(View itemView) {
            super(itemView);
            interview_score = $(R.id.interview_score);
            interviewTime = $(R.id.interview_time);
            interviewDiff = $(R.id.interview_diff);
            interviewPlan = $(R.id.interview_plan);
            interviewFeedback = $(R.id.interview_feedback);
            interviewRemarks = $(R.id.interview_remarks);
            solutionFiles = $(R.id.solutionfiles);
            appealFiles = $(R.id.appealfiles);
            interviewEdit = $(R.id.interview_edit);
            CardView cardView = $(R.id.cardview);
            cardView1 = $(R.id.cardview1);
            // Edit visibility is fixed at creation, which holds because codetype never changes
            // after construction.
            interviewEdit.setVisibility(codetype==2?View.VISIBLE:View.GONE);
        }
    }

}
