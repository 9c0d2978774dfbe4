/*
 * Draws a horizontal row of equal-width, rounded subscription cards from a list of string lists,
 * one card per list. Each card draws entries 1 to 3 as three centered text lines, and entry 4 as
 * an optional footer. A green-bordered overlay view slides to mark the selected card, and a grey
 * overlay with a header label can cover one more card as the active one. Both overlays share the
 * cards' width and margin arithmetic. That arithmetic is recomputed from the view's current size
 * whenever values change or the size changes. Callers usually call setValues first, since the
 * other setters index into the card list it builds.
 */
package com.jaltenia.moneyproandroid.ui.billing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout container holding an error label, one plain card view per value list, and two overlay
 * views positioned with left margins. Index fields track which card each overlay marks.
 */
public class SubscriptionTypeSelector extends RelativeLayout {

    /**
     * Callback for the selection overlay's slide; onAnimationStart fires only for animated moves,
     * while onAnimationEnd fires after every move.
     */
    public interface SubscriptionTypeSelectorListener {
        void onAnimationStart();
        void onAnimationEnd();
    }

    private TextView errorTextView;
    /**
     * Plain card views, kept in the same order as the outer list in values; a card's position in
     * this list is its index everywhere else.
     */
    private List<Item> items;
    private SelectedItem selectedItem;
    private ActiveItem activeItem;
    /**
     * Index of the selected card, updated only when the move animation ends; it starts at 0 so the
     * first card is selected before any call.
     */
    private int selectedIndex = 0;
    /**
     * Index of the card covered by the active overlay; -1 means no card is active and the overlay
     * is hidden.
     */
    private int activeIndex = -1;
    /**
     * One inner list per card; the draw methods read entries 1 to 4 of each, so each inner list
     * needs at least five entries.
     */
    private List<List<String>> values = new ArrayList<>();
    /**
     * When true, cards whose entry 4 is non-empty get a darker bottom strip with that text; the
     * flag is read at draw time, so it shows on the next redraw.
     */
    private boolean alwaysShowFooter = false;
    private SubscriptionTypeSelectorListener listener;

    public SubscriptionTypeSelector(Context context) {
        super(context);
        init();
    }

    public SubscriptionTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubscriptionTypeSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setSubscriptionTypeSelectorListener(SubscriptionTypeSelectorListener l) {
        listener = l;
    }

    /**
     * Builds the fixed children in z-order: error label first (bottom), then the selection
     * overlay, then the active overlay. Cards are added later by setValues, which then raises both
     * overlays above them.
     */
    private void init() {
        errorTextView = new TextView(getContext());
        // The error label fills the whole view so its centered text sits in the middle of the card
        // row; it starts hidden.
        errorTextView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorTextView.setGravity(Gravity.CENTER);
        errorTextView.setText(R.string.StoreErrorMessage);
        errorTextView.setTextColor(Color.BLACK);
        errorTextView.setVisibility(View.GONE);
        addView(errorTextView);

        items = new ArrayList<>();

        selectedItem = new SelectedItem(getContext());
        selectedItem.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        selectedItem.setVisibility(View.GONE);
        addView(selectedItem);

        activeItem = new ActiveItem(getContext());
        activeItem.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        activeItem.setVisibility(View.GONE);
        addView(activeItem);
    }

