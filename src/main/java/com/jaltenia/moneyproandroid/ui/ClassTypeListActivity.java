/*
 * Lists class types so the user can pick one, returning its primary key as the activity result, or
 * switch to an edit mode that opens a type for editing or deletes it. The connector registers the
 * activity as an observer, and update reloads the non-deleted types from classTypeLogic. setItems
 * then filters them by the search text into filteredClassTypes, which is the list the adapter
 * reads. The right bar button toggles isEditing, and the left bar button and row clicks change
 * their action to match. In CSV select mode the search view is hidden and the adapter puts a
 * create-new row at position 0, so every adapter position is one more than its index in
 * filteredClassTypes.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.text.BidiFormatter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPSearchView;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.recyclerView.ClassTypeListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class ClassTypeListActivity extends Hilt_ClassTypeListActivity implements Observer, View.OnClickListener {
    /**
     * Intent extra with the key of the currently chosen class type; that row shows a checkmark,
     * and the key is returned unchanged when the user goes back.
     */
    public static final String EXTRA_PRIMARY_KEY = "ClassTypeListActivity.PrimaryKey";
    /**
     * Intent extra that turns on CSV select mode: the search view is hidden, a create-new row is
     * added, and the right bar button is left unconfigured.
     */
    public static final String EXTRA_FOR_CSV_SELECT = "ClassTypeListActivity.ForCsvSelect";
    /**
     * Result extra: the picked primary key, an empty string when the user goes back with no key
     * set, or null from the create-new row.
     */
    public static final String RESULT = "ClassTypeListActivity.Result";

    @Inject IMPObserverConnector connector;
    @Inject MPClassTypeLogic classTypeLogic;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private Button addButton;

    private MPSearchView searchView;

    private boolean isEditing = false;
    /**
     * Recomputed by setItems; true only outside edit mode, when there is search text and no name
     * matches it exactly.
     */
    private boolean isShowAddButton = false;

    private String primaryKey;
    private boolean forCSVSelect;

    /**
     * classTypes holds every non-deleted type; filteredClassTypes holds the subset currently
     * shown. Both lists are cleared and refilled in place, and the adapter indexes
     * filteredClassTypes directly.
     */
    private final List<MPClassType> classTypes = new ArrayList<>();
    private final List<MPClassType> filteredClassTypes = new ArrayList<>();

    /**
     * An empty string means no filter, so every type in classTypes is shown.
     */
    private String searchText = "";

    @Override
    protected int contentViewId() {
        return R.layout.activity_classtype_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.ClassTypeName);

        Intent intent = getIntent();
        // Null when the extra is absent, which leaves no row checked.
        primaryKey = intent.getStringExtra(EXTRA_PRIMARY_KEY);
        forCSVSelect = intent.getBooleanExtra(EXTRA_FOR_CSV_SELECT, false);

        addButton = findViewById(R.id.add_class_button);
        addButton.setText(R.string.AddButtonTitle);
        addButton.setOnClickListener(addButtonOnClickListener);
        addButton.setBackground(themeManager.drawableForSimpleButton(themeManager.colorNeutralValue()));
        addButton.setTextColor(themeManager.colorNeutralSumText());
        // Hidden at first; setItems shows it only when the search text matches no name exactly.
        addButton.setVisibility(View.GONE);

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);

        mListViewAdapter = new ListViewAdapter();
        // The adapter also answers the divider decoration, and it asks for a divider under every
        // row.
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        searchView = new MPSearchView(findViewById(R.id.list_item_search_class_view), themeManager);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters the list at once and calls showSoftKeyboard on the search
                // view again.
                searchText = s.toString();
                setItems();
                searchView.showSoftKeyboard();
            }
        });

        if (forCSVSelect) {
            searchView.setVisibility(View.GONE);
        }

        // Registers this activity as an observer, so the data manager's notifications reach
        // update.
        connector.connect(new MPDataManagerEvent("ConnectEvent"), this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the activity so that notifications stop once it is destroyed.
        connector.disconnect(this);
    }

    /**
     * Ignores its arguments, so every notification reloads the whole list from
     * classTypeLogic.getObjects() and drops deleted entries.
     */
    @Override
    public void update(Observable o, Object arg) {
        List<MPClassType> classTypeList = classTypeLogic.getObjects();
        classTypes.clear();
        for (MPClassType classType : classTypeList) {
            if (!classType.isDeleted) {
                classTypes.add(classType);
            }
        }

        setItems();
    }

    /**
     * Matching is a case-insensitive substring test. For example, with the types "Food" and "foo"
     * and the search "FOO", both rows show, and the exact match "foo" keeps the add button hidden.
     * With only "Food", the button appears as the AddButtonTitle string followed by a space and
     * "FOO".
     */
    private void setItems() {
        filteredClassTypes.clear();

        // setItems does not touch the add button in edit mode; onRightBarButtonClick hides it when
        // edit mode begins.
        if (isEditing) {
            isShowAddButton = false;

            if (searchText.isEmpty()) {
                filteredClassTypes.addAll(classTypes);
            } else {
                for (MPClassType classType: classTypes) {
                    if (classType.getName().toLowerCase().contains(searchText.toLowerCase())) {
                        filteredClassTypes.add(classType);
                    }
                }
            }

        } else {
            isShowAddButton = false;
            if (searchText.isEmpty()) {
                filteredClassTypes.addAll(classTypes);
            } else {
                isShowAddButton = true;
                for (MPClassType classType: classTypes) {
                    if (classType.getName().toLowerCase().contains(searchText.toLowerCase())) {
                        filteredClassTypes.add(classType);
                        if (classType.getName().equalsIgnoreCase(searchText)) {
                            isShowAddButton = false;
                        }
                    }
                }
            }

            if (isShowAddButton) {
                String addButtonTitle = getString(R.string.AddButtonTitle) + " " + searchText;
                // BidiFormatter wraps the title so that search text in another writing direction
                // does not reorder the rest of the label.
                addButton.setText(BidiFormatter.getInstance().unicodeWrap(addButtonTitle));
                addButton.setClickable(true);
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setClickable(false);
                addButton.setVisibility(View.GONE);
            }
        }

        // Refreshes the right bar button so its enabled state follows whether the filter left any
        // rows.
        configureRightBarButton();
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void configureRightBarButton() {
        // In CSV select mode the right bar button is never configured, so edit mode cannot be
        // reached from it.
        if (!forCSVSelect) {
            super.configureRightBarButton();

            actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
            actionBarViewHolder.setRightBarButtonText(isEditing?R.string.DoneButtonTitle:R.string.EditButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            // Outside edit mode the button is disabled when no rows are shown. While editing it
            // stays enabled so the user can always leave edit mode.
            actionBarViewHolder.setRightBarButtonEnabled(isEditing || filteredClassTypes.size() != 0);
        }
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        // In edit mode the left button shows the Add label instead of the back icon, and it opens
        // ClassTypeActivity with an empty primary key instead of an existing one.
        if (isEditing) {
            Intent intent = new Intent(this, ClassTypeActivity.class);
            intent.putExtra("ClassTypeActivity.PrimaryKey", "");
            startActivity(intent);

        } else {
            Intent intent = new Intent();
            // Going back still reports RESULT_OK, carrying the key this activity was given, or an
            // empty string if none was passed.
            intent.putExtra(RESULT, primaryKey != null ? primaryKey : "");

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onRightBarButtonClick(View v) {
        if (isEditing) {
            // Leaving edit mode restores the back icon and runs setItems again, so the add button
            // is recomputed for the current search text.
            isEditing = false;
            actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
            actionBarViewHolder.setLeftBarButtonText(null);
            actionBarViewHolder.setRightBarButtonText(R.string.EditButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

            setItems();
            mListViewAdapter.notifyDataSetChanged();
        } else {
            isEditing = true;
            // The add button has to be hidden here because setItems skips it while isEditing is
            // true.
            addButton.setVisibility(View.GONE);

            actionBarViewHolder.setLeftBarButtonIcon(null);
            actionBarViewHolder.setLeftBarButtonText(R.string.AddButtonTitle);
            actionBarViewHolder.setRightBarButtonText(R.string.DoneButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));

            mListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateBarButtonsState() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int position = mListView.getChildAdapterPosition(view);
        // A click on a view that no longer has an adapter position is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // In CSV select mode row 0 is the "create new" item
        if (forCSVSelect) {
            // For example, in CSV select mode adapter position 3 maps to index 2 of
            // filteredClassTypes.
            position--;
        }

        MPClassType classType = filteredClassTypes.get(position);
        if (isEditing) {
            Intent intent = new Intent(this, ClassTypeActivity.class);
            intent.putExtra("ClassTypeActivity.PrimaryKey", classType.primaryKey);
            startActivity(intent);
        } else {
            // The new choice is stored and the rows are refreshed before the activity returns the
            // key and finishes.
            primaryKey = classType.primaryKey;
            mListViewAdapter.notifyDataSetChanged();

            Intent intent = new Intent();
            intent.putExtra(RESULT, classType.primaryKey);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private final View.OnClickListener addButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The button is made unclickable so that repeated taps do not create more objects;
            // setItems makes it clickable again the next time it shows the button.
            addButton.setClickable(false);
            final MPClassType classType = classTypeLogic.createObject();
            // The new type is named with the search text exactly as typed, keeping its case.
            classType.setName(searchText);
            classTypeLogic.newObject(classType);
        }
    };

    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        /**
         * The two row kinds: an ordinary class-type row, and the create-new row used only in CSV
         * select mode.
         */
        private static final int TYPE_ROW = 0;
        private static final int TYPE_CREATE = 1;
        List<MPClassType> items = new ArrayList<>();

        private final ActionSheetDialog.OnItemSelectListener actionSheetDialogOnItemSelectListener = new ActionSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(ActionSheetDialog actionSheetDialog, ActionSheetDialogItem actionSheetDialogItem) {
                // Only the sheet's delete entry acts; picking the title entry does nothing.
                if (actionSheetDialogItem.getTag() == 1) {
                    MPClassType classType = (MPClassType)actionSheetDialog.getTag();
                    // The type is flagged as deleted before deleteObject is called; update leaves
                    // flagged types out of the list.
                    classType.isDeleted = true;
                    classTypeLogic.deleteObject(classType);
                }
            }
        };

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_CREATE) {
                View view = getLayoutInflater().inflate(R.layout.list_item_simple, parent, false);
                // The create-new row returns RESULT_OK with a null key and closes the activity.
                View.OnClickListener listener = view1 -> {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(RESULT, (String)null);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                };

                return new SimpleListItemViewHolder(view, listener, logger, themeManager);

            } else {
                View view = getLayoutInflater().inflate(R.layout.list_item_classtype, parent, false);
                ClassTypeListItemViewHolder viewHolder = new ClassTypeListItemViewHolder(view,
                        ClassTypeListActivity.this, logger, themeManager);

                viewHolder.setDeleteButtonOnClickListener(v -> {
                    // The tag is the index into filteredClassTypes set in onBindViewHolder,
                    // already shifted for CSV select mode.
                    int position = (int)v.getTag();
                    MPClassType classType = filteredClassTypes.get(position);

                    ActionSheetDialogItem[] items = new ActionSheetDialogItem[]{
                            new ActionSheetDialogItem(3, classType.getName(), 0),
                            new ActionSheetDialogItem(2,
                                    getResources().getString(R.string.DeleteShortButtonTitle), 1)
                    };
                    // The sheet shows the type's name and a delete entry. The class type travels
                    // on the dialog's tag so the listener can tell which one to delete.
                    ActionSheetDialog sheetDialog = ActionSheetDialog.create(ClassTypeListActivity.this, items, actionSheetDialogOnItemSelectListener);
                    sheetDialog.setTag(classType);
                    sheetDialog.show();
                });

                return viewHolder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_CREATE) {
                SimpleListItemViewHolder simpleListItemViewHolder = (SimpleListItemViewHolder)holder;
                simpleListItemViewHolder.setTitle(R.string.CreateNewTitle);
                simpleListItemViewHolder.applyCurrentTheme();

            } else {
                if (forCSVSelect) {
                    // Removes the create-new row's offset so that position indexes
                    // filteredClassTypes.
                    position--;
                }

                MPClassType classType = filteredClassTypes.get(position);
                ClassTypeListItemViewHolder itemViewHolder = (ClassTypeListItemViewHolder)holder;

                itemViewHolder.applyCurrentTheme();
                itemViewHolder.setTitle(classType.getName());
                // Stores the shifted index, which the delete button listener reads back.
                itemViewHolder.setTag(position);
                if (isEditing) {
                    itemViewHolder.setDeleteButtonVisibility(View.VISIBLE);
                    itemViewHolder.setAccessoryImage(themeManager.disclosureIndicator());
                } else {
                    itemViewHolder.setDeleteButtonVisibility(View.GONE);
                    // When primaryKey is null this test is false for every row, so no checkmark is
                    // drawn.
                    if (classType.primaryKey.equals(primaryKey)) {
                        itemViewHolder.setAccessoryImage(themeManager.checkmarkIcon());
                    } else {
                        itemViewHolder.setAccessoryImage(themeManager.emptyIcon());
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // For example, four filtered types in CSV select mode give five rows.
            return filteredClassTypes.size() + (forCSVSelect ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first row in CSV select mode is the create-new row.
            if (forCSVSelect && position == 0) {
                return TYPE_CREATE;
            } else {
                return TYPE_ROW;
            }
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            return true;
        }
    }
}
