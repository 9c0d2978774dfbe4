/*
 * Static page that inflates fragment_subscriptions_page_sync and keeps no state of its own.
 */
package com.jaltenia.moneyproandroid.ui.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jaltenia.moneyproandroid.R;

/**
 * A page of the subscriptions dialog; it shows its layout only and takes no arguments.
 */
public class SubscriptionsPageSyncFragment extends Fragment {
    public static SubscriptionsPageSyncFragment newInstance() {
        SubscriptionsPageSyncFragment fragment = new SubscriptionsPageSyncFragment();
        // The empty bundle gives getArguments a non-null value, though nothing here reads it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager itself adds the returned view to
        // container.
        return inflater.inflate(R.layout.fragment_subscriptions_page_sync, container, false);
    }
}
