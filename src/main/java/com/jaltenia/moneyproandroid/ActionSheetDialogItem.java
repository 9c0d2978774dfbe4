/*
 * Holds one action sheet row: a style code, a title and an int tag, all set once by the
 * constructor. ActionSheetDialog.create branches on the style and passes the whole item back to
 * the selection listener, where the tag can identify the chosen action.
 */
package com.jaltenia.moneyproandroid;

public class ActionSheetDialogItem {

    public static final int ITEM_STYLE_DEFAULT = 0;
    public static final int ITEM_STYLE_CANCEL = 1;
    public static final int ITEM_STYLE_DESTRUCTIVE = 2;
    public static final int ITEM_STYLE_HEADER = 4;
    public static final int ITEM_STYLE_TEXT = 3;
    public static final int ITEM_STYLE_DIVIDER = 5;

    private int mStyle;
    private CharSequence mTitle;
    private int mTag;

    public ActionSheetDialogItem(int style, CharSequence title, int tag) {
        mStyle = style;
        mTitle = title;
        mTag = tag;
    }

    public int getStyle() {
        return mStyle;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public int getTag() {
        return mTag;
    }

}
