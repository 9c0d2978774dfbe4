/*
 * Wraps an inflated keyboard view that holds ten digit image buttons, and drives its visibility
 * through a BottomSheetBehavior. The constructor only stores the view and theme manager, so the
 * caller must call configureButtons before configureOnClickListeners or applyCurrentTheme, because
 * those two read digitButtons. configure must run before show, hide or isShown, since all three
 * use stateController. Pressed buttons are dimmed by one shared touch listener, and a state
 * callback decides how the sheet reacts to drags.
 */
package com.jaltenia.moneyproandroid.calculatorKeyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class MPBaseKeyboard {
    protected final MPThemeManager themeManager;
    public View view;

    ImageButton[] digitButtons;

    MPBaseKeyboard(View view, MPThemeManager theme) {
        this.view = view;
        this.themeManager = theme;
    }

    protected void configureButtons() {

        // The array index equals the digit on the key, and applyCurrentTheme relies on this by
        // passing the index to imageCalculatorDigit.
        digitButtons = new ImageButton[10];
        digitButtons[0] = view.findViewById(R.id.digit_0);
        digitButtons[1] = view.findViewById(R.id.digit_1);
        digitButtons[2] = view.findViewById(R.id.digit_2);
        digitButtons[3] = view.findViewById(R.id.digit_3);
        digitButtons[4] = view.findViewById(R.id.digit_4);
        digitButtons[5] = view.findViewById(R.id.digit_5);
        digitButtons[6] = view.findViewById(R.id.digit_6);
        digitButtons[7] = view.findViewById(R.id.digit_7);
        digitButtons[8] = view.findViewById(R.id.digit_8);
        digitButtons[9] = view.findViewById(R.id.digit_9);
    }

    /**
     * One listener is shared by every button, and it reads the pressed view from the argument. Its
     * alpha values run from 0 to 255, so 128 shows a pressed key at about half opacity and 255
     * restores it.
     */
    View.OnTouchListener baseImageButtonOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ((ImageButton)v).setImageAlpha(128);
                    break;
                case MotionEvent.ACTION_UP:
                    ((ImageButton)v).setImageAlpha(255);
                    break;
            }
            // Returning false leaves the event unconsumed, so the button's own click handling
            // still runs after the alpha change.
            return false;
        }
    };

    protected void configureOnClickListeners() {
        for (ImageButton digitButton : digitButtons) {
            digitButton.setOnTouchListener(baseImageButtonOnTouchListener);
        }
    }

    public void applyCurrentTheme() {
        int colorCalculatorBackground = themeManager.colorCalculatorBackground();
        int colorCalculatorDigit = themeManager.colorCalculatorDigit();

        view.setBackgroundColor(colorCalculatorBackground);

        for (int i = 0; i < digitButtons.length; i++) {
            digitButtons[i].setBackgroundColor(colorCalculatorDigit);
            digitButtons[i].setImageDrawable(themeManager.imageCalculatorDigit(i));
        }
    }

    public int topBound;
    BottomSheetBehavior stateController;
    /**
     * Starts as HIDDEN and, after every callback, holds the state the sheet was in before the next
     * change; the drag rule below compares against it.
     */
    private int prevState = BottomSheetBehavior.STATE_HIDDEN;

    public void configure(LinearLayout calculatorView) {
        stateController = new BottomSheetBehavior<>();

        // BottomSheetBehavior.from throws IllegalArgumentException unless calculatorView's layout
        // params carry a BottomSheetBehavior, which means it must be a child of a
        // CoordinatorLayout.
        stateController = BottomSheetBehavior.from(calculatorView);
        stateController.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback(){
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState){
                // Dragging hides a settling sheet and keeps an expanded one open
                if (newState == BottomSheetBehavior.STATE_DRAGGING){
                    // If a drag starts while the sheet is still settling, the sheet is hidden. If
                    // it starts from EXPANDED, it is pushed back to EXPANDED, so the user cannot
                    // drag an open keyboard shut. A drag from any other state is left alone.
                    if (prevState == BottomSheetBehavior.STATE_SETTLING){
                        stateController.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    else if (prevState == BottomSheetBehavior.STATE_EXPANDED){
                        stateController.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                // This reads the controller's state instead of newState, so it picks up any state
                // set just above.
                prevState = stateController.getState();
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    public void show() {
        stateController.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hide() {
        stateController.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Only EXPANDED counts as shown, so a sheet that is settling, dragging or collapsed reports
     * false.
     */
    public boolean isShown() {
        int state = stateController.getState();
        return state == BottomSheetBehavior.STATE_EXPANDED;
    }
}
