/*
 * List row describing an account balance. The title is the detail account name, or the plain
 * account name when the detail name is empty. The detail line is set by turning the account type
 * into a string resource name, looking it up at runtime, and showing the raw type when no resource
 * matches. Theming colors the detail line only when the layout has one.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class OBAccountListItemViewHolder extends MPListItemViewHolder {

    private final TextView mDetail;

    public OBAccountListItemViewHolder(View rootView, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(rootView, onClickListener, logger, themeManager);

        mDetail = (TextView) rootView.findViewById(R.id.detail);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        if (mDetail != null) {
            mDetail.setTextColor(themeManager.colorBudgetLightText());
        }
    }

    public void configure(MPBalance value) {
        if (!value.getObDetailAccountName().isEmpty()) {
            setTitle(value.getObDetailAccountName());
        } else {
            setTitle(value.getObAccountName());
        }

        String obAccountType;

        // The resource name is built by capitalizing the first letter of the type, so "loan"
        // becomes "OBAccountTypeLoan". An empty type gives an empty name.
        obAccountType = value.getObAccountType().isEmpty() ? "" : "OBAccountType" + value.getObAccountType().substring(0, 1).toUpperCase() + value.getObAccountType().substring(1);

        // These two types are matched ignoring case and override the built name with fixed
        // resource names.
        if (value.getObAccountType().equalsIgnoreCase("account")) {
            obAccountType = "AccountCellTitle";
        } else if (value.getObAccountType().equalsIgnoreCase("credit_card")) {
            obAccountType = "BalanceTypeCreditCard";
        }

        Resources resources = itemView.getContext().getResources();
        int resId = resources.getIdentifier(obAccountType, "string", itemView.getContext().getPackageName());

        // getIdentifier returns 0 when no string resource has that name, which includes the empty
        // name, so the raw type text is shown.
        if (resId == 0) {
            mDetail.setText(value.getObAccountType());
        } else {
            mDetail.setText(resId);
        }
    }
}
