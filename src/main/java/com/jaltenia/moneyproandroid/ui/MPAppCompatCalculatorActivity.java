/*
 * Docks a custom calculator keyboard at the bottom of the screen for amount fields shown in a
 * RecyclerView. calculatorKeyboard is not created here and must be non-null by onStart. init finds
 * the container, onResume adds the keyboard view to it and onPause removes it again. Each amount
 * field is wired through configureCalcKeyboardInputField: when it gains focus, the soft keyboard
 * is hidden, the calculator appears after a short delay and the list is scrolled, or shrunk, so
 * the field stays above the keyboard's top edge. Drags and returning activity results put the list
 * back to initialHeight.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectAmountListItemViewHolder;

import kotlin.Unit;

public abstract class MPAppCompatCalculatorActivity extends MPAppCompatActivity implements MPCalculatorKeyboard.CalculatorKeyboardCurrencyButtonListener {

    protected MPCalculatorKeyboard calculatorKeyboard;
    protected MPCalculatorKeyboard.ClickListener currentItem;
    protected LinearLayout calculatorLayout;
    /**
     * The list's unshrunk height, captured lazily on the first initListView or the first field
     * focus. 0 means not yet known, and every restore step is skipped while it is 0.
     */
    protected int initialHeight;
    private ViewGroup.LayoutParams layoutParams;
    private RecyclerView mListView;
    /**
     * Last focus state reported by a calculator field. The delayed show checks it, so a field that
     * loses focus within the delay never opens the keyboard.
     */
    private boolean isCalculatorKeyboardShow = false;

    protected View focusedView;

    /**
     * On gaining focus, remembers the view so hideSoftKeyboard can clear it later, and closes the
     * calculator, discarding its input and the current field.
     */
    public View.OnFocusChangeListener hideController = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusedView = v;
                calculatorKeyboard.clear();
                calculatorKeyboard.hide();
                currentItem = null;
            }
        }
    };

    protected void initListView(RecyclerView listView) {
        mListView = listView;

        // If the list is not laid out yet, getHeight gives 0 and the capture is retried on the
        // first field focus.
        if (initialHeight == 0) {
            initialHeight = mListView.getHeight();
        }

        mListView.setOnTouchListener(listViewTouchListener);

        // After a billing validation, rebinds currentItem to the keyboard's field and refreshes
        // the keyboard. The null check covers callbacks arriving after onDestroy. The lambda
        // returns Unit.INSTANCE because it implements a Kotlin function type returning Unit.
        billingManager.subscribeToValidation(() -> {
            if (calculatorKeyboard != null) {
                currentItem = calculatorKeyboard.getInputField();
                calculatorKeyboard.update();
            }

            return Unit.INSTANCE;
        });
    }


    @Override
    protected void onDestroy() {
        if (calculatorKeyboard != null) {
            calculatorKeyboard.clear();
            // Drops the keyboard's reference to this activity before the field itself is nulled.
            calculatorKeyboard.setContext(null);
            calculatorKeyboard = null;
        }
        super.onDestroy();
    }


    /**
     * Called on every focus change of a calculator field, before the keyboard is scheduled to show
     * or is cleared.
     */
    public abstract void onFocusViewChanged(boolean shown, MPCalculatorKeyboard.ClickListener item);

    protected View.OnTouchListener listViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any drag restores the list height and closes the calculator. Returning false leaves
            // the event to the list so it still scrolls.
            if(event.getAction() == MotionEvent.ACTION_MOVE) {
                if (mListView.getHeight() != initialHeight && initialHeight != 0) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    if (params != null) {
                        params.width = mListView.getWidth();
                        params.height = initialHeight;
                        mListView.setLayoutParams(params);
                    }
                }
                calculatorKeyboard.clearFocus();
                calculatorKeyboard.hide();
            }

            return false;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // addView throws if the view already has a parent, so removing it here lets the next
        // onResume add it again.
        calculatorLayout.removeView(calculatorKeyboard.view);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The view is re-added with the current display metrics before the keyboard refreshes its
        // state.
        addCalculatorToLayout();
        calculatorKeyboard.update();

        // currentItem is kept unchanged when the keyboard holds no field.
        if (calculatorKeyboard.getInputField() != null) {
            currentItem = calculatorKeyboard.getInputField();
        }
    }


    @Override
    public void onCurrencyButtonClick() {}

    @Override
    protected void onStart() {
        super.onStart();
        calculatorKeyboard.setCurrencyButtonListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState){
        super.init(savedInstanceState);
        calculatorLayout = (LinearLayout) findViewById(R.id.layout_calculator_keyboard);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from another activity, the list may still be shrunk from an earlier focus,
        // so it is returned to initialHeight.
        if (mListView.getHeight() != initialHeight && initialHeight != 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.width = mListView.getWidth();
                params.height = initialHeight;
                mListView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A visible calculator is closed first; only a second back press finishes the activity.
        if (calculatorKeyboard.isShown()) {
            calculatorKeyboard.clear();
            calculatorKeyboard.hide();
        } else {
            finish();
        }
    }

    /**
     * Lazily builds, once, a params object of the type the list's parent expects. The zero sizes
     * are overwritten by each caller before use. Any other parent leaves it null, and callers then
     * skip resizing.
     */
    private ViewGroup.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            ViewParent parent = mListView.getParent();
            if (parent instanceof FrameLayout) {
                layoutParams = new FrameLayout.LayoutParams(
                        0,
                        0);
            } else if (parent instanceof CoordinatorLayout) {
                layoutParams = new CoordinatorLayout.LayoutParams(
                        0,
                        0);
            } else {
                logger.d("MPAppCompatCalculatorActivity", "Unexpected aws.activity layout");
            }

        }

        return layoutParams;
    }

    public void configureCalcKeyboardInputField(MPCalculatorKeyboard.ClickListener clickListener, String currencyCode) {
        // Only these two holder types get restyled; any other listener just gets its currency and
        // focus listener.
        if (clickListener instanceof FormatAmountListItemViewHolder) {
            ((FormatAmountListItemViewHolder)clickListener).applyCurrentTheme();
        } else if (clickListener instanceof GuideObjectAmountListItemViewHolder) {
            ((GuideObjectAmountListItemViewHolder)clickListener).applyCurrentTheme();
        }
        clickListener.configureCurrency(currencyCode);
        clickListener.setOnFocusChangeListener((view, hasFocus) -> {
            if (initialHeight == 0) {
                initialHeight = mListView.getHeight();
            }

            isCalculatorKeyboardShow = hasFocus;

            onFocusViewChanged(hasFocus, clickListener);

            if (hasFocus) {
                hideSoftKeyboard();

                // Shown after 300 ms, and only if the field still has focus and the keyboard was
                // not destroyed meanwhile.
                new Handler().postDelayed(() -> {
                    if (calculatorKeyboard != null && isCalculatorKeyboardShow) {
                        calculatorKeyboard.show();
                    }
                }, 300);

                calculatorKeyboard.setInputField(clickListener);

                int[] i = new int[2];
                view.getLocationOnScreen(i);
                // How far the field's bottom edge reaches below the top of the keyboard
                float y = i[1] + view.getHeight() - calculatorKeyboard.topBound;


                // A positive y means the keyboard covers the field. For example, a field top at
                // 1500 px, height 100 and topBound 1200 give y = 400, so the list scrolls 400 px.
                if (y > 0) {
                    int offset = mListView.computeVerticalScrollOffset();
                    mListView.scrollBy(0, (int) y);
                    // If the list scrolled less than y because it reached its end, it is shrunk
                    // instead to topBound minus the screen height plus the list height. With a
                    // 2000 px screen, an 1800 px list and topBound 1200, that is 1000 px, which,
                    // for a list reaching the screen bottom, ends it at the keyboard's top.
                    if (mListView.computeVerticalScrollOffset() - offset < y) {

                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        int actualHeight = displaymetrics.heightPixels;

                        ViewGroup.LayoutParams params = getLayoutParams();
                        if (params != null) {
                            params.width = mListView.getWidth();
                            params.height = calculatorKeyboard.topBound - (actualHeight - mListView.getHeight());
                            mListView.setLayoutParams(params);
                        }
                    }
                }
            } else {
                // Losing focus only clears the input; hiding is left to other paths.
                calculatorKeyboard.clear();
            }
        });
    }

    private void addCalculatorToLayout() {
        calculatorKeyboard.setContext(this);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // Keyboard height is three quarters of the screen width. A 1080 px wide screen gives 810
        // px, and on a 2340 px tall screen topBound becomes 1530, the y the focus handler treats
        // as the keyboard's top.
        int calculatorKeyboardHeight = (int)(width * 0.75);

        RecyclerView.LayoutParams calcLayoutParams = new RecyclerView.LayoutParams(width, calculatorKeyboardHeight);

        calculatorKeyboard.topBound = height - calculatorKeyboardHeight;

        calculatorLayout.addView(calculatorKeyboard.view, calcLayoutParams);
        calculatorKeyboard.configure(calculatorLayout);
        // Starts hidden; only a field's focus shows it.
        calculatorKeyboard.hide();
    }


    public MPCalculatorKeyboard getCalculatorKeyboard() {
        return calculatorKeyboard;
    }

    protected void hideSoftKeyboard(){
        // Does nothing until hideController has recorded a view.
        if (focusedView != null) {
            focusedView.clearFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }
}
