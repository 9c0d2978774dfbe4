package com.jaltenia.moneyproandroid.ImageViewer;

import android.view.View;

/**
 * Pairs an attachment's primary key (the attachment's text key) with its prebuilt page view. pk
 * is null when the intent gave no key.
 */
public class ImagePage {
    String pk;
    View page;

    public ImagePage(String pk, View page) {
        this.pk = pk;
        this.page = page;
    }

    public String getPk() {
        return pk;
    }

    public View getPage() {
        return page;
    }
}
