/*
 * Shows a ViewPager that fills the frame, with a row of point ImageViews laid over its bottom
 * edge. build() turns each entity into a FrameLayout page stored in pages, which the adapter
 * serves by index; it then rebuilds the points and restarts the timer. The turn Runnable advances
 * the pager and re-arms itself through schedule(), which posts only while the view is attached,
 * delayMs is positive and there are at least two pages. Timer turns and swipes both reach
 * markPoint through onPageSelected. The setters return this for chaining, and setItemViewCreate
 * must come before build() to take effect.
 */
package general.smart.uicompotent.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a row of pages, one per entity given to build(), each made by ItemViewCreate. It
 * turns to the next page every delayTime seconds (0 turns it off) while it is on screen, and
 * wraps round after the last; a row of points under it marks the current page. A tap on a page
 * hands that page's entity to ItemClick. With no entities the default background shows.
 */
public class BannerView extends FrameLayout {

    public interface ItemClick {
        void onItemClick(Object entity);
    }

    public interface ItemViewCreate {
        View oneItemCreate(Object entity);
    }

    private final ViewPager pager;
    private final LinearLayout points;
    private final List<Object> entities = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private int selectedPointRes;
    private int normalPointRes;
    private int pointSize;
    private int defaultBackground;
    private long delayMs;
    private ItemClick itemClick;
    private ItemViewCreate itemViewCreate;
    private boolean attached;

    /**
     * Wraps round to the first page: with 3 pages, current item 2 gives (2 + 1) % 3 = 0, shown
     * with a smooth scroll.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            }
            schedule();
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are built once in build() and reused. A page still held by a container is
            // detached first, because adding a View that already has a parent throws
            // IllegalStateException.
            View page = pages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes ViewPager drop and re-instantiate every page on
            // notifyDataSetChanged, so a second build() shows its new pages rather than the old
            // ones.
            return POSITION_NONE;
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        // A view without an id takes no part in instance-state saving; a generated id gives the
        // pager one.
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setOrientation(LinearLayout.HORIZONTAL);
        points.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // 6 dp converted to pixels: at density 2.0 this is a 12 px margin.
        lp.bottomMargin = (int) (6 * getResources().getDisplayMetrics().density);
        addView(points, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markPoint(position);
            }
        });
    }

    /** The drawables of the current and the other points, and each point's size in px. */
    public BannerView setPointsRes(int selectedRes, int normalRes, int size) {
        this.selectedPointRes = selectedRes;
        this.normalPointRes = normalRes;
        this.pointSize = size;
        // setPointsRes makes the points visible again, so setPointsResGone has to hide them after
        // calling it.
        points.setVisibility(VISIBLE);
        return this;
    }

    /** As setPointsRes, with the points hidden. */
    public BannerView setPointsResGone(int selectedRes, int normalRes, int size) {
        setPointsRes(selectedRes, normalRes, size);
        points.setVisibility(GONE);
        return this;
    }

    public BannerView setDefaultBackGround(int resId) {
        this.defaultBackground = resId;
        if (entities.isEmpty()) {
            // The background is applied now only if nothing has been built yet. Later, build()
            // applies it again whenever the list it gets is empty.
            setBackgroundResource(resId);
        }
        return this;
    }

    /** Seconds between page turns. */
    public BannerView delayTime(int seconds) {
        // Negative values clamp to 0, which stops turning; 3 seconds gives 3000 ms. Multiplying by
        // a long avoids int overflow.
        this.delayMs = Math.max(0, seconds) * 1000L;
        schedule();
        return this;
    }

    public BannerView setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
        return this;
    }

    public BannerView setItemViewCreate(ItemViewCreate itemViewCreate) {
        this.itemViewCreate = itemViewCreate;
        return this;
    }

    /** Makes one page per entity (again, when called again with new entities). */
    public void build(List<?> list) {
        entities.clear();
        pages.clear();
        if (list != null) {
            entities.addAll(list);
        }
        for (final Object entity : entities) {
            // Without an ItemViewCreate, each page is an empty FrameLayout that still responds to
            // taps.
            View item = itemViewCreate == null ? null : itemViewCreate.oneItemCreate(entity);
            FrameLayout page = new FrameLayout(getContext());
            if (item != null) {
                // A view handed back again by ItemViewCreate is detached from its old parent
                // before it is added.
                if (item.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                page.addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemClick is read at tap time, so setItemClick still takes effect after
                    // build(). The entity, though, is fixed per page.
                    if (itemClick != null) {
                        itemClick.onItemClick(entity);
                    }
                }
            });
            pages.add(page);
        }
        if (entities.isEmpty() && defaultBackground != 0) {
            setBackgroundResource(defaultBackground);
        } else {
            // A non-empty list always clears the background, and so does an empty list when no
            // default is set.
            setBackground(null);
        }
        // The adapter is notified before setCurrentItem so that page 0 exists. makePoints runs
        // before markPoint so there are points to mark. If the pager is already at 0, no
        // page-selected event follows, hence the explicit markPoint(0).
        adapter.notifyDataSetChanged();
        makePoints();
        pager.setCurrentItem(0, false);
        markPoint(0);
        schedule();
    }

    private void makePoints() {
        points.removeAllViews();
        // No points are shown for zero or one page.
        if (pages.size() < 2) {
            return;
        }
        // Falls back to 6 dp. Half the size goes on each side, so a size of 12 px gives 6 px
        // margins and points 12 px apart.
        int size = pointSize > 0 ? pointSize : (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            points.addView(point, lp);
        }
    }

    private void markPoint(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            int res = i == position ? selectedPointRes : normalPointRes;
            // A resource of 0 means none was set, and such points keep their current background.
            if (res != 0) {
                points.getChildAt(i).setBackgroundResource(res);
            }
        }
    }

    private void schedule() {
        // Removing first leaves at most one pending turn, so repeated calls from delayTime, build
        // and attach never stack timers.
        removeCallbacks(turn);
        if (attached && delayMs > 0 && pages.size() > 1) {
            postDelayed(turn, delayMs);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Stops the timer while off screen; onAttachedToWindow restarts it through schedule().
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
