/*
 * Lays out a list of image attachments as square thumbnails in a GridLayout, four per row, sized
 * from the screen width and density. configure rebuilds the grid from scratch on each call. Every
 * thumbnail shares one click listener and gets its list index as its view id, so the listener can
 * tell which attachment was tapped. applyCurrentTheme adds the placeholder colour to the title on
 * top of the base theming.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.List;

public class AttachmentsListItemViewHolder extends MPListItemViewHolder {
    private final GridLayout mGrid;
    private final Context applicationContext;

    public AttachmentsListItemViewHolder(View itemView, Context applicationContext, ILogger iLogger, MPThemeManager themeManager) {
        // No row click listener is passed to the base class. Clicks are handled per thumbnail in
        // configure.
        super(itemView, null, iLogger, themeManager);
        mGrid = itemView.findViewById(R.id.grid);

        this.applicationContext = applicationContext;
    }

    /**
     * Calls the base theming first, so the placeholder title colour here wins over whatever the
     * base class sets.
     */
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        setTitleColor(themeManager.colorPlaceholder());
    }

    public void configure(List<MPImageAttachment> attachments, View.OnClickListener onAttachmentClickListener) {
        // Clears the grid first so that calling configure again replaces the old thumbnails
        // instead of adding more. An empty list leaves the grid empty.
        mGrid.removeAllViewsInLayout();

        // Worked example at density 2 and 1080 px width: margin = round(6) = 6, padding = 30,
        // thumbnail = round((1080 - 48 - 60) / 4) = 243 px square.
        float scale = applicationContext.getResources().getDisplayMetrics().density;
        int marginBetweenImages = Math.round(3 * scale);
        float screenWidth = applicationContext.getResources().getDisplayMetrics().widthPixels;
        float containerPadding = 15 * scale;
        // Four thumbnails per row, each with a margin on both sides
        int thumbnailWidth = Math.round((screenWidth - (8 * marginBetweenImages) - ((2 * containerPadding))) / 4);

        int column = 0;
        int row = 0;
        int i = 0;
        for (MPImageAttachment attachment : attachments) {
            ImageView image = new ImageView(itemView.getContext());
            image.setImageDrawable(attachment.picture());

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(column);
            params.rowSpec = GridLayout.spec(row);
            params.width = thumbnailWidth;
            params.height = thumbnailWidth;
            params.setMargins(marginBetweenImages, marginBetweenImages, marginBetweenImages, marginBetweenImages);
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Ids run 0, 1, 2 and so on in list order, which matches each attachment's index.
            image.setId(i++);
            image.setOnClickListener(onAttachmentClickListener);

            mGrid.addView(image);

            // Wraps to the next row after four columns. For example, the fifth attachment (index
            // 4) lands at row 1, column 0.
            column++;
            if (column == 4) {
                row++;
                column = 0;
            }
        }
    }
}