    /**
     * An index past the end is reset to 0 before the enabled check. A disabled target falls back
     * to card 0 if 1 was requested, otherwise to card 1. For example, with three cards and card 2
     * disabled, a request for 2 lands on 1. The move is never animated.
     */
    public void setSelectedIndex(int selectedIndex) {
        int index = selectedIndex;
        if (index >= items.size()) {
            index = 0;
        }
        // Fall back to another item when the requested one is disabled
        if (!items.get(index).isEnabled()) {
            index = selectedIndex == 1 ? 0 : 1;
        }
        selectedItem(index, false);
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * The overlay's left edge is padding plus index times (card width plus padding), matching
     * layoutItems. For example, at width 1000 px, density 2 and three cards, padding is 16 and the
     * card width is 312, so index 2 gives 16 + 328 * 2 = 672. A negative index hides the overlay
     * instead.
     */
    public void setActiveIndex(int activeIndex) {
        this.activeIndex = activeIndex;

        if (activeIndex >= 0) {
            this.activeItem.setVisibility(View.VISIBLE);
            float scale = getContext().getResources().getDisplayMetrics().density;
            float padding = scale * 8;
            // The integer cast truncates the card width before padding is added back, so the step
            // here equals layoutItems' (width + padding) exactly.
            float width = (int) (((float) this.getWidth() - (float) (items.size() + 1) * padding) / (float) items.size()) + padding;

            int left = (int) (padding + width * activeIndex);
            LayoutParams params = (LayoutParams) this.activeItem.getLayoutParams();
            params.leftMargin = left;
            this.activeItem.setLayoutParams(params);
        } else {
            this.activeItem.setVisibility(View.GONE);
        }
    }

    public int getActiveIndex() {
        return this.activeIndex;
    }

    /**
     * Replaces every card: old card views are removed from the layout and dropped, and one new
     * clickable card is created per inner list. Both overlays are then raised above the new cards,
     * and sizes and margins are recomputed.
     */
    public void setValues(List<List<String>> values) {
        for (int i = 0; i < this.items.size(); i++) {
            Item item = this.items.get(i);
            removeView(item);
        }
        this.items.clear();
        this.values = values;

        for (int i = 0; i < this.values.size(); i++) {
            Item item = new Item(getContext());
            item.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            item.setClickable(true);
            item.setOnClickListener(itemOnClickListener);
            item.setVisibility(View.VISIBLE);
            item.invalidate();
            addView(item);
            this.items.add(item);
        }

        // Cards are added after the overlays, so without this reordering they would draw on top of
        // the selection and active overlays.
        bringChildToFront(selectedItem);
        bringChildToFront(activeItem);

        // The selection overlay only becomes visible once values exist; init leaves it hidden.
        selectedItem.setVisibility(View.VISIBLE);
        selectedItem.invalidate();

        layoutItems();
    }

    public void setErrorVisible(boolean errorVisible) {
        if (errorVisible) {
            errorTextView.setVisibility(View.VISIBLE);
        } else {
            errorTextView.setVisibility(View.GONE);
        }
    }

    public void setAlwaysShowFooter(boolean alwaysShowFooter) {
        this.alwaysShowFooter = alwaysShowFooter;
    }

    /**
     * Slides the selection overlay from its current left margin to the target card's margin. Each
     * animation frame sets leftMargin = start + delta * fraction. With a zero duration the jump
     * happens at once, but selectedIndex still changes only in onAnimationEnd. Every call site in
     * this class passes false for animated.
     */
    private void selectedItem(int index, boolean animated) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        float padding = scale * 8;
        // Card width is the view width minus one padding gap per card plus one, split evenly, e.g.
        // (1000 - 4 * 16) / 3 = 312 px.
        int width = (int) (((float) this.getWidth() - (float) (items.size() + 1) * padding) / (float) items.size());

        LayoutParams params = (LayoutParams) this.selectedItem.getLayoutParams();
        final int startValue = params.leftMargin;
        // The target margin is padding + (width + padding) * index; delta is measured from the
        // overlay's current margin so the slide starts where the overlay is now.
        final int delta = (int) (padding + (width + padding) * index) - startValue;

        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {

                LayoutParams params = (LayoutParams) selectedItem.getLayoutParams();
                params.leftMargin = (int) (startValue + delta * interpolatedTime);
                selectedItem.setLayoutParams(params);
            }
        };
        a.setDuration(animated ? 300 : 0);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // While animated, the overlay hides its text so old text does not travel to the
                // new card.
                selectedItem.setAnimated(animated);
                if (listener != null && animated) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting selectedIndex before setAnimated(false) matters: that call invalidates
                // the overlay, and the redraw then reads this new index to pick its text.
                selectedIndex = index;
                selectedItem.setAnimated(false);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        selectedItem.startAnimation(a);
    }

    /**
     * Ignores taps on the card that is already selected. It also ignores views no longer in the
     * list, for which indexOf returns -1.
     */
    private final OnClickListener itemOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Item item = (Item) v;
            int itemIndex = items.indexOf(item);
            if (itemIndex != -1 && itemIndex != selectedIndex) {
                selectedItem(itemIndex, false);
            }
        }
    };

    /**
     * Card sizes come from getWidth and getHeight, so positions must be recomputed whenever the
     * view is resized, including its first layout.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutItems();
    }

    /**
     * Sizes every card to the computed width and full view height and places card i at padding +
     * (width + padding) * i. With the earlier numbers, the cards start at 16, 344 and 672 and the
     * last ends at 984. Cards under the selected or active overlay are made invisible, and both
     * overlays are given the same size at their own index.
     */
    private void layoutItems() {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        float padding = scale * 8;
        int width = (int) (((float) this.getWidth() - (float) (items.size() + 1) * padding) / (float) items.size());
        int height = this.getHeight();
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            LayoutParams params = (LayoutParams) item.getLayoutParams();
            params.width = width;
            params.height = height;
            params.setMargins((int) (padding + (width + padding) * i), 0, 0, 0);
            item.setLayoutParams(params);
            item.invalidate();
            // Making the card beneath an overlay invisible keeps it in layout but stops it drawing
            // through the overlay's edges or translucent fill.
            if (i == selectedIndex || i == activeIndex) {
                item.setVisibility(View.INVISIBLE);
            } else {
                item.setVisibility(View.VISIBLE);
            }
        }

        LayoutParams params = (LayoutParams) selectedItem.getLayoutParams();
        params.width = width;
        params.height = height;
        params.setMargins((int) (padding + (width + padding) * selectedIndex), 0, 0, 0);
        selectedItem.setLayoutParams(params);
        selectedItem.invalidate();

        params = (LayoutParams) activeItem.getLayoutParams();
        params.width = width;
        params.height = height;
        params.setMargins((int) (padding + (width + padding) * activeIndex), 0, 0, 0);
        activeItem.setLayoutParams(params);
        activeItem.invalidate();
    }

    /**
     * One unselected card; it finds its text by looking up its own position in items and reading
     * the matching list in values.
     */
    private class Item extends View {

        /**
         * Rounded rectangle with an 8 dp radius on all corners; its colour is set on each draw
         * according to the footer state.
         */
        private final ShapeDrawable background;
        private final TextPaint textPaint1;
        private final TextPaint textPaint2;
        private final TextPaint textPaint3;
        private final TextPaint footerPaint;

        public Item(Context context) {
            super(context);
            final float scale = context.getResources().getDisplayMetrics().density;
            float radius = 8 * scale;
            float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            RoundRectShape rr = new RoundRectShape(outerR, null, null);
            this.background = new ShapeDrawable(rr);

            textPaint1 = new TextPaint();
            textPaint1.setAntiAlias(true);
            textPaint1.setStyle(Paint.Style.FILL);
            textPaint1.setColor(Color.DKGRAY);
            textPaint1.setTextSize(11 * context.getResources().getDisplayMetrics().density);
            textPaint1.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

            textPaint2 = new TextPaint();
            textPaint2.setAntiAlias(true);
            textPaint2.setStyle(Paint.Style.FILL);
            textPaint2.setColor(Color.DKGRAY);
            textPaint2.setTextSize(13 * context.getResources().getDisplayMetrics().density);
            textPaint2.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

            textPaint3 = new TextPaint();
            textPaint3.setAntiAlias(true);
            textPaint3.setStyle(Paint.Style.FILL);
            textPaint3.setColor(Color.DKGRAY);
            textPaint3.setTextSize(11 * context.getResources().getDisplayMetrics().density);
            textPaint3.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

            footerPaint = new TextPaint();
            footerPaint.setAntiAlias(true);
            footerPaint.setStyle(Paint.Style.FILL);
            footerPaint.setColor(Color.DKGRAY);
            footerPaint.setTextSize(11 * context.getResources().getDisplayMetrics().density);
            footerPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }

        /**
         * Draws the card background, an optional footer strip, then three centered lines. The
         * middle line's baseline sits at height / 2 + size2 / 2, the first line sits above it, and
         * the third sits below it. At height 200 and density 2 the baselines are 79, 113 and 143.
         */
        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            int width = this.getWidth();
            int height = this.getHeight();
            final float scale = getResources().getDisplayMetrics().density;
            // A card not found in items, or past the end of values, draws only its background.
            int index = items.indexOf(this);
            List<String> item = null;
            if (index != -1 && values.size() > index) {
                item = values.get(index);
            }

            // The footer counts only when entry 4 is non-empty.
            boolean itemHasFooter = item != null && !TextUtils.isEmpty(item.get(4));
            if (alwaysShowFooter && itemHasFooter) {
                // With a footer the whole card is first filled in the darker grey; the lighter
                // panel drawn next covers all but the bottom 16 dp. That leaves a darker strip for
                // the footer text.
                this.background.getPaint().setColor(Color.parseColor("#FFDFDFDF"));
            } else {
                this.background.getPaint().setColor(Color.parseColor("#FFEBEBEB"));
            }
            this.background.setBounds(0, 0, width, height);
            this.background.draw(canvas);

            if (alwaysShowFooter && itemHasFooter) {
                float radius = 8 * scale;
                // Only the top corners are rounded, so the lighter panel meets the darker strip
                // along a straight edge.
                float[] outerR = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                RoundRectShape rr = new RoundRectShape(outerR, null, null);
                ShapeDrawable footerBackground = new ShapeDrawable(rr);
                footerBackground.getPaint().setColor(Color.parseColor("#FFEBEBEB"));
                footerBackground.setBounds(0, 0, width, (int)(height - 16*scale));
                footerBackground.draw(canvas);
            }

            float shortMargin = 4;
            float longMargin = 4;
            // A lone card gets larger text and wider gaps between lines. The sizes are written
            // into the shared paints on each draw.
            if (items.size() == 1) {
                textPaint1.setTextSize(14 * getContext().getResources().getDisplayMetrics().density);
                textPaint2.setTextSize(17 * getContext().getResources().getDisplayMetrics().density);
                textPaint3.setTextSize(17 * getContext().getResources().getDisplayMetrics().density);
                shortMargin = 6;
                longMargin = 10;
            }

            if (item != null) {
                canvas.drawText(item.get(1), (width - textPaint1.measureText(item.get(1))) / 2.0f, height / 2.0f - textPaint2.getTextSize() / 2.0f - shortMargin * getContext().getResources().getDisplayMetrics().density, textPaint1);
                canvas.drawText(item.get(2), (width - textPaint2.measureText(item.get(2))) / 2.0f, height / 2.0f + textPaint2.getTextSize() / 2.0f, textPaint2);
                canvas.drawText(item.get(3), (width - textPaint3.measureText(item.get(3))) / 2.0f, height / 2.0f + textPaint2.getTextSize() / 2.0f + textPaint3.getTextSize() + longMargin * getContext().getResources().getDisplayMetrics().density, textPaint3);

                if (alwaysShowFooter && itemHasFooter) {
                    // Centers the footer text vertically within the 16 dp strip, raised by 2 dp.
                    // At density 2 the text is 22 px in a 32 px strip, so the baseline is height -
                    // 5 - 4.
                    canvas.drawText(item.get(4), (width - footerPaint.measureText(item.get(4))) / 2.0f, height - (16*scale - footerPaint.getTextSize())/2.0f - 2*scale, footerPaint);
                }
            }
        }
    };

    /**
     * Overlay marking the selected card. Its text comes from values at selectedIndex rather than
     * from the card under it, so it always matches the committed index.
     */
    private class SelectedItem extends View {

        private final ShapeDrawable background;
        /**
         * Replaced by a new rounded shape on every draw; the plain rectangle set in the
         * constructor is never drawn.
         */
        private ShapeDrawable foreground;
        private final TextPaint textPaint1;
        private final TextPaint textPaint2;
        private final TextPaint textPaint3;
        private final TextPaint footerPaint;
        private final TextPaint headerPaint;
        private boolean isAnimated = false;

        public SelectedItem(Context context) {
            super(context);
            final float scale = context.getResources().getDisplayMetrics().density;
            float radius = 8 * scale;
            float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            RoundRectShape rr = new RoundRectShape(outerR, null, null);
            this.background = new ShapeDrawable(rr);
            this.background.getPaint().setColor(Color.parseColor("#FF1DB989"));

            this.foreground = new ShapeDrawable(new RectShape());
            this.foreground.getPaint().setColor(Color.WHITE);

            headerPaint = new TextPaint();
            headerPaint.setAntiAlias(true);
            headerPaint.setStyle(Paint.Style.FILL);
            headerPaint.setColor(Color.WHITE);
            headerPaint.setTextSize(10 * context.getResources().getDisplayMetrics().density);
            headerPaint.setTypeface(Typeface.create("sans-serif-normal", Typeface.NORMAL));

            int color = Color.parseColor("#FF1DB989");

            textPaint1 = new TextPaint();
            textPaint1.setAntiAlias(true);
            textPaint1.setStyle(Paint.Style.FILL);
            textPaint1.setColor(color);
            textPaint1.setTextSize(13 * context.getResources().getDisplayMetrics().density);
            textPaint1.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

            textPaint2 = new TextPaint();
            textPaint2.setAntiAlias(true);
            textPaint2.setStyle(Paint.Style.FILL);
            textPaint2.setColor(color);
            textPaint2.setTextSize(13 * context.getResources().getDisplayMetrics().density);
            textPaint2.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

            textPaint3 = new TextPaint();
            textPaint3.setAntiAlias(true);
            textPaint3.setStyle(Paint.Style.FILL);
            textPaint3.setColor(color);
            textPaint3.setTextSize(11 * context.getResources().getDisplayMetrics().density);
            textPaint3.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

            footerPaint = new TextPaint();
            footerPaint.setAntiAlias(true);
            footerPaint.setStyle(Paint.Style.FILL);
            footerPaint.setColor(Color.WHITE);
            footerPaint.setTextSize(11 * context.getResources().getDisplayMetrics().density);
            footerPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }

        /**
         * Invalidates so the text is hidden or shown at once when an animation starts or ends.
         */
        public void setAnimated(boolean animated) {
            isAnimated = animated;
            invalidate();
        }
        public boolean getAnimated() {
            return isAnimated;
        }

        /**
         * With several cards it fills green and then draws a white rounded panel inset by 1 dp,
         * which leaves a 1 dp green border. A lone card instead gets a translucent white fill
         * (alpha 190) with a faint green tint (alpha 13) over it. The text is drawn in the green
         * colour unless an animation is running.
         */
        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            int width = this.getWidth();
            int height = this.getHeight();
            final float scale = getContext().getResources().getDisplayMetrics().density;
            // An index of -1 or one beyond values leaves the overlay blank apart from its frame.
            List<String> item = selectedIndex != -1 && values.size() > selectedIndex ? values.get(selectedIndex) : null;

            final float radius = 8 * scale;
            final float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            final RoundRectShape rr = new RoundRectShape(outerR, null, null);
            this.foreground = new ShapeDrawable(rr);

            if (items.size() > 1) {
                this.background.setBounds(0, 0, width, height);
                this.background.draw(canvas);

                foreground.getPaint().setColor(Color.WHITE);
                foreground.setBounds((int) (width * 0.0 + 1 * scale),
                        (int) (height * 0.0 + 1 * scale),
                        (int) (width - 1 * scale),
                        (int) (height - 1 * scale));

            } else {
                this.background.getPaint().setColor(ColorUtils.setAlphaComponent(Color.WHITE, 190));
                this.background.setBounds(0, 0, width, height);
                this.background.draw(canvas);

                foreground.getPaint().setColor(ColorUtils.setAlphaComponent(Color.parseColor("#FF1DB989"), 13));
                foreground.setBounds(0, 0, width, height);
            }
            foreground.draw(canvas);

            // Vertical shift of the text block, used when there is a single item
            float textOffset = 0;
            float longMargin = 4;
            if (items.size() == 1) {
                textPaint1.setTextSize(14 * getContext().getResources().getDisplayMetrics().density);
                textPaint2.setTextSize(17 * getContext().getResources().getDisplayMetrics().density);
                textPaint3.setTextSize(17 * getContext().getResources().getDisplayMetrics().density);
                textOffset = 7;
                longMargin = 10;
            }

            if (!isAnimated && item != null) {
                canvas.drawText(item.get(1), (width - textPaint1.measureText(item.get(1))) / 2.0f, height / 2.0f - textPaint2.getTextSize() / 2.0f - (4 + textOffset) * getContext().getResources().getDisplayMetrics().density, textPaint1);
                canvas.drawText(item.get(2), (width - textPaint2.measureText(item.get(2))) / 2.0f, height / 2.0f + textPaint2.getTextSize() / 2.0f - textOffset * getContext().getResources().getDisplayMetrics().density, textPaint2);
                canvas.drawText(item.get(3), (width - textPaint3.measureText(item.get(3))) / 2.0f, height / 2.0f + textPaint2.getTextSize() / 2.0f + textPaint3.getTextSize() + (longMargin - textOffset) * getContext().getResources().getDisplayMetrics().density, textPaint3);
            }
        }
    };

    /**
     * Overlay marking the active card: a grey frame with a header label across the top 16 dp and a
     * white panel below holding the card's three lines.
     */
    private class ActiveItem extends View {

        private final ShapeDrawable background;
        private final TextPaint textPaint1;
        private final TextPaint textPaint2;
        private final TextPaint textPaint3;
        private final TextPaint headerPaint;

        public ActiveItem(Context context) {
            super(context);

            final float scale = context.getResources().getDisplayMetrics().density;
            final float radius = 8 * scale;
            final float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            final RoundRectShape rr = new RoundRectShape(outerR, null, null);
            this.background = new ShapeDrawable(rr);
            this.background.getPaint().setColor(Color.parseColor("#FFEBEBEB"));

            headerPaint = new TextPaint();
            headerPaint.setAntiAlias(true);
            headerPaint.setStyle(Paint.Style.FILL);
            headerPaint.setColor(ColorUtils.setAlphaComponent(Color.BLACK, 128));
            headerPaint.setTextSize(10 * context.getResources().getDisplayMetrics().density);
            headerPaint.setTypeface(Typeface.create("sans-serif-normal", Typeface.NORMAL));

            textPaint1 = new TextPaint();
            textPaint1.setAntiAlias(true);
            textPaint1.setStyle(Paint.Style.FILL);
            textPaint1.setColor(Color.DKGRAY);
            textPaint1.setTextSize(11 * context.getResources().getDisplayMetrics().density);
            textPaint1.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

            textPaint2 = new TextPaint();
            textPaint2.setAntiAlias(true);
            textPaint2.setStyle(Paint.Style.FILL);
            textPaint2.setColor(Color.DKGRAY);
            textPaint2.setTextSize(13 * context.getResources().getDisplayMetrics().density);
            textPaint2.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

            textPaint3 = new TextPaint();
            textPaint3.setAntiAlias(true);
            textPaint3.setStyle(Paint.Style.FILL);
            textPaint3.setColor(Color.DKGRAY);
            textPaint3.setTextSize(11 * context.getResources().getDisplayMetrics().density);
            textPaint3.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }

        /**
         * Draws the grey frame, then a white panel with rounded bottom corners inset 2 dp on the
         * sides and bottom and starting 16 dp down. The upper-cased header goes in the top strip
         * and the three lines of values[activeIndex] go into the panel, using the same baselines
         * as a plain card.
         */
        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            int width = this.getWidth();
            int height = this.getHeight();
            final float scale = getContext().getResources().getDisplayMetrics().density;

            this.background.setBounds(0, 0, width, height);
            this.background.draw(canvas);

            final float radius = 8 * scale;
            final float[] outerR = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
            final RoundRectShape rr = new RoundRectShape(outerR, null, null);
            ShapeDrawable item = new ShapeDrawable(rr);
            item.getPaint().setColor(Color.WHITE);
            item.setBounds((int) (2 * scale),
                    (int) (16 * scale),
                    (int) (width - 2 * scale),
                    (int) (height - 2 * scale));
            item.draw(canvas);

            final String headerText = getContext().getString(R.string.SubscriptionsStateActive);
            // Centers the header vertically in the 16 dp strip, then raises it 2 dp. At density 2
            // and 20 px text, the baseline is (32 - 20) / 2 + 20 - 4 = 22.
            canvas.drawText(headerText.toUpperCase(), (width - headerPaint.measureText(headerText.toUpperCase())) / 2.0f, (16 * scale - headerPaint.getTextSize()) / 2.0f + headerPaint.getTextSize() - 2 * scale, headerPaint);

            float shortMargin = 4;
            float longMargin = 4;
            // Unlike the other views, only the line gap grows for a lone card; the gap above the
            // first line stays at 4 dp.
            if (items.size() == 1) {
                textPaint1.setTextSize(14 * getContext().getResources().getDisplayMetrics().density);
                textPaint2.setTextSize(17 * getContext().getResources().getDisplayMetrics().density);
                textPaint3.setTextSize(17 * getContext().getResources().getDisplayMetrics().density);
                longMargin = 10;
            }

            // Skips the text when no card is active or the index has no matching value list.
            if (activeIndex != -1 && values.size() > activeIndex) {
                List<String> activeItem = values.get(activeIndex);
                canvas.drawText(activeItem.get(1), (width - textPaint1.measureText(activeItem.get(1))) / 2.0f, height / 2.0f - textPaint2.getTextSize() / 2.0f - shortMargin * getContext().getResources().getDisplayMetrics().density, textPaint1);
                canvas.drawText(activeItem.get(2), (width - textPaint2.measureText(activeItem.get(2))) / 2.0f, height / 2.0f + textPaint2.getTextSize() / 2.0f, textPaint2);
                canvas.drawText(activeItem.get(3), (width - textPaint3.measureText(activeItem.get(3))) / 2.0f, height / 2.0f + textPaint2.getTextSize() / 2.0f + textPaint3.getTextSize() + longMargin * getContext().getResources().getDisplayMetrics().density, textPaint3);
            }
        }
    };

}
