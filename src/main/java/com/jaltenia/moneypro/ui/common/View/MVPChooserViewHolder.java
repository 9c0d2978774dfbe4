/*
 * Binds a title-and-button row to an MVPChooserModel and opens a list dialog for picking one of
 * the model's strings. updateWithModel stores the model and calls invalidate, which draws the row
 * from the selected index. invalidate also pushes the current items, context and pick listener
 * into the single ChooseDialogFragment made in the constructor. Tapping the title shows that
 * fragment; tapping a dialog row stores its position, and the listener hands that string to the
 * model's Holder and dismisses. The trailing button sends a clear request to the Holder only while
 * something is selected.
 */
package com.jaltenia.moneypro.ui.common.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.RecyclerView.TextViewListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPChooserModel;

import java.util.ArrayList;
import java.util.List;

public class MVPChooserViewHolder {

    private MVPChooserModel model;
    private TextView mTitle;
    private ImageButton mButton;

    private Context mContext;
    /**
     * Made once and reused for every opening, so invalidate, not the constructor, keeps its fields
     * current.
     */
    private ChooseDialogFragment dialogFragment;

    /**
     * The context must be a FragmentActivity, because the title listener casts it to reach the
     * support fragment manager.
     */
    public MVPChooserViewHolder(View view, Context context) {
        mTitle = (TextView) view.findViewById(R.id.title);
        mButton = (ImageButton) view.findViewById(R.id.button);
        mButton.setBackground(null);
        mContext = context;

        dialogFragment = new ChooseDialogFragment();

        mTitle.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // showNow adds the fragment at once, so a quick second tap finds it added.
                if (!dialogFragment.isAdded()) {
                    dialogFragment.showNow(((FragmentActivity) mContext).getSupportFragmentManager(), "Chooser");
                }
            }
        });
    }

    public void updateWithModel(MVPChooserModel model) {
        this.model = model;
        invalidate();
    }

    /**
     * Needs a model from updateWithModel first, since both branches and the listeners read it.
     */
    public void invalidate() {
        // A selection shows its text in full tint with a clear icon. With no selection, the
        // placeholder string is drawn at alpha 128 of 255, about half opacity, beside a disclosure
        // indicator.
        if (model.getSelectedIndex() != MVPChooserModel.NONE) {
            mTitle.setText(model.getSelectedItem());
            mTitle.setTextColor(MPThemeManager.getInstance().colorTint());
            mButton.setImageDrawable(MPThemeManager.getInstance().clearIcon());
        } else {
            mTitle.setText(R.string.CsvPrameterNotUse);
            mTitle.setTextColor(ColorUtils.setAlphaComponent(MPThemeManager.getInstance().colorTint(), 128));
            mButton.setImageDrawable(MPThemeManager.getInstance().disclosureIndicator());
        }

        // Set again on every call, so a later opening lists the model's live item list and reports
        // to its current Holder. These private fields of the nested class are reachable from here.
        dialogFragment.items = model.getDialogItems();
        dialogFragment.mContext = mContext;
        dialogFragment.onClickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The tapped row wrote selectedIndex just before this runs. For example, tapping
                // the second row sets 1 and passes items.get(1).
                model.getHolder().onTypeSelected(dialogFragment.items.get(dialogFragment.selectedIndex));
                dialogFragment.dismiss();
            }
        };

        mButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // In the unselected state the button shows the disclosure indicator, and a tap
                // does nothing.
                if (model.getSelectedIndex() != MVPChooserModel.NONE) {
                    model.getHolder().onClearButtonClick();
                }
            }
        });
    }

    public static class ChooseDialogFragment extends DialogFragment {

        private Context mContext;

        /**
         * Written by each row tap right before the listener from invalidate reads it.
         */
        private int selectedIndex = 0;
        private List<String> items;
        private View.OnClickListener onClickListener;

        private RecyclerView mListView;

        /**
         * The system recreates this fragment (e.g. after a rotation) without the items, context
         * and listener that invalidate() set, so it then closes itself.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (items == null) {
                dismiss();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int styleId;
            // Below API 23 (M) the app's AppCompat dialog style is used; otherwise the device
            // default light dialog without an action bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                styleId = R.style.AppCompatDialogStyle;
            } else {
                styleId = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), styleId);


            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_chooser, null);

            mListView = (RecyclerView) view.findViewById(R.id.list_view);
            mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(mContext, 15, 15);
            mListView.addItemDecoration(itemDecoration);

            ListViewAdapter adapter = new ListViewAdapter();
            // The adapter also serves as the decoration's draw callback, and
            // drawDividerForPosition below answers true for every row.
            itemDecoration.setDrawCallback(adapter);
            mListView.setAdapter(adapter);

            builder.setView(view);
            return builder.create();
        }

        public void setItems(List<String> items) {
            // Keeps a copy, whereas invalidate assigns the model's list itself.
            this.items = new ArrayList<>(items);
        }

        private class ListViewAdapter extends RecyclerView.Adapter<TextViewListItemViewHolder> implements MPDividerItemDecoration.DrawCallback {

            @NonNull
            @Override
            public TextViewListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TextViewListItemViewHolder(getActivity().getLayoutInflater().inflate(R.layout.list_item_textview_2, parent, false), null);
            }

            @Override
            public void onBindViewHolder(@NonNull final TextViewListItemViewHolder holder, int position) {

                holder.setText(items.get(position));
                holder.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        selectedIndex = holder.getAdapterPosition();
                        onClickListener.onClick(v);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public boolean drawDividerForPosition(int position) {
                return true;
            }
        }
    }
}
