package com.jaltenia.moneyproandroid.ImageViewer;

import android.view.View;

/**
 * Pairs an attachment's primary key with its prebuilt page view. pk is 0 when the intent gave no
 * key.
 */
public class ImagePage {
    int pk;
    View page;

    public ImagePage(int pk, View page) {
        this.pk = pk;
        this.page = page;
    }

    public int getPk() {
        return pk;
    }

    public View getPage() {
        return page;
    }
}
