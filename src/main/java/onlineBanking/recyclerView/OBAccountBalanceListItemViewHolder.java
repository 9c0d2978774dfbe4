/*
 * Fills one balance row. Online-banking balances get an account-name title and a detail line with
 * a localized account-type label found by resource name. Other balances hide the detail line and
 * show a connect-bank title. The detail view may be missing from the layout, so theming and the
 * detail setters skip it when it is null.
 */
package onlineBanking.recyclerView;

import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.MPListItemViewHolder;

@TagPrefix(prefix = "OnlineBanking")
public class OBAccountBalanceListItemViewHolder extends MPListItemViewHolder {
	private final TextView mDetail;

	public OBAccountBalanceListItemViewHolder(View v,
											  View.OnClickListener listener,
											  ILogger logger,
											  MPThemeManager themeManager) {
		super(v, listener, logger, themeManager);
		mDetail = (TextView) v.findViewById(R.id.detail);
	}

	@Override
	public void applyCurrentTheme() {
		super.applyCurrentTheme();

		if (mDetail != null)
			mDetail.setTextColor(themeManager.colorBudgetLightText());
	}
	
	public void setDetail(CharSequence detail) {
		if (mDetail == null)
			return; 
		mDetail.setText(detail);
	}
	
	public void setDetail(int resId) {
		if (mDetail == null)
			return; 
		mDetail.setText(resId);
	}
	
	public void configure(MPBalance balance) {
		if (balance.isOBAccount()) {
			mDetail.setVisibility(View.VISIBLE);
			
			String accountName;
			if (!balance.getObDetailAccountName().isEmpty())
				accountName = balance.getObDetailAccountName();
			else
				accountName = balance.getObAccountName();
			
			setTitle(accountName);
			
			// Builds a string resource name from the type with its first letter upper-cased, so
			// "loan" becomes "OBAccountTypeLoan".
			String accountTypeString = "OBAccountType".concat(balance.getObAccountType().substring(0, 1).toUpperCase()).concat(balance.getObAccountType().substring(1));
			// The types account and credit_card, matched case-insensitively, use existing labels
			// instead of the built name.
			if (balance.getObAccountType().equalsIgnoreCase("account"))
				accountTypeString = "AccountCellTitle";
			else if (balance.getObAccountType().equalsIgnoreCase("credit_card"))
				accountTypeString = "BalanceTypeCreditCard";
			
			// getIdentifier returns 0 when no string resource has that name, and that result
			// selects the fallback below.
			int id = itemView.getContext().getResources().getIdentifier(accountTypeString, "string", itemView.getContext().getPackageName());			
			if (id == 0) {
				// Shows the raw type text when no label exists for it.
				setDetail(balance.getObAccountType());
			}
			else {
				setDetail(id);
			}
		}
		else {
			if (mDetail != null)
				mDetail.setVisibility(View.GONE);
			
			setTitle(R.string.ConnectBankCellTitle);			
		}
	}
}
