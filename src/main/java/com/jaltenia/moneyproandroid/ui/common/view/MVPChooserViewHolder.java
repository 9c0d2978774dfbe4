/*
 * Binds a title label and a side button to an MVPChooserModel, and opens a list dialog for picking
 * one of the model's items. The constructor makes a title tap show the single
 * ChooseDialogFragment. updateWithModel stores the model, and invalidate() redraws the label and
 * icon and pushes items, context and a pick listener into that fragment. A pick in the dialog
 * reports the chosen string to the model's Holder and closes the dialog. The side button asks the
 * Holder to clear only when something is selected.
 */
package com.jaltenia.moneyproandroid.ui.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChooserModel;

import java.util.ArrayList;
import java.util.List;

public class MVPChooserViewHolder {

    private final Context applicationContext;
    private final MPThemeManager themeManager;

    /**
     * Null until updateWithModel runs; invalidate() reads it, so calling invalidate() first
     * throws.
     */
    private MVPChooserModel model;

    private final TextView mTitle;
    private final ImageButton mButton;

    /**
     * One fragment is reused for every opening; invalidate() replaces its fields each time.
     */
    private final ChooseDialogFragment dialogFragment;

    public MVPChooserViewHolder(final View view,
                                Context applicationContext,
                                MPThemeManager themeManager) {
        this.applicationContext = applicationContext;
        this.themeManager = themeManager;

        mTitle = view.findViewById(R.id.title);
        mButton = view.findViewById(R.id.button);
        // Removes the default button background so only the icon set in invalidate() shows.
        mButton.setBackground(null);

        dialogFragment = new ChooseDialogFragment(themeManager);
        mTitle.setOnClickListener(view1 -> {
            // The context passed in must be a FragmentActivity, or this cast throws on click.
            // showNow adds the fragment at once, so a quick second tap finds it added.
            if (!dialogFragment.isAdded()) {
                dialogFragment.showNow(((FragmentActivity) applicationContext).getSupportFragmentManager(), "Chooser");
            }
        });
    }

    public void updateWithModel(MVPChooserModel model) {
        this.model = model;
        invalidate();
    }

    public void invalidate() {
        // Selected: item text in the full tint with a clear icon. NONE (-1): the not-used string
        // at half alpha (128 of 255) with a disclosure icon.
        if (model.getSelectedIndex() != MVPChooserModel.NONE) {
            mTitle.setText(model.getSelectedItem());
            mTitle.setTextColor(themeManager.colorTint());
            mButton.setImageDrawable(themeManager.clearIcon());
        } else {
            mTitle.setText(R.string.CsvPrameterNotUse);
            mTitle.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128));
            mButton.setImageDrawable(themeManager.disclosureIndicator());
        }

        // Assigns the model's list itself, not a copy, so the dialog sees later changes to that
        // list until addItems swaps in a new one.
        dialogFragment.items = model.getDialogItems();
        dialogFragment.mContext = applicationContext;
        // Reads selectedIndex, which the adapter sets from the tapped row just before it calls
        // this listener.
        dialogFragment.onClickListener = (view1) -> {
            model.getHolder().onTypeSelected(dialogFragment.items.get(dialogFragment.selectedIndex));
            dialogFragment.dismiss();
        };

        // While nothing is selected, tapping the button does nothing.
        mButton.setOnClickListener((view) -> {
            if (model.getSelectedIndex() != MVPChooserModel.NONE) {
                model.getHolder().onClearButtonClick();
            }
        });
    }

    public static class ChooseDialogFragment extends DialogFragment {

        /**
         * Index of the row last tapped; starts at 0 and is read only inside onClickListener.
         */
        private int selectedIndex = 0;
        private List<String> items;

        private Context mContext;
        private RecyclerView mListView;

        private View.OnClickListener onClickListener;

        private final MPThemeManager themeManager;

        public ChooseDialogFragment(MPThemeManager themeManager) {
            this.themeManager = themeManager;
        }

        /**
         * Used by the system when it recreates the fragment (e.g. after a rotation). The items,
         * context and listener that invalidate() set are gone then, so it closes itself.
         */
        public ChooseDialogFragment() {
            this(null);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This also closes a fragment that was shown before invalidate() gave it any items.
            if (items == null) {
                dismiss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Uses the platform light dialog theme, not the activity's theme.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

            LayoutInflater inflater = getActivity().getLayoutInflater();

            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            View view = inflater.inflate(R.layout.dialog_chooser, null);

            mListView = view.findViewById(R.id.list_view);
            mListView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // mContext is the one set by invalidate(); the two 15 values go to the decoration
            // unchanged.
            MPDividerItemDecoration decoration = new MPDividerItemDecoration(mContext, themeManager, 15, 15);
            mListView.addItemDecoration(decoration);

            ListViewAdapter adapter = new ListViewAdapter();

            // The adapter decides for each row whether the decoration draws a divider.
            decoration.setDrawCallback(adapter);

            mListView.setAdapter(adapter);

            builder.setView(view);

            return builder.create();
        }

        /**
         * Copies the list, unlike invalidate(), which assigns the model's list directly.
         */
        public void setItems(List<String> itemsList) {
            this.items = new ArrayList<>(itemsList);
        }

        private class ListViewAdapter extends RecyclerView.Adapter<TextViewListItemViewHolder> implements MPDividerItemDecoration.DrawCallback {

            @Override
            public TextViewListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflates each row without attaching it to the parent, because RecyclerView
                // attaches rows itself.
                return new TextViewListItemViewHolder(
                        getActivity().getLayoutInflater().inflate(R.layout.list_item_textview_2, parent, false),
                        null,
                        themeManager);
            }

            @Override
            public void onBindViewHolder(TextViewListItemViewHolder holder, int position) {
                holder.setText(items.get(position));
                holder.setOnClickListener(view -> {
                    // The position is read when the row is tapped, not captured at bind time, so
                    // it still matches after rows move.
                    selectedIndex = holder.getAdapterPosition();
                    onClickListener.onClick(view);
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public boolean drawDividerForPosition(int position) {
                // Every row gets a divider.
                return true;
            }
        }
    }
}
