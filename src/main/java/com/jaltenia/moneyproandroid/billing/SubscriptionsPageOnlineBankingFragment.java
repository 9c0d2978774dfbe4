/*
 * Shows the online banking subscription page. Its one interactive element is a providers button,
 * styled as an underlined link in regular weight, that opens the provider search screen.
 */
package com.jaltenia.moneyproandroid.billing;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity;

public class SubscriptionsPageOnlineBankingFragment extends Fragment {
    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments back.
     */
    public static SubscriptionsPageOnlineBankingFragment newInstance() {
        SubscriptionsPageOnlineBankingFragment fragment = new SubscriptionsPageOnlineBankingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscriptions_page_online_banking, container, false);

        Button providersButton = view.findViewById(R.id.providers_button);
        // OR-ing in the underline flag keeps any paint flags the button already had.
        providersButton.setPaintFlags(providersButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // A null typeface with NORMAL style falls back to the default typeface in regular weight,
        // overriding any bold style set elsewhere.
        providersButton.setTypeface(null, Typeface.NORMAL);
        providersButton.setOnClickListener(v -> {
            Intent nextIntent = new Intent(getContext(), ProviderSearchActivity.class);
            // Intent extras are looked up by exact key string, so this key must match what the
            // search screen reads.
            nextIntent.putExtra("ProviderSearchActivity.IsCheck", true);
            startActivity(nextIntent);
        });

        return view;
    }
}
