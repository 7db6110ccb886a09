package com.meldaza.delikabeads.utiles;

import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * Moves the grid toward a target position in short smooth-scroll steps, reposting itself on the
 * Handler until the target edge is reached.
 */
public class ScrollPositioner {

    private final static int SCROLL_DURATION = 100;

    private final static int DIR_UP = 1;
    private final static int DIR_DOWN = 2;

    GridView mGrid;

    int mExtraScroll;
    int mNumColum;

    int mTargetPosition = -1;
    int mDirection = -1;
    int mLastSeenPosition = -1;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so build this on the UI
     * thread.
     */
    Handler mHandler = new Handler();
    Runnable mScroller = new Runnable() {

        @Override
        public void run() {

            int first = mGrid.getFirstVisiblePosition();

            switch (mDirection) {

                case DIR_UP: {
                    if (first == mLastSeenPosition) {
                        // list hasn't changed since our last scroll request
                        // (most likely because we're stuck at top, and some of our previous
                        // scroll request lies pending
                        mHandler.postDelayed(mScroller, SCROLL_DURATION);
                        return;
                    }

                    final View firstView = mGrid.getChildAt(0);
                    if (null == firstView) {
                        // View not laid-out yet
                        return;
                    }

                    final int t = firstView.getTop();
                    // With the top at -30 and 3 columns, delta is -60, so the content scrolls 60
                    // px toward the start.
                    int delta = t - 10 * mNumColum;

                    mGrid.smoothScrollBy(delta, SCROLL_DURATION);

                    mLastSeenPosition = first;

                    // Stops once the first visible position is at or before the target.
                    if (first > mTargetPosition) {
                        // repost, as target isn't reached yet
                        mHandler.postDelayed(mScroller, SCROLL_DURATION);
                    }

                    break;
                }

                case DIR_DOWN: {
                    // This is a child index; absLast converts it to an adapter position.
                    final int last = mGrid.getChildCount() - 1;
                    final int absLast = first + last;

                    if (last < 0) {
                        // View not laid-out yet
                        return;
                    }

                    if (absLast == mLastSeenPosition) {
                        // list hasn't changed since our last scroll request
                        // (most likely because we're stuck at bottom, and some of our previous
                        // scroll request lies pending
                        mHandler.postDelayed(mScroller, SCROLL_DURATION);
                        return;
                    }

                    final View lastView = mGrid.getChildAt(last);
                    final int height = lastView.getHeight();
                    final int t = lastView.getTop();
                    final int listHeight = mGrid.getHeight();
                    final int listBottom = listHeight - t;
                    // With a height of 100, a top of 900, a list height of 960 and 3 columns,
                    // listBottom is 60 and delta is 70.
                    int delta = height - listBottom + (10 * mNumColum);

                    mGrid.smoothScrollBy(delta, SCROLL_DURATION);

                    mLastSeenPosition = absLast;

                    if (absLast < mTargetPosition) {
                        // repost, as target isn't reached yet
                        mHandler.postDelayed(mScroller, SCROLL_DURATION);
                    }

                    break;
                }

            }

        }
    };

    public ScrollPositioner(GridView grid, int numColum) {
        mGrid = grid;
        mExtraScroll = ViewConfiguration.get(grid.getContext()).getScaledFadingEdgeLength();
        mNumColum = numColum;
    }

    public void scrollToPosition(int position) {

        mTargetPosition = position;
        // Reset so the first run is never mistaken for a stalled scroll.
        mLastSeenPosition = -1;

        final int firstVisible = mGrid.getFirstVisiblePosition();
        final int lastVisible = mGrid.getLastVisiblePosition();

        // Targets within one row of the first visible item scroll up, and targets within one row
        // of the last scroll down.
        if (position <= firstVisible + mNumColum) {
            mDirection = DIR_UP;
        } else if (position >= lastVisible - mNumColum) {
            mDirection = DIR_DOWN;
        } else {
            // target is well within visible region
            return;
        }

        mHandler.post(mScroller);

    }

}
