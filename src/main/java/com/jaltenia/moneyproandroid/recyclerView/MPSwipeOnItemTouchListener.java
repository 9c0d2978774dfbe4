/*
 * Detects horizontal swipes on RecyclerView rows and feeds them to MPSwipeListItemViewHolder, so
 * its button strip follows the finger. On a down event it records the start point and the adapter
 * position of the touched swipeable row, and closes any other row left open. A move that is mostly
 * horizontal marks a pan, and from then on the listener intercepts the gesture. After
 * interception, onTouchEvent passes each move's delta to the row and, on release, lets the row
 * snap open or closed.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MPSwipeOnItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    /**
     * Optional; when it is set and needShowMenu() returns false, down events start no tracking.
     */
    private MPSwipeOnItemTouchListenerAdapter mAdapter;

    public interface MPSwipeOnItemTouchListenerAdapter {
        boolean needShowMenu();
    }

    public MPSwipeOnItemTouchListener() {
    }

    /**
     * Registers itself on the given list; the no-argument constructor leaves registration to the
     * caller.
     */
    public MPSwipeOnItemTouchListener(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this);
    }

    public void setAdapter(MPSwipeOnItemTouchListenerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Raw screen coordinates of the down point during interception; onTouchEvent reuses them for
     * the previous move's view-relative coordinates.
     */
    private float x;
    private float y;
    private boolean isPanDetected = false;
    /**
     * Adapter position of the row being swiped, or of a row whose menu is open, otherwise
     * NO_POSITION; it carries over between gestures.
     */
    public int position = RecyclerView.NO_POSITION;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            isPanDetected = false;
            // Returning here leaves any tracked position unchanged.
            if (mAdapter != null && !mAdapter.needShowMenu()) {
                return false;
            }
            x = e.getRawX();
            y = e.getRawY();
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder viewHolder = rv.findContainingViewHolder(child);
                if (viewHolder != null && viewHolder instanceof MPSwipeListItemViewHolder && ((MPSwipeListItemViewHolder) viewHolder).isSwipeEnabled()) {
                    int childPosition = rv.getChildAdapterPosition(child);
                    // Touching a different row closes the previously tracked one with an
                    // animation.
                    if (position != RecyclerView.NO_POSITION && childPosition != position) {
                        MPSwipeListItemViewHolder vh = (MPSwipeListItemViewHolder) rv.findViewHolderForAdapterPosition(position);
                        if (vh != null) {
                            vh.setButtonsViewVisibleAnimated(false);
                        }
                    }
                    position = childPosition;
                }
            }
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float downX = x;
            float downY = y;
            float currX = e.getRawX();
            float currY = e.getRawY();
            // Distances are measured from the down point, not from the previous move.
            float dX = currX - downX;
            float dY = currY - downY;
            if (Math.abs(dX) == 0 && Math.abs(dY) == 0) {
                return false;
            }
            if (position != RecyclerView.NO_POSITION && !isPanDetected) {
                // A pan needs horizontal movement that dominates and exceeds 1 px. Otherwise the
                // row is dropped so vertical scrolling proceeds, unless its menu is open: an open
                // row stays tracked so a later touch elsewhere can close it.
                if (Math.abs(dX) > Math.abs(dY) && Math.abs(dX) > 1) {
                    isPanDetected = true;
                } else if (!isMenuOpen(rv)) {
                    position = RecyclerView.NO_POSITION;
                }
            }

            if (isPanDetected && position != RecyclerView.NO_POSITION) {
                MPSwipeListItemViewHolder vh = (MPSwipeListItemViewHolder) rv.findViewHolderForAdapterPosition(position);
                if (vh != null) {
                    vh.handleTranslation(dX);
                }
                // Returning true makes RecyclerView send the rest of the gesture to onTouchEvent
                // instead of scrolling.
                return true;
            }
        } else {
            // Up, cancel and other actions reset tracking, except of a row whose menu is open.
            isPanDetected = false;
            if (!isMenuOpen(rv)) {
                position = RecyclerView.NO_POSITION;
            }
        }
        return false;
    }

    /**
     * True only when the tracked row is on screen and its strip is marked visible; an off-screen
     * row or a row without swipe support counts as closed.
     */
    private boolean isMenuOpen(RecyclerView rv) {
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        return vh instanceof MPSwipeListItemViewHolder && ((MPSwipeListItemViewHolder) vh).isButtonsVisible();
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE && isPanDetected) {
            float prevX = x;
            // Uses the delta between consecutive moves, so the strip grows or shrinks step by
            // step.
            x = e.getX();
            y = e.getY();

            MPSwipeListItemViewHolder vh = (MPSwipeListItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (vh != null) {
                vh.handleTranslation(x - prevX);
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP && isPanDetected) {
            MPSwipeListItemViewHolder vh = (MPSwipeListItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (vh != null) {
                // A row that snapped shut is no longer tracked; one left open keeps its position
                // so a later touch elsewhere can close it.
                if (!vh.handleGestureEnd())  {
                    position = RecyclerView.NO_POSITION;
                }
            }
        }
    }
}
