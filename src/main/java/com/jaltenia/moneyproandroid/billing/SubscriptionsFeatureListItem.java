package com.jaltenia.moneyproandroid.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;

/**
 * One feature row of the subscription dialog's features page (list_item_subscriptions_feature).
 * SubscriptionsPageFeaturesFragment fills the three views directly.
 */
public class SubscriptionsFeatureListItem extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView title;
    public final TextView text;

    public SubscriptionsFeatureListItem(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        text = itemView.findViewById(R.id.text);
    }
}
