/*
 * Shows a fixed, scrolling list of five subscription features, each with an image, a title and a
 * body text taken from app resources. onCreateView inflates the page and attaches a vertical
 * LinearLayoutManager and the inner adapter to the list. The adapter builds each row from the
 * list_item_subscriptions_feature layout. It picks the drawable and strings for a row from its
 * position alone, so there is no data model behind the list.
 */
package com.jaltenia.moneyproandroid.ui.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.billing.SubscriptionsFeatureListItem;

public class SubscriptionsPageFeaturesFragment extends Fragment {

    private RecyclerView listView;

    /**
     * The argument Bundle is empty and is never read back, so every instance shows the same
     * content.
     */
    public static SubscriptionsPageFeaturesFragment newInstance() {
        SubscriptionsPageFeaturesFragment fragment = new SubscriptionsPageFeaturesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only forwards to the superclass; no state is restored from savedInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscriptions_page_features, container, false);

        // listView is stored in a field because the adapter later inflates its rows against it.
        listView = view.findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(new ListViewAdapter());

        return view;
    }

    /**
     * This inner class is non-static so that it can reach getLayoutInflater() and listView on the
     * enclosing fragment.
     */
    private class ListViewAdapter extends RecyclerView.Adapter<SubscriptionsFeatureListItem> {
        @Override
        public SubscriptionsFeatureListItem onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing attachToRoot as false is required, because RecyclerView attaches the row
            // itself and would fail if the view already had a parent.
            View view = getLayoutInflater().inflate(R.layout.list_item_subscriptions_feature, listView, false);
            return new SubscriptionsFeatureListItem(view);
        }

        @Override
        public void onBindViewHolder(SubscriptionsFeatureListItem holder, int position) {
            // The positions do not follow the resource numbering: position 2 shows the page-3
            // image and text, and position 3 shows page 2. The on-screen order is therefore 0, 1,
            // 3, 2, 4. Position 1 uses the UnlockTextPage1_2 string.
            switch (position) {
                case 0: {
                    holder.image.setImageResource(R.drawable.img_unlock_page_0);
                    holder.title.setText(R.string.UnlockTitlePage0);
                    holder.text.setText(R.string.UnlockTextPage0);
                    break;
                }
                case 1: {
                    holder.image.setImageResource(R.drawable.img_unlock_page_1);
                    holder.title.setText(R.string.UnlockTitlePage1);
                    holder.text.setText(R.string.UnlockTextPage1_2);
                    break;
                }
                case 2: {
                    holder.image.setImageResource(R.drawable.img_unlock_page_3);
                    holder.title.setText(R.string.UnlockTitlePage3);
                    holder.text.setText(R.string.UnlockTextPage3);
                    break;
                }
                case 3: {
                    holder.image.setImageResource(R.drawable.img_unlock_page_2);
                    holder.title.setText(R.string.UnlockTitlePage2);
                    holder.text.setText(R.string.UnlockTextPage2);
                    break;
                }
                case 4: {
                    holder.image.setImageResource(R.drawable.img_unlock_page_4);
                    holder.title.setText(R.string.UnlockTitlePage4);
                    holder.text.setText(R.string.UnlockTextPage4);
                    break;
                }
            }
        }

        /**
         * This count must match the switch cases. A position above 4 would hit no case, and the
         * recycled holder would keep whatever content it was last bound to.
         */
        @Override
        public int getItemCount() {
            return 5;
        }
    }
}
