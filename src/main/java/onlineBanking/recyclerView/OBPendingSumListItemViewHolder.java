/*
 * Shows a fixed total-pending title with a pending amount and a balance, both formatted by the
 * shared number formatter in the caller's currency. The caller can set the width of the amount
 * label, but the width stays within fixed bounds.
 */
package onlineBanking.recyclerView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix;
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder;

@TagPrefix(prefix = "OnlineBanking")
public class OBPendingSumListItemViewHolder extends MPBaseListItemViewHolder {
	private final TextView mTitle;
	private final TextView mBalanceAmount;
	private final MPNumberFormatter formatter;
	private final TextView mAmount;

	public OBPendingSumListItemViewHolder(View v, MPThemeManager themeManager, MPNumberFormatter formatter) {
		super(v, null, themeManager);

		this.formatter = formatter;
		mTitle = v.findViewById(R.id.title);
		mAmount = v.findViewById(R.id.amount);
		mBalanceAmount = (TextView) v.findViewById(R.id.balance_amount);
		
		mTitle.setText(R.string.TotalPending);
	}

	@Override
	public void applyCurrentTheme() {
		super.applyCurrentTheme();

		mTitle.setTextColor(themeManager.colorTint());
		mBalanceAmount.setTextColor(themeManager.colorTint());
		mAmount.setTextColor(themeManager.colorTint());
		// The amount label gets a button-style background drawn in the placeholder color.
		mAmount.setBackground(themeManager.drawableForSimpleButton(themeManager.colorPlaceholder()));
	}
	
	public void configure(double pendingAmount, double balance, String currencyCode) {
		mAmount.setText(formatter.formatAmountJava(pendingAmount, currencyCode));
		mBalanceAmount.setText(formatter.formatAmountJava(balance, currencyCode));
	}

	public void setAmountWidth(float width) {
		float density = itemView.getResources().getDisplayMetrics().density;
		// Clamps the width to between 75 and 140 dp in pixels. At density 2, a width of 400
		// becomes 280 and a width of 100 becomes 150.
		width = Math.max(75 * density, Math.min(width, 140 * density));

		ViewGroup.LayoutParams lp = mAmount.getLayoutParams();
		// Rounds up so the clamped width does not drop a fractional pixel.
		lp.width = (int)Math.ceil(width);
		mAmount.setLayoutParams(lp);
	}
}
