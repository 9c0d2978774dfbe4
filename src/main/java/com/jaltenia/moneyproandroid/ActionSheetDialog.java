/*
 * Builds an action sheet dialog that sits at the bottom of the screen. It shows a list of
 * ActionSheetDialogItem rows followed by a fixed Cancel button. The static create method is the
 * only way to get an instance. It inflates dialog_action_sheet and turns each item into a button,
 * a plain text row, a bold header row or an empty divider gap. It picks rounded backgrounds by
 * looking at each row's neighbours, and it stores the item on each view as that view's tag.
 * Tapping a button row passes that item to the OnItemSelectListener and then dismisses the dialog,
 * while Cancel only cancels. The dialog's own tag is a separate slot that callers can use to tell
 * sheets apart in a shared callback.
 */
package com.jaltenia.moneyproandroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ActionSheetDialog extends Dialog {

    /**
     * Set only inside create. If the caller passes null, it stays null, and tapping a button row
     * then throws NullPointerException.
     */
    private OnItemSelectListener onItemSelectListener;

    /**
     * Attached only to button rows. The view's tag is the ActionSheetDialogItem that create stored
     * on it, so the listener gets the original item. The listener runs before dismiss, while the
     * dialog is still showing.
     */
    private final View.OnClickListener onItemOnClickListener = v -> {
        onItemSelectListener.onItemSelect(ActionSheetDialog.this, (ActionSheetDialogItem) v.getTag());
        dismiss();
    };

    /**
     * Cancel goes through cancel() rather than the item listener, so choosing Cancel never reaches
     * onItemSelect.
     */
    private final View.OnClickListener cancelClickListener = v -> cancel();

    public interface OnItemSelectListener {
        void onItemSelect(ActionSheetDialog dialog, ActionSheetDialogItem item);
    }

    /**
     * A caller-owned value, unrelated to the per-row view tags; the dialog itself never reads it.
     */
    private Object mTag;

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * Private so that instances come only from create, which fills in the content and the
     * listener.
     */
    private ActionSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Rows appear in array order, followed by the Cancel button. An empty array gives a sheet that
     * holds only Cancel.
     */
    public static ActionSheetDialog create(Context context, ActionSheetDialogItem[] items, OnItemSelectListener onItemSelectListener) {
        ActionSheetDialog dialog = new ActionSheetDialog(context, R.style.ActionSheetDialog);
        dialog.setContentView(R.layout.dialog_action_sheet);
        dialog.onItemSelectListener = onItemSelectListener;

        LinearLayout container = dialog.findViewById(R.id.container);

        for (int i = 0; i < items.length; i++) {
            View itemView;
            // A text row is a LinearLayout wrapping a centered TextView. It has no click listener,
            // so tapping it selects nothing.
            if( items[i].getStyle() == ActionSheetDialogItem.ITEM_STYLE_TEXT ) {
                LinearLayout layout = new LinearLayout( context );
                itemView = layout;
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                itemParams.setMargins(0, 0, 0, 1);
                itemView.setLayoutParams(itemParams);

                TextView textView = new TextView(context);
                // A SpannableString title keeps its spans and gets LinkMovementMethod, so any
                // clickable spans in it respond to taps. Any other CharSequence title is set as
                // plain text.
                if (items[i].getTitle() instanceof SpannableString)  {
                    textView.setText(items[i].getTitle(), TextView.BufferType.SPANNABLE);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    textView.setText(items[i].getTitle());
                }
                textView.setTextColor(ContextCompat.getColor(context, R.color.dialog_message));
                textView.setTextSize(17);
                textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                textView.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // Insets of 8dp on the left and right and 16dp on the top and bottom, converted to
                // pixels. At density 2.0 that gives 16px and 32px.
                textParams.setMargins(
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics())),
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics())),
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics())),
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()))
                );
                textView.setLayoutParams(textParams);
                layout.addView(textView);
            } else if( items[i].getStyle() == ActionSheetDialogItem.ITEM_STYLE_HEADER ) {
                LinearLayout layout = new LinearLayout( context );
                itemView = layout;
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                itemParams.setMargins(0, 0, 0, 1);
                itemView.setLayoutParams(itemParams);
                TextView textView = new TextView(context);
                if (items[i].getTitle() instanceof SpannableString)  {
                    textView.setText(items[i].getTitle(), TextView.BufferType.SPANNABLE);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    textView.setText(items[i].getTitle());
                }
                textView.setTextColor(ContextCompat.getColor(context, R.color.black));
                textView.setTextSize(19);
                textView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                textParams.setMargins(
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics())),
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics())),
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics())),
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()))
                );
                textView.setLayoutParams(textParams);
                layout.addView(textView);
            } else if( items[i].getStyle() == ActionSheetDialogItem.ITEM_STYLE_DIVIDER ) {
                LinearLayout layout = new LinearLayout( context );
                itemView = layout;
            } else {
                // Every other style becomes a clickable button, including ITEM_STYLE_CANCEL and
                // any unknown code. Only ITEM_STYLE_DESTRUCTIVE changes the button's text color.
                Button item = new Button(context);
                itemView = item;

                item.setText(items[i].getTitle());
                if (items[i].getStyle() == ActionSheetDialogItem.ITEM_STYLE_DESTRUCTIVE) {
                    item.setTextColor(ContextCompat.getColor(context, R.color.dialog_destructive));
                } else {
                    item.setTextColor(ContextCompat.getColor(context, R.color.dialog_default));
                }
                item.setTextSize(21);
                item.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                item.setAllCaps(false);
                item.setGravity(Gravity.CENTER);
                item.setOnClickListener(dialog.onItemOnClickListener);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 57, context.getResources().getDisplayMetrics()))
                );
                itemParams.setMargins(0, 0, 0, 1);
                itemView.setLayoutParams(itemParams);
            }
            // Backgrounds follow the dividers. A run of rows between dividers, or between a
            // divider and an edge of the sheet, gets top, middle and bottom shapes, and a row
            // alone in its run gets the single shape. Example: for [HEADER, DEFAULT, DIVIDER,
            // DESTRUCTIVE], HEADER gets the top shape. DEFAULT gets the bottom shape because a
            // divider follows it. DESTRUCTIVE is the last row and a divider precedes it, so it
            // gets the single shape.
            if (items.length == 1) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.action_sheet_single_item));
            } else if( items[i].getStyle() != ActionSheetDialogItem.ITEM_STYLE_DIVIDER ) {
                // Reading index i+1 is in bounds here because items.length is at least 2 in this
                // branch.
                if (i == 0) {
                    if( items[i + 1].getStyle() == ActionSheetDialogItem.ITEM_STYLE_DIVIDER ) {
                        itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.action_sheet_single_item));
                    } else {
                        itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.action_sheet_top_item));
                    }
                } else if (i == items.length - 1) {
                    if( items[i - 1].getStyle() == ActionSheetDialogItem.ITEM_STYLE_DIVIDER ) {
                        itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.action_sheet_single_item));
                    } else {
                        itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.action_sheet_bottom_item));
                    }
                } else {
                    if( items[i + 1].getStyle() == ActionSheetDialogItem.ITEM_STYLE_DIVIDER && items[i - 1].getStyle() == ActionSheetDialogItem.ITEM_STYLE_DIVIDER) {
                        itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.action_sheet_single_item));
                    } else if( items[i + 1].getStyle() == ActionSheetDialogItem.ITEM_STYLE_DIVIDER ) {
                        itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.action_sheet_bottom_item));
                    } else if( items[i - 1].getStyle() == ActionSheetDialogItem.ITEM_STYLE_DIVIDER ) {
                        itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.action_sheet_top_item));
                    } else {
                        itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.action_sheet_middle_item));
                    }
                }
            }
            // These params replace the ones each branch set. A button's fixed 57dp height
            // therefore becomes wrap_content, and the minimum height below sets the row's size
            // instead; the 1px bottom margin stays.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            itemParams.setMargins(0, 0, 0, 1);
            itemView.setLayoutParams(itemParams);
            if( items[i].getStyle() != ActionSheetDialogItem.ITEM_STYLE_DIVIDER ) {
                // A 57dp minimum converted through density; at density 3.0 this is
                // Math.round(171.0) = 171px.
                itemView.setMinimumHeight(Math.round(57.0f * context.getResources().getDisplayMetrics().density));
            } else {
                // A divider row only needs a 10dp gap, which is 30px at density 3.0.
                itemView.setMinimumHeight(Math.round(10.000f * context.getResources().getDisplayMetrics().density));
            }
            // Storing the item on the view lets onItemOnClickListener recover it without keeping
            // an index.
            itemView.setTag(items[i]);

            container.addView(itemView);
        }

        // The Cancel button is always appended last. It has its own background and 8dp margins
        // above and below, which set it apart from the item rows.
        Button cancelItem = new Button(context);
        cancelItem.setText(context.getString(R.string.CancelButtonTitle));
        cancelItem.setTextColor(ContextCompat.getColor(context, R.color.dialog_default));
        cancelItem.setTextSize(21);
        cancelItem.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        cancelItem.setAllCaps(false);
        cancelItem.setGravity(Gravity.CENTER);
        cancelItem.setBackground(ContextCompat.getDrawable(context, R.drawable.action_sheet_cancel_item));
        LinearLayout.LayoutParams cancelItemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 57, context.getResources().getDisplayMetrics()))
        );
        cancelItemParams.setMargins(
                0,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics())),
                0,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()))
        );
        cancelItem.setLayoutParams(cancelItemParams);
        cancelItem.setOnClickListener(dialog.cancelClickListener);
        container.addView(cancelItem);

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException. The dialog window copies the width attribute of the activity's
        // window.
        dialog.getWindow().getAttributes().width = ((Activity)context).getWindow().getAttributes().width;
        // Anchors the sheet to the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

}
