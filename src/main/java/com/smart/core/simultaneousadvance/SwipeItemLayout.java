package com.smart.core.simultaneousadvance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to show its menu. The first child is the row's content and fills the
 * width; every further child is a menu item (a delete card, for example) laid out to the right of
 * the content, as tall as the content. The row itself does not react to touches: the list's
 * OnSwipeItemTouchListener finds the row under the finger and drags, opens or closes it, and keeps
 * at most one row open.
 */
public class SwipeItemLayout extends ViewGroup {

    private final OverScroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
    }

    /** Total width of the menu children, i.e. how far the row can slide. */
    public int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        return width;
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    /** Moves the row by dx pixels (positive opens), kept between closed and fully open. */
    void dragBy(int dx) {
        int x = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(x, 0);
    }

    public void open() {
        smoothTo(getMenuWidth());
    }

    public void close() {
        smoothTo(0);
    }

    /** Closes at once, without the slide (used when a row is recycled for other data). */
    public void closeNow() {
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    private void smoothTo(int x) {
        mScroller.abortAnimation();
        int start = getScrollX();
        mScroller.startScroll(start, 0, x - start, 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            return;
        }
        View content = getChildAt(0);
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams clp = (MarginLayoutParams) content.getLayoutParams();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() + clp.leftMargin + clp.rightMargin
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight() + clp.topMargin + clp.bottomMargin;
        // Menu items take the content's height and their own width.
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, height - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            menu.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) return;
        View content = getChildAt(0);
        MarginLayoutParams clp = (MarginLayoutParams) content.getLayoutParams();
        content.layout(clp.leftMargin, clp.topMargin,
                clp.leftMargin + content.getMeasuredWidth(), clp.topMargin + content.getMeasuredHeight());
        int left = getMeasuredWidth();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            left += lp.leftMargin;
            menu.layout(left, lp.topMargin, left + menu.getMeasuredWidth(), lp.topMargin + menu.getMeasuredHeight());
            left += menu.getMeasuredWidth() + lp.rightMargin;
        }
        // A layout change (new data, other menu width) must not leave the row half open.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onDetachedFromWindow() {
        closeNow();
        super.onDetachedFromWindow();
    }

    /** The row under (x, y) of the list, the list item itself or a SwipeItemLayout inside it. */
    static SwipeItemLayout findSwipeItem(RecyclerView rv, float x, float y) {
        View child = rv.findChildViewUnder(x, y);
        return child == null ? null : findIn(child);
    }

    private static SwipeItemLayout findIn(View view) {
        if (view instanceof SwipeItemLayout) return (SwipeItemLayout) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeItemLayout found = findIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Added to a RecyclerView whose rows are (or hold) SwipeItemLayouts. A horizontal drag on a
     * row slides it; on release the row opens when it was pulled past half its menu or flung left,
     * and closes otherwise. Touching anywhere but the open row's menu closes the open row and the
     * touch goes no further, so a tap meant for a menu item always reaches it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int mTouchSlop;
        private final int mMinFling;
        private SwipeItemLayout mOpened;
        private SwipeItemLayout mTouched;
        private VelocityTracker mVelocity;
        private float mDownX, mDownY, mLastX;
        private boolean mDragging;
        private boolean mSwallow;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration vc = ViewConfiguration.get(context);
            mTouchSlop = vc.getScaledTouchSlop();
            mMinFling = vc.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = mLastX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    mSwallow = false;
                    obtainVelocity().clear();
                    mVelocity.addMovement(e);
                    mTouched = findSwipeItem(rv, e.getX(), e.getY());
                    if (mOpened != null && mOpened.isOpen()) {
                        boolean onMenu = mTouched == mOpened && onMenu(rv, mOpened, e.getX());
                        if (!onMenu) {
                            mOpened.close();
                            mOpened = null;
                            mTouched = null;
                            mSwallow = true;
                            return true;
                        }
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mVelocity != null) mVelocity.addMovement(e);
                    if (mTouched == null || mTouched.getMenuWidth() == 0) return false;
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        mLastX = e.getX();
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recycleVelocity();
                    mTouched = null;
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mSwallow) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    mSwallow = false;
                    recycleVelocity();
                }
                return;
            }
            if (!mDragging || mTouched == null) return;
            if (mVelocity != null) mVelocity.addMovement(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mTouched.dragBy((int) (mLastX - e.getX()));
                    mLastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    float vx = 0;
                    if (mVelocity != null) {
                        mVelocity.computeCurrentVelocity(1000);
                        vx = mVelocity.getXVelocity();
                    }
                    boolean open;
                    if (Math.abs(vx) > mMinFling * 4) {
                        open = vx < 0;
                    } else {
                        open = mTouched.getScrollX() > mTouched.getMenuWidth() / 2;
                    }
                    if (open) {
                        if (mOpened != null && mOpened != mTouched) mOpened.close();
                        mTouched.open();
                        mOpened = mTouched;
                    } else {
                        mTouched.close();
                        if (mOpened == mTouched) mOpened = null;
                    }
                    mDragging = false;
                    mTouched = null;
                    recycleVelocity();
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /** True when x (in list coordinates) lies on the shown part of the open row's menu. */
        private static boolean onMenu(RecyclerView rv, SwipeItemLayout item, float x) {
            int[] rvLoc = new int[2];
            int[] itemLoc = new int[2];
            rv.getLocationInWindow(rvLoc);
            item.getLocationInWindow(itemLoc);
            float xInItem = x + rvLoc[0] - itemLoc[0];
            return xInItem >= item.getWidth() - item.getScrollX() && xInItem <= item.getWidth();
        }

        private VelocityTracker obtainVelocity() {
            if (mVelocity == null) mVelocity = VelocityTracker.obtain();
            return mVelocity;
        }

        private void recycleVelocity() {
            if (mVelocity != null) {
                mVelocity.recycle();
                mVelocity = null;
            }
        }
    }
}
