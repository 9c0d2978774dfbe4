/*
 * Turns a list row into a swipe-to-reveal row: a strip of icon buttons beside the content grows in
 * width as the user drags, then snaps open or shut when the gesture ends. A touch listener drives
 * it by calling handleTranslation for each move and handleGestureEnd on release, while
 * setButtonsViewVisible and its animated variant set the strip directly. Menu items hold the
 * buttons added to the strip, and each button's tag is its index in the item list, so one shared
 * click listener maps a tap back to its item. Subclasses override layout() to reposition content
 * whenever the strip width changes.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;

public class MPSwipeListItemViewHolder extends MPListItemViewHolder {

    protected View contentView;
    protected final LinearLayout buttonsView;

    /**
     * The order matters: an item's index equals its button's tag and decides which buttons get the
     * outer margins.
     */
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();
    private boolean isButtonsVisible = false;
    private boolean isSwipeEnabled = false;

    public MPSwipeListItemViewHolder(@NonNull View itemView, View.OnClickListener listener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, listener, logger, themeManager);
        contentView = itemView.findViewById(R.id.content);
        buttonsView = itemView.findViewById(R.id.buttons);
    }

    /**
     * Full open width in pixels: 40 dp per button plus 32 dp of outer margins (16 dp on each side,
     * see updateMargins). For example, three items at density 2 give (3*40+32)*2 = 304 px, and no
     * items give 0.
     */
    float buttonsWidth() {
        if (menuItems.isEmpty()) { return 0;}
        return (menuItems.size() * 40 + 32) * itemView.getResources().getDisplayMetrics().density;
    }

    public void setSwipeEnabled(boolean enabled) {
        isSwipeEnabled = enabled;
    }

    /**
     * Sets the width at once, without animation; the cast requires the strip to sit inside a
     * RelativeLayout.
     */
    public void setButtonsViewVisible(boolean iconsViewVisible) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonsView.getLayoutParams();
        if (iconsViewVisible) {
            layoutParams.width = Math.round(buttonsWidth());
        } else {
            layoutParams.width = 0;
        }
        buttonsView.setLayoutParams(layoutParams);
        isButtonsVisible = iconsViewVisible;
    }

    public void setButtonsViewVisibleAnimated(boolean iconsViewVisible) {
        // The flag changes before the animation runs, so isButtonsVisible reports the target state
        // while the strip is still moving.
        isButtonsVisible = iconsViewVisible;
        float width = iconsViewVisible ? 1 * buttonsWidth() : 0;
        ResizeWidthAnimation anim = new ResizeWidthAnimation(buttonsView, Math.round(width));
        // The duration scales with the distance left to travel, 300 ms for a full width: closing
        // from 152 px when the full width is 304 px gives 150 ms.
        anim.setDuration(Math.round(Math.abs((buttonsView.getWidth() - width) / buttonsWidth()) * 300));
        buttonsView.startAnimation(anim);
        layout();
    }

    public boolean isButtonsVisible() {
        return isButtonsVisible;
    }

    /**
     * Any row that has menu items counts as swipeable, even if setSwipeEnabled(false) was called.
     */
    public boolean isSwipeEnabled() {
        return menuItems.size() > 0 || isSwipeEnabled;
    }

    /**
     * Removes only the buttons this holder added, leaving any other children of the strip in
     * place.
     */
    public void clearMenuItems() {
        for (MPSwipeListItemViewHolder.SwipeMenuItem i : menuItems) {
            buttonsView.removeView(i.button);
        }
        menuItems.clear();
    }

    public void addMenuItem(final MPSwipeListItemViewHolder.SwipeMenuItem item) {
        ImageButton button = new ImageButton(itemView.getContext());
        button.setImageDrawable(item.icon);
        if (item.isEnabled) {
            button.setAlpha(1f);
        } else {
            button.setAlpha(0.5f);
        }
        button.setOnClickListener(buttonOnClickListener);
        button.setBackgroundColor(Color.TRANSPARENT);
        // The tag is the item's index, read back by buttonOnClickListener; it stays in step
        // because items are only appended here or cleared all together.
        button.setTag(menuItems.size());
        item.button = button;

        // Each button is a fixed 40 dp wide, the same per-button width that buttonsWidth() counts.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Math.round(40 * itemView.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT);
        button.setLayoutParams(layoutParams);
        buttonsView.addView(button);

        menuItems.add(item);
        // Margins are recomputed for every button because the previous last button must lose its
        // right margin once a new one follows it.
        updateMargins();
    }

    /**
     * Gives the first button a 16 dp left margin and the last one a 16 dp right margin; a single
     * button gets both.
     */
    private void updateMargins() {
        for (int i = 0; i < menuItems.size(); i++) {
            SwipeMenuItem item = menuItems.get(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.button.getLayoutParams();
            int leftMargin = i == 0 ? Math.round(16 * itemView.getResources().getDisplayMetrics().density) : 0;
            int rightMargin = i == menuItems.size() - 1 ? Math.round(16 * itemView.getResources().getDisplayMetrics().density) :  0;
            params.setMargins(leftMargin, 0, rightMargin, 0);
            item.button.setLayoutParams(params);
        }
    }

    private final View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Forwards the tap to the item's listener, passing the whole row view rather than the
            // tapped button.
            int idx = (int) view.getTag();
            SwipeMenuItem i = menuItems.get(idx);
            i.onClickListener.onClick(itemView);
        }
    };

    /* animation */

    private class ResizeWidthAnimation extends Animation {
        private final int mWidth;
        private final int mStartWidth;
        private final View mView;

        /**
         * Takes the strip's current width as the starting point, so the animation runs from
         * wherever a drag left it.
         */
        public ResizeWidthAnimation(View view, int width) {
            mView = view;
            mWidth = width;
            mStartWidth = view.getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation from start to target: going from 100 to 300 px, time 0.5 gives
            // 200 px.
            int newWidth = mStartWidth + (int) ((mWidth - mStartWidth) * interpolatedTime);
            mView.getLayoutParams().width = newWidth;
            mView.requestLayout();
            // Lets the subclass follow every intermediate width, not just the final one.
            MPSwipeListItemViewHolder.this.layout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * dX is a horizontal drag distance; a leftward drag (negative dX) widens the strip. The result
     * is clamped to 0..buttonsWidth(): with a current width of 100 and a full width of 304, dX -50
     * gives 150 and dX -400 gives 304.
     */
    public void handleTranslation(float dX) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonsView.getLayoutParams();
        layoutParams.width = Math.round(Math.min(Math.max(0, layoutParams.width - dX), buttonsWidth()));
        buttonsView.setLayoutParams(layoutParams);
        layout();
    }

    /**
     * Snaps open when the strip is wider than two thirds of the full width, otherwise closes, and
     * returns the chosen state. With a full width of 304 the threshold is about 202.7, so 210
     * opens and 200 closes.
     */
    public boolean handleGestureEnd() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonsView.getLayoutParams();
        boolean isVisible = layoutParams.width > buttonsWidth()/3*2;
        setButtonsViewVisibleAnimated(isVisible);
        return isVisible;
    }

    /**
     * Hook for subclasses to reposition content after the strip width changes; it is called on
     * every drag step and every animation frame.
     */
    protected void layout() {}

    /**
     * One menu button's icon, listener and enabled look; the holder fills in button when the item
     * is added.
     */
    public static class SwipeMenuItem {
        private final Drawable icon;
        private final View.OnClickListener onClickListener;
        /**
         * A disabled item is drawn at half opacity, but its button still receives clicks.
         */
        private boolean isEnabled = true;
        private ImageButton button;

        public SwipeMenuItem(Drawable icon, View.OnClickListener onClickListener) {
            this.icon = icon;
            this.onClickListener = onClickListener;
        }

        public SwipeMenuItem(Drawable icon, View.OnClickListener onClickListener, boolean isEnabled) {
            this.icon = icon;
            this.onClickListener = onClickListener;
            this.isEnabled = isEnabled;
        }
    }
}
