/*
 * List row with a title, a switch, an error indicator and a detail line. The constructor looks up
 * the switcher, error_indicator and detail ids in the row view, so the layout must contain all
 * three. Theme application tints the switch track and thumb from the theme manager and colors the
 * detail text. Callers drive the switch state and its listener through setters, and can fade the
 * whole row with setAlpha.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

/*
Switch widget with title
 */
public class SwitchListItemViewHolder extends MPListItemViewHolder {

    private final SwitchCompat mSwitch;
    public TextView errorIndicator;
    public TextView detail;

    public SwitchListItemViewHolder(View itemView, View.OnClickListener clickListener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, clickListener, logger, themeManager);

        mSwitch = itemView.findViewById(R.id.switcher);
        errorIndicator = itemView.findViewById(R.id.error_indicator);
        // The indicator always reads "!". Callers decide when it shows through the public field.
        errorIndicator.setText("!");
        detail = itemView.findViewById(R.id.detail);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mSwitch.setTrackTintList(themeManager.colorsForSwitchTrack());
        mSwitch.setThumbTintList(themeManager.colorsForSwitchThumb());

        // The detail color comes from a fixed color resource, not from the theme manager, so it is
        // the same in every theme.
        detail.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.dialog_destructive));
    }

    @Override
    public void applyAWSTheme() {
        super.applyAWSTheme();
    }

    public void setSwitchEnabled(boolean enabled) {

        mSwitch.setEnabled(enabled);
    }

    public void setSwitchChecked(boolean checked) {

        mSwitch.setChecked(checked);
    }

    public boolean getSwitchChecked() {

        return mSwitch.isChecked();
    }

    /**
     * CompoundButton notifies this listener on any state change. A later setSwitchChecked that
     * changes the state therefore also reaches it, not only user taps.
     */
    public void setSwitcherOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
    }

    public void setAlpha(float alpha) {
        itemView.setAlpha(alpha);
    }
}
