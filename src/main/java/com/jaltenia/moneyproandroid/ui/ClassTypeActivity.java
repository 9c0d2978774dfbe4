/*
 * Add and edit screen for one MPClassType, shown as a two-row RecyclerView: a name text field and,
 * in edit mode only, a delete button. init looks up the object from the intent key; if one is
 * found, the screen edits a copy of it, otherwise it fills a fresh object. The text listener
 * writes every change straight into that working copy, and Save then either merges it into the
 * stored object or adds it as new. Cancel and delete both close the screen, and the typed name
 * survives recreation through the saved instance state.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ClassTypeActivity extends Hilt_ClassTypeActivity {

    /**
     * Intent extra carrying the primary key; if it is absent, or classTypeLogic.getObject yields
     * null for it, the screen opens in add mode.
     */
    public static final String EXTRA_PRIMARY_KEY = "ClassTypeActivity.PrimaryKey";

    /**
     * Bundle key for the name being typed, so the name is kept when the activity is recreated.
     */
    private static final String STATE_NAME = "ClassTypeActivity.Name";

    /**
     * These ids double as row entries and RecyclerView view types; onCreateViewHolder hands back
     * the single pre-built holder for each type, so each row can appear at most once in the list.
     */
    private static final int editListItemId = 0;
    private static final int deleteButtonListItemId = 1;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;

    /**
     * Rows in display order; loadData rebuilds it from scratch.
     */
    private List<Integer> listItemIds;

    private TextListItemViewHolder editListItem;
    private ButtonListItemViewHolder deleteButtonListItem;

    @Inject MPClassTypeLogic classTypeLogic;
    @Inject TextListItemViewHolder.Factory factoryTextListItemViewHolder;
    @Inject ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;

    /**
     * Working copy that the UI edits; in edit mode it is a separate object from the stored one
     * until Save merges it.
     */
    private MPClassType classType;

    @Override
    protected int contentViewId() {
        return R.layout.activity_classtype;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The mode and the working copy are chosen on every creation; with a saved state the
        // edited name is restored afterwards.
        String objectKey = getIntent().getStringExtra(EXTRA_PRIMARY_KEY);
        // Trace: with no extra, objectKey is null, getObject is skipped, sourceObject stays null,
        // and the screen goes to add mode with an object from createObject.
        MPClassType sourceObject = null;
        if (objectKey != null) {
            sourceObject = classTypeLogic.getObject(objectKey);
        }
        if (sourceObject == null) {
            isEditing = false;
            classType = classTypeLogic.createObject();
        } else {
            isEditing = true;
            // The stored object is copied into a fresh instance, so Cancel can just finish without
            // undoing anything; Save later finds the stored original by this copy's primary key.
            classType = sourceObject.copy(classTypeLogic.createObject());
        }
        // The restore runs after the copy, so a name typed before recreation overrides the stored
        // name; loadData then puts it into the field.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_NAME)) {
            classType.setName(savedInstanceState.getString(STATE_NAME));
        }

        if (isEditing) {
            setCustomTitle(R.string.EditButtonTitle);
        } else {
            setCustomTitle(R.string.AddButtonTitle);
        }

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(itemDecoration);
        mListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Extra space above the name field
                if (view == editListItem.itemView) {
                    // Converts 20 dp to pixels for the gap above the name row, e.g. 20 × 2.0
                    // density = 40 px.
                    outRect.top = Math.round(20.0f * getResources().getDisplayMetrics().density);
                }
            }
        });

        mListViewAdapter = new ListViewAdapter();
        // The adapter also tells the divider decoration which rows get a divider, through
        // drawDividerForPosition.
        itemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        // Must run before loadData, which fills listItemIds and editListItem; the offset
        // decoration above also reads editListItem, but only once layout happens.
        initListItems();

        loadData();
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        editListItem.applyCurrentTheme();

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
        actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif",  Typeface.BOLD));
    }

    @Override
    public void updateBarButtonsState() {
        // An empty name disables Save; after the clear button, for example, the button stays off
        // until text is typed.
        boolean rightButtonEnabled = !editListItem.getText().isEmpty();
        actionBarViewHolder.setRightBarButtonEnabled(rightButtonEnabled);
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        finish();
    }

    @Override
    protected void onRightBarButtonClick(View v) {
        // saveData does nothing here, because the text listener already wrote the name into
        // classType.
        saveData();
        if (isEditing) {
            // Edit mode fetches the stored instance again and applies the copy's values to it
            // before updating, rather than passing the copy itself to updateObject.
            MPClassType objectForUpdate = classTypeLogic.getObject(classType.getPrimaryKey());
            objectForUpdate.updateFromCopy(classType);
            classTypeLogic.updateObject(objectForUpdate);
        } else {
            classTypeLogic.newObject(classType);
        }
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void loadData() {
        // Cleared first so that repeated calls do not duplicate rows.
        listItemIds.clear();

        listItemIds.add(editListItemId);

        editListItem.setText(classType.getName());

        // The delete row is added only when editing an existing object.
        if (isEditing) {
            listItemIds.add(deleteButtonListItemId);
        }

        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void saveData() {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards against a state save before init has set the working copy.
        if (classType != null) {
            outState.putString(STATE_NAME, classType.getName());
        }
    }

    private void initListItems() {
        listItemIds = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View editListItemView = inflater.inflate(R.layout.list_item_text, mListView, false);
        editListItem = factoryTextListItemViewHolder.create(editListItemView, null);
        editListItem.setHint(R.string.GuideNameTitle);
        editListItem.setMultiline(false);
        editListItem.setClearButtonVisible(true);
        editListItem.setOnTextChangeListener(new TextListItemViewHolder.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Every keystroke updates the model and re-evaluates whether Save is enabled.
                classType.setName(text);
                updateBarButtonsState();
            }
        });
        editListItem.setClearButtonOnClickListener(v -> {
            // Clears both the model and the visible field.
            classType.setName("");
            editListItem.setText("");
        });

        View deleteButtonListItemView = inflater.inflate(R.layout.list_item_button, mListView, false);
        deleteButtonListItem = factoryButtonListItemViewHolder.create(deleteButtonListItemView);
        deleteButtonListItem.setButtonText(R.string.DeleteShortButtonTitle);
        deleteButtonListItem.setButtonOnClickListener(v -> {
            if (isEditing) {
                // Marks and deletes the working copy rather than the instance held by
                // classTypeLogic; in add mode nothing is deleted and the screen just closes.
                classType.isDeleted = true;
                classTypeLogic.deleteObject(classType);
            }
            finish();
        });
    }

    /**
     * The holders are built once in initListItems, so binding has nothing to do; an unknown view
     * type returns null from onCreateViewHolder.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case editListItemId: return editListItem;
                case deleteButtonListItemId: return deleteButtonListItem;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return listItemIds.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A row's id is its view type, which maps every position to its pre-built holder.
            return listItemIds.get(position);
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // No divider is drawn for the delete button row; every other row gets one.
            return listItemIds.get(position) != deleteButtonListItemId;
        }
    }
}
