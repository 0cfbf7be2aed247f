/*
 * Shows a list of live and replay programs in a ListView and highlights the one now playing.
 * changeData moves the playing flag to one index and refreshes. getView reuses rows through a
 * Holder kept in the view tag. It picks the colour, state label and badge from the program's state
 * and playing flag. It also plays an entry animation the first time each new, higher position
 * appears, and the animation fields keep their values across getView calls.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.AnimHelper;
import com.smart.shifang.R;

import java.util.List;

public class RadioPlayerListViewAdapter extends BaseAdapter {
    /**
     * Holds the caller's list, not a copy, so the flag changes made by changeData are seen by
     * whoever owns the list.
     */
    private List<ProgramInfoList.LiveProgram> mList;
    private LayoutInflater mInflater;

    private ListView mListView;
    /**
     * mFirstAnimatedPosition records the first position ever animated and stays -1 until then.
     * mLastAnimatedPosition is the highest position animated so far. mAnimationStartMillis is only
     * passed to AnimHelper and is never assigned here, so it stays -1.
     */
    private int mFirstAnimatedPosition = -1;
    private long mAnimationStartMillis = -1;
    private int mLastAnimatedPosition = -1;

    public RadioPlayerListViewAdapter(Context context, List<ProgramInfoList.LiveProgram> data, ListView listView) {
        mList = data;
        mListView = listView;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Leaves the playing flag set only on the item at position. For example, if item 1 is playing,
     * changeData(3) clears 1 and sets 3. An index outside the list clears every flag and sets
     * none.
     */
    public void changeData(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isPlaying() && i != position) {
                mList.get(i).setPlaying(false);
            } else if (!mList.get(i).isPlaying() && i == position) {
                mList.get(i).setPlaying(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (null == convertView) {
            holder = new Holder();
            // The row is inflated without a parent, so the layout_ attributes on the XML root are
            // not applied.
            convertView = mInflater.inflate(R.layout.radio_player_list_item, null);
            holder.programName = (TextView) convertView.findViewById(R.id.play_program_name);
            holder.playTime = (TextView) convertView.findViewById(R.id.play_time);
            holder.stateText = (TextView) convertView.findViewById(R.id.play_state);
            holder.bestImage = (ImageView) convertView.findViewById(R.id.radio_best);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Only rows past the furthest one already shown are animated. After positions 0 to 7 have
        // appeared, scrolling to 8 animates it and raises the mark to 8. Scrolling back to 3 binds
        // the row with no animation.
        if (position > mLastAnimatedPosition) {
            if (mFirstAnimatedPosition == -1) {
                mFirstAnimatedPosition = position;
            }
            AnimHelper.buildShowAnimatorList(parent, mListView, convertView, mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition)
                    .start();
            mLastAnimatedPosition = position;
        }

        // These defaults, grey text with the replay label, are what state 3 shows. Any other
        // unlisted state keeps the grey colour but gets the waiting label.
        int color = Color.GRAY;
        String status = "回播";
        ProgramInfoList.LiveProgram pragram = mList.get(position);
        // In both state 0 and state 1, the playing item gets the highlight colour and the others
        // get white.
        if (pragram.getState() == 0) { //回播
            if (pragram.isPlaying()) {
                color = Color.parseColor("#f7b94b");
                status = "正在回播";
            } else {
                color = Color.parseColor("#ffffff");
            }
            holder.bestImage.setVisibility(View.INVISIBLE);
        } else if (pragram.getState() == 1) {//直播中
            if (pragram.isPlaying()) {
                color = Color.parseColor("#f7b94b");
                status = "正在直播";
            } else {
                color = Color.parseColor("#ffffff");
                status = "直播";
            }
            // The badge is visible only for state 1. Every branch sets its visibility, so a
            // recycled row never keeps a badge from an earlier item.
            holder.bestImage.setVisibility(View.VISIBLE);
        } else if (pragram.getState() == 3) {
            holder.bestImage.setVisibility(View.INVISIBLE);
        } else {
            status = "等待";
            holder.bestImage.setVisibility(View.INVISIBLE);
        }
        holder.programName.setTextColor(color);
        holder.programName.setText(pragram.getTitle());
        holder.playTime.setText(pragram.getTime());
        holder.stateText.setTextColor(color);
        holder.stateText.setText(status);
        // The tag is set again on every bind, so a recycled row always carries its current
        // position.
        holder.stateText.setTag(position);
        return convertView;
    }

    /**
     * Keeps the row's views found at inflate time, so rebinding a row does not need findViewById
     * again.
     */
    public class Holder {
        public TextView programName;
        public ImageView bestImage;
        public TextView stateText;
        public TextView playTime;

    }
}
