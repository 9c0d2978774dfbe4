/*
 * Binds one online-banking account to a list row. configure fills in the name, the formatted
 * balance and a localized type label, colours the amount by balance type, and disables rows for
 * accounts the connect checker reports as connected. The disclosure indicator's visibility doubles
 * as the row's checked state: the selection methods toggle it, set it and read it back.
 * applyCurrentTheme recolours the title and type text from the theme manager.
 */
package onlineBanking.recyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.MPListItemViewHolder;

import onlineBanking.logic.IConnectChecker;
import onlineBanking.objects.MPOBAccount;

@TagPrefix(prefix = "OnlineBanking")
public class OBAccountListItemViewHolder extends MPListItemViewHolder {

    private final MPNumberFormatter formatter;
    private final IConnectChecker connectChecker;

    private final TextView mTitle;
    private final ImageButton mDisclosureIndicator;
    private final TextView mType;
    private final TextView mAmount;

    public OBAccountListItemViewHolder(View view, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager,
                                       MPNumberFormatter formatter, IConnectChecker connectChecker) {
        super(view, onClickListener, logger, themeManager);
        this.formatter = formatter;
        this.connectChecker = connectChecker;
        mTitle = view.findViewById(R.id.title);
        mDisclosureIndicator = view.findViewById(R.id.disclosure_indicator);
        mType = view.findViewById(R.id.type);
        mAmount = view.findViewById(R.id.amount);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        mTitle.setTextColor(themeManager.colorTint());
        // Alpha 0x80 (128 of 255) draws the type label at about half the opacity of the tint
        // colour used for the title.
        mType.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 0x80));
    }

    public void configure(MPOBAccount account) {
        mTitle.setText(account.getName());
        mAmount.setText(formatter.formatAmountJava(account.getBalance(), account.getCurrencyCode()));

        // String resource key derived from the account type, with a few special cases
        String typeKey = "OBAccountType" + account.getType().substring(0, 1).toUpperCase() + account.getType().substring(1);
        // The general key capitalises the first letter, so type "savings" gives
        // "OBAccountTypeSavings"; this needs a non-empty type, because substring(0, 1) requires at
        // least one character. "account" and "credit_card" are matched case-insensitively and
        // replaced with their own keys.
        if (account.getType().equalsIgnoreCase("account"))
        {
            typeKey = "AccountCellTitle";
        }
        else if (account.getType().equalsIgnoreCase("credit_card"))
        {
            typeKey = "BalanceTypeCreditCard";
        }

        // getIdentifier returns 0 when no string resource has that name, and the raw type text is
        // shown instead.
        int resourceId = itemView.getContext().getResources().getIdentifier(typeKey, "string", itemView.getContext().getPackageName());
        if (resourceId == 0)
            mType.setText(account.getType());
        else
            mType.setText(resourceId);

        mDisclosureIndicator.setBackground(themeManager.checkmarkIcon());

        int amountColour;
        // Balance type 0 gets the positive colour, and every other value gets the negative colour.
        if (account.getBalanceType() == 0) {
            amountColour = themeManager.colorPositiveValue();
        } else {
            amountColour = themeManager.colorNegativeValue();
        }
        mAmount.setTextColor(amountColour);

        // A connected account is disabled and drawn at 50% alpha; otherwise the row is enabled at
        // full alpha, which resets a row that an earlier configure call dimmed.
        boolean isConnected = connectChecker.isAccountConnected(account);
        itemView.setEnabled(!isConnected);
        itemView.setAlpha(isConnected ? 0.5f : 1f);
    }

    /**
     * Switches between VISIBLE and INVISIBLE; a GONE indicator becomes VISIBLE.
     */
    public void changeDisclosureIndicatorVisible() {
        mDisclosureIndicator.setVisibility((mDisclosureIndicator.getVisibility() == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setDisclosureIndicatorVisible(int visible) {
        mDisclosureIndicator.setVisibility(visible);
    }

    /**
     * Checked means exactly VISIBLE, so INVISIBLE and GONE both count as unchecked.
     */
    public boolean isChecked() {
        return (mDisclosureIndicator.getVisibility() == View.VISIBLE);
    }
}
