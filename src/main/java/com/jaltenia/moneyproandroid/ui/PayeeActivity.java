/*
 * Edits one payee's name in a two-row list, either creating a new payee or changing an existing
 * one. init resolves the payee from the primary key in the launching intent: when no stored payee
 * matches, a fresh object is created and isEditing is false, otherwise the activity works on a
 * copy and isEditing is true. Typing writes the name straight into that working object and enables
 * Save only for a non-empty name. Save either updates the stored payee from the copy or adds the
 * new one; Cancel and Delete just finish, and Delete first marks and deletes the payee when
 * editing. The adapter shows two pre-built view holders whose ids double as view types.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@dagger.hilt.android.AndroidEntryPoint
public class PayeeActivity extends Hilt_PayeeActivity {
    // region Properties
    public final static String EXTRA_PRIMARY_KEY = "com.jaltenia.moneypro.payee_activity.primary_key";

    /**
     * These ids are both list entries and view types. Each may appear at most once in listItemIds,
     * because the adapter hands back the single pre-built holder for each type.
     */
    private static final int editListItemId = 0;
    private static final int deleteButtonListItemId = 1;


    RecyclerView mListView;
    ListViewAdapter mListViewAdapter;

    /**
     * Display order of the rows: [0] when adding a payee, [0, 1] when editing, so the delete
     * button only ever sits below the name field.
     */
    List<Integer> listItemIds;

    /**
     * Working object the UI edits; on save its state is either added as a new payee or applied
     * onto the stored one.
     */
    MPPayee payee;
    TextListItemViewHolder editListItem;
    ButtonListItemViewHolder deleteButtonListItem;

    @Inject
    MPPayeeLogic payeeLogic;
    @Inject
    TextListItemViewHolder.Factory factoryTextListItemViewHolder;
    @Inject
    ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;
    // endregion Properties

    // region Abstract Methods Implementation
    @Override
    protected int contentViewId() {
        return R.layout.activity_payee;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.EditButtonTitle);
        // The payee is resolved only once, so running init again keeps the payee already being
        // edited.
        if (payee == null) {
            String primaryKey = getIntent().getStringExtra(EXTRA_PRIMARY_KEY);

            MPPayee existedPayee = payeeLogic.getObject(primaryKey);

            if (existedPayee == null) {
                isEditing = false;
                payee = payeeLogic.createObject();
            } else {
                isEditing = true;
                // Editing works on the object that copy returns, which is built from a fresh
                // createObject instance; the stored payee is re-read by primary key at save time.
                payee  = existedPayee.copy(payeeLogic.createObject());
            }
        }

        // The title was set to Edit above and is set again here to Add or Edit, now that isEditing
        // is known.
        if (isEditing) {
            setCustomTitle(R.string.EditButtonTitle);
        } else {
            setCustomTitle(R.string.AddButtonTitle);
        }

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // Divider decoration
        MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(itemDecoration);
        mListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Only the name row gets extra top space of 20 dp converted to pixels: at density
                // 2.0 that is 40 px, and at 2.625 it is 52.5, which rounds to 53.
                if (view == editListItem.itemView)
                    outRect.top = Math.round(20 * getResources().getDisplayMetrics().density);
            }
        });
        mListViewAdapter = new ListViewAdapter();
        // The adapter decides, row by row, whether the divider decoration draws under it.
        itemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        // Rows must be built before loadData, which fills listItemIds and sets the name row's
        // text.
        initListItems();

        loadData();
    }
    // endregion Abstract Methods Implementation

    // region Base Activity Overrides
    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        editListItem.applyCurrentTheme();

        // The delete button takes its background and text colours from the theme's delete-button
        // colours each time the theme is applied.
        deleteButtonListItem.setButtonBackground(themeManager.drawableForButton(themeManager.colorDeleteButton()));
        deleteButtonListItem.setButtonTextColor(themeManager.colorDeleteButtonText());
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setRightBarButtonText(R.string.SaveButtonTitle);
        actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }

    @Override
    public void updateBarButtonsState() {
        // Save is enabled only while the name is non-empty; a name made only of spaces still
        // counts as non-empty.
        actionBarViewHolder.setRightBarButtonEnabled(editListItem.getText().length() > 0);
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        finish();
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        saveData();

        // Editing path: fetch the stored payee by key, copy the edited fields onto it, then
        // persist it.
        if (isEditing) {
            MPPayee dbPayee = payeeLogic.getObject(payee.getPrimaryKey());
            dbPayee.updateFromCopy(payee);
            payeeLogic.updateObject(dbPayee);
        } else {
            // New-payee path: the working object itself is handed to payeeLogic as a new entry.
            payeeLogic.newObject(payee);
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    // endregion Base Activity Overrides

    // region Internal Method Implementations
    @Override
    protected void saveData() {
        // Currently we change payee's name realtime
    }


    @Override
    protected void loadData() {
        // Clearing first keeps repeated loadData calls from adding duplicate ids, which the
        // one-holder-per-type adapter cannot show.
        listItemIds.clear();

        listItemIds.add(editListItemId);

        editListItem.setText(payee.getName());

        // The delete row is listed only for an existing payee, since a new one has nothing stored
        // to delete.
        if (isEditing) {
            listItemIds.add(deleteButtonListItemId);
        }

        mListViewAdapter.notifyDataSetChanged();
    }

    private void initListItems() {
        listItemIds = new ArrayList<>();

        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Edit field
        View view = mInflater.inflate(R.layout.list_item_text, mListView, false);
        editListItem = factoryTextListItemViewHolder.create(view, null);
        editListItem.setHint(R.string.GuideNameTitle);
        editListItem.setMultiline(false);
        editListItem.setClearButtonVisible(true);
        // Every text change writes the name into the working payee and refreshes the Save button's
        // enabled state.
        editListItem.setOnTextChangeListener(text -> {
            payee.setName(text);
            updateBarButtonsState();
        });
        editListItem
                .setClearButtonOnClickListener(v -> {
                    payee.setName("");
                    editListItem.setText("");
                });

        view = mInflater.inflate(R.layout.list_item_button, mListView, false);
        deleteButtonListItem = factoryButtonListItemViewHolder.create(view);
        deleteButtonListItem.setButtonText(R.string.DeleteShortButtonTitle);
        deleteButtonListItem.setButtonOnClickListener(
                v -> {
                    // The delete action only touches storage when editing; otherwise it just
                    // closes the screen.
                    if (isEditing) {
                        payee.isDeleted = true;
                        payeeLogic.deleteObject(payee);
                    }

                    finish();
                });
    }
    // endregion Internal Method Implementations

    // region List View Adapter
    private class ListViewAdapter extends RecyclerView.Adapter
            implements MPDividerItemDecoration.DrawCallback {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same pre-built holders are returned instead of inflating new views, so each view
            // type exists once in the list.
            if (viewType == editListItemId) {
                return editListItem;
            } else if (viewType == deleteButtonListItemId) {
                return deleteButtonListItem;
            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

        @Override
        public int getItemCount() {
            return listItemIds.size();
        }

        @Override
        public int getItemViewType(int position) {
            return listItemIds.get(position);
        }

        // region MPDividerItemDecoration.DrawCallback
        @Override
        public boolean drawDividerForPosition(int position) {
            // Rows get a divider except the delete button; for example, in [0, 1] only position 0
            // gets one.
            return listItemIds.get(position) != deleteButtonListItemId;
        }

        // endregion MPDividerItemDecoration.DrawCallback
    }
    // endregion List View Adapter
}
