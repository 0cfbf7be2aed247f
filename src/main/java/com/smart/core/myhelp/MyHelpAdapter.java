/*
 * Binds ProblemList entries from a shared list into two kinds of row. A media row is used when an
 * entry has a non-empty mediaurl or at least one image, and a text-only row otherwise.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the text and time, plus the picture and overlays for media rows. Each
 * row's content text begins with a badge drawable chosen from the entry's finish and show values.
 */
package com.smart.core.myhelp;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

public class MyHelpAdapter extends BaseRecyclerViewAdapter {

  /**
   * View type for entries with media (mediaurl or images); ITEM_TYPE_ONE is the text-only row.
   */
  private final static int ITEM_TYPE_ZERO = 0;
  private final static int ITEM_TYPE_ONE = 1;
  /**
   * Held by reference, so the activity's changes to its list show here after a notify; a null list
   * reports zero items.
   */
  private List<ProblemList.ProblemInfo> _list = null;

  public MyHelpAdapter(RecyclerView mRecyclerView, List<ProblemList.ProblemInfo> list) {
    super(mRecyclerView);
    this._list = list;
  }

  @Override public int getItemCount() {
    return _list == null ? 0 : _list.size();
  }

  @Override public int getItemViewType(int position) {
    // For example, an empty mediaurl with two imgs gives ITEM_TYPE_ZERO, while a null mediaurl
    // with empty imgs gives ITEM_TYPE_ONE.
    if ((_list.get(position).getMediaurl() != null
        && _list.get(position).getMediaurl().length() > 0)
        || (_list.get(position).getImgs() != null && _list.get(position).getImgs().size() > 0)) {
      return ITEM_TYPE_ZERO;
    } else {
      return ITEM_TYPE_ONE;
    }
  }

  @Override public void onBindViewHolder(BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
    if (holder instanceof MyHelpItemViewHolder) {
      MyHelpItemViewHolder mHolder = (MyHelpItemViewHolder) holder;
      ProblemList.ProblemInfo info = this._list.get(position);
      // The two leading spaces give Spann a character at index 0 to cover with the badge, leaving
      // one space before the text.
      Spann(mHolder.content, AppUtils.newBuilder("  ").append(info.getContent()).toString(), status(info.getFinish(), info.getShow()));
      mHolder.username.setText(info.getUsername());
      // Multiplying by the long 1000L keeps the product in long arithmetic; for example,
      // 1,700,000,000 becomes 1,700,000,000,000, far beyond the int range.
      mHolder.time.setText(DateUtil.getDateThree(info.getTime() * 1000L));
    } else if (holder instanceof MyHelpVodViewHolder) {
      MyHelpVodViewHolder myHelpVodViewHolder = (MyHelpVodViewHolder) holder;
      ProblemList.ProblemInfo data = this._list.get(position);
      if (data != null) {
        Spann(myHelpVodViewHolder.content, AppUtils.newBuilder("  ").append(data.getContent()).toString(),
            status(data.getFinish(), data.getShow()));
        myHelpVodViewHolder.username.setText(data.getUsername());
        myHelpVodViewHolder.time.setText(DateUtil.getDateThree(data.getTime() * 1000L));
        // Each branch sets both overlays because holders are reused. mediaurl wins over imgs, so
        // an entry with both shows the media image with the video background and no picture count.
        if (data.getMediaurl() != null && data.getMediaurl().length() > 0) {
          AppUtils.applyImageOptions(
              GlideApp.with(getContext()).load(data.getMediaurl()).centerCrop(), DiskCacheStrategy.ALL,
              R.mipmap.defaut400_300)
              .transform(new GlideRoundTransform(getContext(), 7))
              .into(myHelpVodViewHolder.image);
          myHelpVodViewHolder.videoBgImage.setVisibility(View.VISIBLE);
          myHelpVodViewHolder.picLayout.setVisibility(View.GONE);
        } else if (data.getImgs() != null && data.getImgs().size() > 0) {
          AppUtils.applyImageOptions(
              GlideApp.with(getContext()).load(data.getImgs().get(0)).centerCrop(),
              DiskCacheStrategy.ALL, R.mipmap.defaut400_300)
              .transform(new GlideRoundTransform(getContext(), 7))
              .into(myHelpVodViewHolder.image);
          myHelpVodViewHolder.videoBgImage.setVisibility(View.GONE);
          myHelpVodViewHolder.picLayout.setVisibility(View.VISIBLE);
          // Only the first image is loaded, and the label shows how many there are; for example, 3
          // images show the first one plus a count of 3.
          myHelpVodViewHolder.picCount.setText(data.getImgs().size() + "图");
        } else {
          // When neither media field is set, the placeholder picture is shown and both overlays
          // are hidden.
          myHelpVodViewHolder.image.setImageResource(R.mipmap.defaut640_360);
          myHelpVodViewHolder.videoBgImage.setVisibility(View.GONE);
          myHelpVodViewHolder.picLayout.setVisibility(View.GONE);
        }
      }
    }
    super.onBindViewHolder(holder, position);
  }

