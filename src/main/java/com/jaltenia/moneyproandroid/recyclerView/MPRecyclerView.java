/*
 * A RecyclerView with a public switch that turns off its interception of touches, so every touch
 * passes straight to the rows while the switch is set.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MPRecyclerView extends RecyclerView {

    public MPRecyclerView(Context context) {
        super(context);
    }

    public MPRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * While true, onInterceptTouchEvent returns false without calling the superclass, so neither
     * its own scroll detection nor its item touch listeners get to intercept.
     */
    public boolean skipTouchEvent = false;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (skipTouchEvent) {return false;}
        return super.onInterceptTouchEvent(e);
    }
}
