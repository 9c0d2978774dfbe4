/*
 * Drives one page of the CSV column-matching step: it reads a column's values and type from the
 * CSV parser, builds a section plus one row per value, and pre-matches each value by name against
 * existing records. A row tap stores its position and asks the view for the picker that fits the
 * column type. onObjectChoosed then applies the returned key to every row with that value and
 * records it in valuesDictionary. Next writes the dictionary back to the parser and moves on to
 * the next known column, or finishes. viewIsReady must run first, since it sets parser, dataArray,
 * type and valuesDictionary.
 */
package com.jaltenia.moneypro.ui.Import.ChooseMatchesActivity;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;

import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPBasePresenter;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.datamanager.MPBalanceLogic;
import com.jaltenia.moneypro.datamanager.MPCategory;
import com.jaltenia.moneypro.datamanager.MPCategoryLogic;
import com.jaltenia.moneypro.datamanager.MPClassTypeLogic;
import com.jaltenia.moneypro.datamanager.MPGuideObject;
import com.jaltenia.moneypro.datamanager.MPPayeeLogic;
import com.jaltenia.moneypro.datamanager.MPTransactionType;
import com.jaltenia.moneypro.datamanager.MPTransactionTypeLogic;
import com.jaltenia.moneypro.datamanager.base.MPLogicType;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvLogic;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvParser;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvTransaction;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPChooseObjectCellViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseMatchesPresenter extends MVPBasePresenter<ChooseMatchesContract.View> implements ChooseMatchesContract.Presenter {

    public static final int TYPE_ROW = 1;
    public static final int TYPE_SECTION = 2;

    public static final String PARAM_TYPE = "ChooseMatchesPresenter.ParamType";

    /**
     * Position of the row whose picker is open, or -1 when none is open. onObjectChoosed reads it
     * and then resets it.
     */
    private int lastClickedPosition = - 1;
    /**
     * Index 0 is always the section, so the row for dataArray[i] sits at position i + 1.
     */
    private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

    private MPCsvParser parser;
    private List<String> dataArray;
    /**
     * Filled only for CATEGORY columns and read in step with dataArray. An entry of 1 makes the
     * search use income categories, and any other value uses outcome ones.
     */
    private List<Integer> categoryTypeArray;
    /**
     * Maps a column value to its chosen object. Income categories go under the value plus
     * CsvIncome, and Next adds an empty string for each value left unmatched.
     */
    private Map<String, Object> valuesDictionary;
    private int columnIndex;
    private MPCsvTransaction.CsvParameterType type;

    ChooseMatchesPresenter(int columnIndex) {
        super();

        this.columnIndex = columnIndex;
    }

    @Override
    public void viewIsReady() {
        super.viewIsReady();

        MPCsvLogic logic = (MPCsvLogic) mDataManager.getLogicForKey(MPLogicType.LogicCsv);
        parser = logic.getParser();

        dataArray = parser.valueDataForColumnAtIndex(columnIndex);
        type = parser.valueTypeForColumnAtIndex(columnIndex);
        valuesDictionary = parser.valuesDictionaryForColumnType(type, true);

        if (type == MPCsvTransaction.CsvParameterType.CATEGORY) {
            categoryTypeArray = parser.typeArrayForUniqueCategories();
        }

        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewModel.setLeftBarButtonIcon(MPThemeManager.getInstance().backIcon());
        actionBarViewModel.setRightBarButtonText(getString(R.string.NextButtonTitle));
        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE);

        view.setActionBarViewModel(actionBarViewModel);
        view.setTitle(parser.getFilePath().getName());

        // Clearing first keeps the list from growing if viewIsReady runs again for the same
        // presenter.
        viewModels.clear();

        MVPSectionCellViewModel section = new MVPSectionCellViewModel();
        section.setType(ChooseMatchesPresenter.TYPE_SECTION);
        section.setTitle(MPCsvTransaction.parameterName(type));
        viewModels.add(section);

        for (String name : dataArray) {
            // Every row starts with the create-new label in the faded tint, and findObjectForName
            // replaces it when a record matches.
            MVPChooseObjectCellViewModel rowViewModel = new MVPChooseObjectCellViewModel(
                    name,
                    null,
                    getString(R.string.CreateNewTitle),
                    ColorUtils.setAlphaComponent(MPThemeManager.getInstance().colorTint(), 128));

            if (type == MPCsvTransaction.CsvParameterType.CATEGORY) {
                // The category type is looked up at the value's index in dataArray, the same index
                // categoryTypeArray uses.
                findObjectForName(name, type, rowViewModel, categoryTypeArray.get(dataArray.indexOf(name)));
            } else {
                findObjectForName(name, type, rowViewModel);
            }

            rowViewModel.setHandler(new MVPChooseObjectCellViewModel.Handler() {
                @Override
                public void onClick(int position) {
                    lastClickedPosition = position;

                    switch (type) {
                        case CASH_FLOW:
                        case SECOND_CASH_FLOW: {
                            view.startBalanceListActivity();
                        }
                        break;
                        case CATEGORY: {
                            // Rows start at position 1 after the section, so the row at position 3
                            // reads categoryTypeArray.get(2), the type of dataArray[2].
                            view.startCategoryListActivity(categoryTypeArray.get(position - 1));
                        }
                        break;
                        case PAYEE: {
                            view.startPayeeListActivity();
                        }
                        break;
                        case CLASS: {
                            view.startClassTypeListActivity();
                        }
                        break;
                        case TRANSACTION_TYPE: {
                            view.startTransactionTypeActivity();
                        }
                        break;
                    }
                }
            });

            rowViewModel.setType(TYPE_ROW);
            viewModels.add(rowViewModel);
        }

        view.initList(viewModels);
    }

    @Override
    public void onRightBarButtonClick() {
        // Unmatched values get an empty string so that the parser receives an entry for every
        // value of the column.
        for (String name : dataArray) {
            if (!valuesDictionary.containsKey(name)) {
                valuesDictionary.put(name, "");
            }
        }

        parser.setValuesDictionary(valuesDictionary, type);

        // The loop always advances at least one column and skips UNKNOWN ones. From column 2, with
        // column 3 UNKNOWN and column 4 known, it stops at 4 and opens that page. Reaching
        // columnCount ends the matching pages.
        do {
            columnIndex++;
        } while (parser.valueTypeForColumnAtIndex(columnIndex) == MPCsvTransaction.CsvParameterType.UNKNOWN &&
                columnIndex < parser.columnCount());

        if (columnIndex < parser.columnCount()) {
            view.nextPage(columnIndex);
        } else {
            // With no columns left, the flow goes to date format selection first if the parser
            // asks for it, and otherwise straight to the import list.
            if (parser.needSelectDateType()) {
                view.startChooseDateFormatActivity();
            } else {
                view.startImportTransactionListActivity();
            }
        }
    }

    @Override
    public void onLeftBarButtonClick() { view.prevPage(); }

    @Override
    public void onObjectChoosed(String pk) {
        // The tapped row's value text is taken while lastClickedPosition still holds it, since the
        // position is cleared a few lines down.
        String name = ((MVPChooseObjectCellViewModel)viewModels.get(lastClickedPosition)).getName();
        String choosedName = getString(R.string.CreateNewTitle);
        Drawable choosedIcon = null;
        int tintColor = ColorUtils.setAlphaComponent(MPThemeManager.getInstance().colorTint(), 128);

        lastClickedPosition = - 1;

        MPGuideObject object = null;

        if (pk != null) {
            switch (type) {
                case CASH_FLOW:
                case SECOND_CASH_FLOW: {
                    MPBalanceLogic logic = (MPBalanceLogic) mDataManager.getLogicForKey(MPLogicType.LogicBalance);
                    object = logic.getObject(pk);
                }
                break;
                case CATEGORY: {
                    MPCategoryLogic logic = (MPCategoryLogic) mDataManager.getLogicForKey(MPLogicType.LogicCategory);
                    object = logic.getObject(pk);
                }
                break;
                case PAYEE: {
                    MPPayeeLogic logic = (MPPayeeLogic) mDataManager.getLogicForKey(MPLogicType.LogicPayee);
                    object = logic.getObject(pk);
                }
                break;
                case CLASS: {
                    MPClassTypeLogic logic = (MPClassTypeLogic) mDataManager.getLogicForKey(MPLogicType.LogicClass);
                    object = logic.getObject(pk);
                }
                break;
                case TRANSACTION_TYPE: {
                    MPTransactionTypeLogic logic = (MPTransactionTypeLogic) mDataManager.getLogicForKey(MPLogicType.LogicTransactionType);
                    object = logic.getObject(pk);
                    // The loaded transaction type's name is replaced with the name derived from
                    // its identifier, the same text findObjectForName matches against.
                    object.name = MPTransactionType.nameForIdentifier(MPTransactionType.identifierForPrimaryKey(pk));
                }
                break;
            }
        }

        if (object != null) {
            choosedName = object.name;
            choosedIcon = object.image();
            tintColor = MPThemeManager.getInstance().colorTint();

            // An income category is stored under the value plus CsvIncome, so only a non-income
            // choice writes the plain key.
            if (type == MPCsvTransaction.CsvParameterType.CATEGORY && ((MPCategory)object).isIncome()) {
                valuesDictionary.put(name + "CsvIncome", object);
            } else {
                valuesDictionary.put(name, object);
            }
        } else {
            // With no object, both keys for the value are dropped and the rows fall back to the
            // create-new label and faded tint set above.
            valuesDictionary.remove(name);
            valuesDictionary.remove(name + "CsvIncome");
        }

        // Every row with the same value text is updated, not just the one tapped.
        configureObjectsWithName(name, choosedName, choosedIcon, tintColor);

        view.updateList();
    }

    private void configureObjectsWithName(String name, String choosedObjectName, Drawable choosedObjectIcon, int tintColor) {
        for (MVPBaseCellViewModel viewModel : viewModels) {
            if (viewModel instanceof MVPChooseObjectCellViewModel) {
                MVPChooseObjectCellViewModel item = (MVPChooseObjectCellViewModel) viewModel;

                if (item.getName().equals(name)) {
                    item.configureChoosedObject(choosedObjectName, choosedObjectIcon, tintColor);
                }
            }
        }
    }

    /**
     * Finds a record whose name equals the value ignoring case, shows it on the row and stores it
     * in valuesDictionary. For CATEGORY, extra[0] must hold the category type. Values with no
     * match stay on create-new and get no entry here.
     */
    private void findObjectForName(String name, MPCsvTransaction.CsvParameterType type, MVPChooseObjectCellViewModel model, int... extra) {
        List<MPGuideObject> arrayToSearchIn = new ArrayList<>();

        switch (type) {
            case CASH_FLOW:
            case SECOND_CASH_FLOW: {
                MPBalanceLogic balanceLogic = (MPBalanceLogic) mDataManager.getLogicForKey(MPLogicType.LogicBalance);
                arrayToSearchIn.addAll(balanceLogic.balances);
            } break;
            case PAYEE: {
                MPPayeeLogic payeeLogic = (MPPayeeLogic) mDataManager.getLogicForKey(MPLogicType.LogicPayee);
                arrayToSearchIn.addAll(payeeLogic.items);
            } break;
            case CATEGORY: {
                MPCategoryLogic categoryLogic = (MPCategoryLogic) mDataManager.getLogicForKey(MPLogicType.LogicCategory);

                if (extra[0] == 1) {
                    arrayToSearchIn.addAll(categoryLogic.income);
                } else {
                    arrayToSearchIn.addAll(categoryLogic.outcome);
                }
            } break;
            case CLASS: {
                MPClassTypeLogic classLogic = (MPClassTypeLogic) mDataManager.getLogicForKey(MPLogicType.LogicClass);
                arrayToSearchIn.addAll(classLogic.items);
            } break;
            case TRANSACTION_TYPE: {
                MPTransactionTypeLogic logic = (MPTransactionTypeLogic) mDataManager.getLogicForKey(MPLogicType.LogicTransactionType);
                // The last two transaction types are left out of the match
                int[] allTypes = MPTransactionType.typesArray();
                // Taking two off the length keeps all but the last two identifiers: with six
                // identifiers, the first four are searched.
                int[] types = new int[allTypes.length - 2];
                System.arraycopy(allTypes, 0, types, 0, types.length);

                for (int type1 : types)
                    arrayToSearchIn.add(logic.getObject(MPTransactionType.primaryKeyForIdentifier(type1)));

                for (MPGuideObject transactionType : arrayToSearchIn) {
                    String objectName = MPTransactionType.nameForIdentifier(MPTransactionType.identifierForPrimaryKey(transactionType.primaryKey()));

                    if (name.equalsIgnoreCase(objectName)) {
                        valuesDictionary.put(name, transactionType);
                        model.configureChoosedObject(objectName, transactionType.image(), MPThemeManager.getInstance().colorTint());
                        break;
                    }
                }

                // A transaction type value with no name match is set to identifier 0, so this
                // column never stays on create-new.
                if (TextUtils.isEmpty(model.getChoosedName()) || model.getChoosedName().equals(getString(R.string.CreateNewTitle))) {
                    MPTransactionType defaultType = (MPTransactionType) logic.getObject(MPTransactionType.primaryKeyForIdentifier(0));
                    valuesDictionary.put(name, defaultType);
                    model.configureChoosedObject(MPTransactionType.nameForIdentifier(0), defaultType.image(), MPThemeManager.getInstance().colorTint());
                }

                // Returning skips the generic loop below, which would compare against the loaded
                // objects' own names instead.
                return;
            }
        }

        // The first record whose name matches wins, and later ones with the same name are never
        // chosen.
        for (MPGuideObject object : arrayToSearchIn) {
            if (name.equalsIgnoreCase(object.name)) {
                model.configureChoosedObject(object.name, object.image(), MPThemeManager.getInstance().colorTint());
                valuesDictionary.put(name, object);

                break;
            }
        }
    }
}
