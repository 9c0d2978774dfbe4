/*
 * Binds one online-banking provider to a list row. configure fills the title, the source label and
 * the logo. The two theme methods run the base styling first, then recolor the title and
 * description and swap the disclosure-indicator drawable. The four views are looked up once and
 * reused on every rebind.
 */
package onlineBanking.recyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.MPListItemViewHolder;

import onlineBanking.objects.MPOBProvider;
import onlineBanking.utils.OnlineBankingUtils;

@TagPrefix(prefix = "OnlineBanking")
public class OBProviderListItemViewHolder extends MPListItemViewHolder {

    /**
     * Set once in the constructor; findViewById yields null when the row layout lacks the id, and
     * the later setters would then throw NullPointerException.
     */
    private final ImageView mLogo;
    private final TextView mTitle;
    private final TextView mDescription;
    private final ImageView mDisclosureIndicator;

    @Override
    public void applyCurrentTheme() {
        // The base styling runs first, so the colors and drawable set below are applied after it.
        super.applyCurrentTheme();
        mTitle.setTextColor(themeManager.colorTint());
        mDescription.setTextColor(themeManager.colorTint());
        mDisclosureIndicator.setImageDrawable(themeManager.disclosureIndicator());
    }

    @Override
    public void applyAWSTheme() {
        super.applyAWSTheme();
        // The color comes from the static awsColor, while the indicator still comes from the
        // injected themeManager instance.
        mTitle.setTextColor(MPThemeManager.awsColor());
        mDescription.setTextColor(MPThemeManager.awsColor());
        mDisclosureIndicator.setImageDrawable(themeManager.awsDisclosureIndicator());
    }

    public OBProviderListItemViewHolder(final View itemView, final View.OnClickListener itemClickListener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, itemClickListener, logger, themeManager);
        mLogo = itemView.findViewById(R.id.logo);
        mTitle = itemView.findViewById(R.id.title);
        mDescription = itemView.findViewById(R.id.description);
        mDisclosureIndicator = itemView.findViewById(R.id.disclosure_indicator);
    }

    public void configure(MPOBProvider provider) {
        mTitle.setText(provider.getName());
        // The description line is the provider's source turned into a display name by the Kotlin
        // companion helper; configure leaves all colors to the theme methods.
        mDescription.setText(OnlineBankingUtils.Companion.getNameForSource(provider.getSource()));
        mLogo.setImageDrawable(provider.image(itemView.getContext(), themeManager));
    }

    public void setDisclosureIndicatorVisibility(int visibility) {
        mDisclosureIndicator.setVisibility(visibility);
    }
}
