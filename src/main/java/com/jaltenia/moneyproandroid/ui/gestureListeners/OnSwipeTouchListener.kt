/*
 * Turns raw touch events on a view into four directional swipe callbacks. onTouch hands every
 * event to a GestureDetector, whose inner listener measures each fling from its start to its end
 * point and calls one of the open onSwipe methods. By default those only log, so a subclass
 * overrides them to act.
 */
package com.jaltenia.moneyproandroid.ui.gestureListeners

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import kotlin.math.abs

/**
 * Touch listener that recognises flings in the four directions and calls the matching onSwipe
 * method. The touch is never consumed, so the view (a list, for example) still scrolls.
 */
open class OnSwipeTouchListener(context: Context, private val logger: ILogger) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, GestureListener())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return false
    }

    open fun onSwipeRight() {
        logger.d(tag(this), "onSwipeRight")
    }

    open fun onSwipeLeft() {
        logger.d(tag(this), "onSwipeLeft")
    }

    open fun onSwipeTop() {
        logger.d(tag(this), "onSwipeTop")
    }

    open fun onSwipeBottom() {
        logger.d(tag(this), "onSwipeBottom")
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * The return value only feeds gestureDetector.onTouchEvent, whose result onTouch ignores.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Without the start event there is no distance to measure, so no swipe is reported.
            if (e1 == null) return false
            val diffX = e2.x - e1.x
            val diffY = e2.y - e1.y
            // The longer axis decides the direction; short or slow moves are not swipes.
            if (abs(diffX) > abs(diffY)) {
                // Distance in pixels and velocity in pixels per second must both be strictly above
                // 100, so a 150px horizontal move at 80 px/s is not a swipe.
                if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) onSwipeRight() else onSwipeLeft()
                    return true
                }
            } else if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                // Screen y grows downward, so a move from y=300 to y=500 gives diffY=200 and calls
                // onSwipeBottom.
                if (diffY > 0) onSwipeBottom() else onSwipeTop()
                return true
            }
            return false
        }
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