  @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The parent's context is stored first, because getContext is used here for inflating and
    // later for Glide and resources while binding.
    bindContext(parent.getContext());
    if (viewType == ITEM_TYPE_ZERO) {
      return new MyHelpVodViewHolder(LayoutInflater.from(getContext())
          .inflate(R.layout.myhelp_voditem_layout, parent, false));
    } else {
      return new MyHelpItemViewHolder(LayoutInflater.from(getContext())
          .inflate(R.layout.myhelp_item_layout, parent, false));
    }
  }

  private void Spann(TextView textView, String s, boolean status) {
    SpannableString spannableString = new SpannableString(s);
    // status is true only when finish and show are both 1, which picks celled; otherwise cell_ is
    // used. The bounds, 56 by 21 dp converted to pixels, set the span's size.
    Drawable d = getContext().getResources().getDrawable(status ? R.drawable.celled : R.drawable.cell_);
    d.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 56), DisplayUtil.dip2px(getContext(), 21));
    // The span covers only index 0, the first leading space, and draws the badge there through
    // CenterAlignImageSpan.
    spannableString.setSpan(
        new CenterAlignImageSpan(d),
        0,
        1,
        1);
    // Adds 12 pixels of extra spacing between lines, with a multiplier of 1.
    textView.setLineSpacing(12, 1);
    textView.setText(spannableString);
  }

  private boolean status(int finish, int show) {
    return finish == 1 && show == 1;
  }

  /**
   * Holder for text-only rows; its three views are looked up once, when the holder is created.
   */
  public class MyHelpItemViewHolder extends BaseViewHolder {

    public TextView username;
    public TextView time;
    public TextView content;

    public MyHelpItemViewHolder(View itemView) {
      super(itemView);
      username = (TextView) $(R.id.myhelp_username);
      time = (TextView) $(R.id.myhelp_time);
      content = (TextView) $(R.id.myhelp_text_content);
    }
  }

  /**
   * Holder for media rows: the picture, the video background, the picture-count layout and the
   * text views.
   */
  public class MyHelpVodViewHolder extends BaseViewHolder {

    public TextView username;
    public TextView time;
    public ImageView image;
    public View videoLayout;
    public TextView content;
    public ImageView videoBgImage;
    public View picLayout;
    public TextView picCount;

    public MyHelpVodViewHolder(View itemView) {
      super(itemView);
      videoBgImage = (ImageView) $(R.id.common_item_image_video_bg);
      username = (TextView) $(R.id.myhelp_username);
      time = (TextView) $(R.id.myhelp_time);
      image = (ImageView) $(R.id.homepage_sub_item_img);
      videoLayout = $(R.id.rl_video);
      content = (TextView) $(R.id.myhelp_text_content);
      picLayout = $(R.id.pic_layout);
      picCount = (TextView) $(R.id.pic_count);
    }
  }
}
