package com.jaltenia.moneyproandroid.controls.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Month pager of the calendar. The swipe adapter decides, per touch, whether the pages may be
 * swiped (for example not while a day cell is being dragged); without an adapter swiping is
 * always allowed.
 */
public class CalendarViewPager extends ViewPager {

    public interface CalendarViewPagerSwipeAdapter {
        boolean isSwipeAllowed(MotionEvent motionEvent);
    }

    private CalendarViewPagerSwipeAdapter swipeAdapter;

    public CalendarViewPager(Context context) {
        super(context);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeAdapter(CalendarViewPagerSwipeAdapter swipeAdapter) {
        this.swipeAdapter = swipeAdapter;
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        return swipeAdapter == null || swipeAdapter.isSwipeAllowed(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }
}
