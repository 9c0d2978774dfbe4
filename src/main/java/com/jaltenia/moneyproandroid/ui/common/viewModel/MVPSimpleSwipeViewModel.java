package com.jaltenia.moneyproandroid.ui.common.viewModel;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Row with a title and swipe buttons. The handler gets the row's list position when the row is
 * tapped; each swipe item carries its own click listener.
 */
public class MVPSimpleSwipeViewModel extends MVPBaseCellViewModel {

    public interface Handler {
        void onClick(int position);
    }

    /**
     * One swipe button: its icon and what a tap on it does.
     */
    public static class SwipeItem {
        private final Drawable drawable;
        private final View.OnClickListener listener;

        public SwipeItem(Drawable drawable, View.OnClickListener listener) {
            this.drawable = drawable;
            this.listener = listener;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public View.OnClickListener getListener() {
            return listener;
        }
    }

    private String title = "";
    private Handler handler = null;
    private List<SwipeItem> swipeItems = new ArrayList<>();

    public MVPSimpleSwipeViewModel() { }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public List<SwipeItem> getSwipeItems() {
        return swipeItems;
    }

    public void setSwipeItems(List<SwipeItem> swipeItems) {
        this.swipeItems = swipeItems;
    }
}
