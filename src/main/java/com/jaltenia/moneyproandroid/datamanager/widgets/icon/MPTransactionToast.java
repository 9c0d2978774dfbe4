/*
 * Shows a long-duration custom toast that summarises one transaction near the bottom of the
 * screen. show inflates the toast layout and fills the background, icon, title, date subtitle and
 * amount from the transaction and the theme manager. It picks the amount colours by whether the
 * transaction is income, widens the amount view to fit its text within fixed bounds, and then
 * displays the view through Toast.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;

import java.text.SimpleDateFormat;

public class MPTransactionToast {

    static public void show(MPTransactionBase transaction, LayoutInflater inflater, Context context, MPThemeManager themeManager, MPIconManager iconManager, CategoryInteractor categoryInteractor, MPBalanceLogic balanceLogic) {

        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied to the view.
        View layout =inflater.inflate(R.layout.toast_transaction,null);

        ImageView background = layout.findViewById(R.id.background);
        ImageView icon = layout.findViewById(R.id.icon);
        TextView title = layout.findViewById(R.id.title);
        TextView subtitle = layout.findViewById(R.id.subtitle);
        ImageView transactionState = layout.findViewById(R.id.type);
        TextView amount = layout.findViewById(R.id.amount);

        // Leaves out the year for dates in the current year. SimpleDateFormat uses the default
        // locale, and LLL gives the short standalone month name.
        String format = MPDateUtils.isCurrentYear(transaction.getDate()) ? "LLL d" : "LLL d, yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        String subtitleString = sdf.format(transaction.getDate());

        background.setImageDrawable(themeManager.imageBackground());
        icon.setImageDrawable(transaction.transactionImage(categoryInteractor, balanceLogic, themeManager, iconManager));
        title.setText(transaction.titleString(balanceLogic, categoryInteractor));
        title.setTextColor(themeManager.colorTint());
        subtitle.setText(subtitleString);
        // The subtitle colour and the state icon are the same for every transaction.
        subtitle.setTextColor(themeManager.colorTransactionStateRegistered());
        transactionState.setImageDrawable(themeManager.transactionStateClearedSmallIcon());
        amount.setText(transaction.sumString(balanceLogic));

        // Income selects the positive colour pair; every other transaction gets the negative pair.
        if (transaction.isIncome()) {
            amount.setBackground(themeManager.drawableForSimpleButton(themeManager.colorPositiveValue()));
            amount.setTextColor(themeManager.colorPositiveSumText());
        } else {
            amount.setBackground(themeManager.drawableForSimpleButton(themeManager.colorNegativeValue()));
            amount.setTextColor(themeManager.colorNegativeSumText());
        }


        // Pixels per dp, used below to convert every dp size to pixels.
        final float scale = context.getResources().getDisplayMetrics().density;

        // Uses a 16dp medium sans-serif paint, so that measureText gives the pixel width of the
        // amount string.
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(16 * scale);
        textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        // Clamps the text width plus 16dp of padding between 75dp and 140dp. At density 2, text
        // 100px wide gives 132, which stays under 280 but rises to the 150 minimum; text 300px
        // wide gives 332, which is capped at 280.
        float width = Math.max(75 * scale, Math.min(textPaint.measureText(transaction.sumString(balanceLogic)) + 16 * scale, 140 * scale));
        ViewGroup.LayoutParams amountLayoutParams = amount.getLayoutParams();
        amountLayoutParams.width = (int) Math.floor(width);
        amount.setLayoutParams(amountLayoutParams);


        Toast toast = new Toast(context);
        // Lifts the toast 65dp above the bottom edge.
        int yOffset = (int) (65 * scale);
        toast.setGravity(Gravity.BOTTOM, 0, yOffset);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }
}
