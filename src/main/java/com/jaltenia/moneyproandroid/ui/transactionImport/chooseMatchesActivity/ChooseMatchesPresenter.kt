/*
 * Drives one page of a CSV import wizard: for the column at columnIndex it lists the parser's
 * values for that column and lets the user match each to an existing account, category, payee,
 * class or transaction type. viewIsReady must run first; it loads dataArray, type and
 * valuesDictionary from the shared MPCsvParser, pre-matches values by case-insensitive name and
 * builds a section row followed by one row per value. A row click records lastClickedPosition and
 * opens a picker, and onObjectSelect then stores or removes the match and restyles the rows. The
 * right button writes valuesDictionary back to the parser and moves to the next known column or to
 * the final import step.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvParser
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvTransaction
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChooseObjectCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

class ChooseMatchesPresenter(source: IMVPDataSource,
                             logger: ILogger,
                             importManager: MPImportManager,
                             @ApplicationContext private val applicationContext: Context,
                             private val themeManager: MPThemeManager,
                             private val iconManager: MPIconManager,
                             private val balanceLogic: MPBalanceLogic,
                             private val categoryInteractor: CategoryInteractor,
                             private val payeeLogic: MPPayeeLogic,
                             private val classTypeLogic: MPClassTypeLogic,
                             private val transactionTypeLogic: MPTransactionTypeLogic) : MVPBasePresenter<ChooseMatchesContract.View>(source, logger), ChooseMatchesContract.Presenter {
  /**
   * TYPE_ROW and TYPE_SECTION tag the cell view models so the list can tell value rows from the
   * header. PARAM_COLUMN_INDEX is the key under which the data source passes the column to show.
   */
  companion object {
    const val PARAM_COLUMN_INDEX = "ChooseMatchesPresenter.ColumnIndex"
    const val TYPE_ROW = 1
    const val TYPE_SECTION = 2
  }

  /**
   * The cast throws at construction if the import manager holds a parser of another kind.
   */
  private val parser = importManager.getParser() as MPCsvParser
  /**
   * Defaults to the first column; onRightBarButtonClick advances it past columns of UNKNOWN type.
   */
  private var columnIndex: Int = source.getInt(PARAM_COLUMN_INDEX, 0)
  /**
   * Maps each column value to its matched MPGuideObject, or to an empty string when unmatched,
   * with income categories under a "CsvIncome"-suffixed key. It stays null until viewIsReady loads
   * it, and later methods dereference it with !!.
   */
  private var valuesDictionary: MutableMap<String, Any>? = null
  /**
   * Index into viewModels, so the header is 0 and the first value is 1; -1 means no picker result
   * is pending.
   */
  private var lastClickedPosition: Int = -1
  private val viewModels = ArrayList<MVPBaseCellViewModel>()

  private lateinit var dataArray: ArrayList<String>
  private var type: MPCsvTransaction.CsvParameterType? = null
  /**
   * Holds one flow flag per entry of dataArray and is only loaded for CATEGORY columns; a flag of
   * 1 makes findObjectForName search income categories, any other value outcome ones.
   */
  private var categoryTypeArray: List<Int>? = null

  override fun viewIsReady() {
    super.viewIsReady()

    // Any parser failure is logged and the view is finished with an error, so no rows are built.
    try {
      dataArray = (parser.valueDataForColumnAtIndex(columnIndex)) as ArrayList<String>
      type = parser.valueTypeForColumnAtIndex(columnIndex)

      valuesDictionary = parser.valuesDictionaryForColumnType(type, true)
    } catch (ex: Exception) {
      logger.exception(tag(), ex)
      view?.finishWithError()
      return
    }

    if (type == MPCsvTransaction.CsvParameterType.CATEGORY) {
      categoryTypeArray = parser.typeArrayForUniqueCategories()
    }

    actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE)
    actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())

    actionBarViewModel.setRightBarButtonText(applicationContext.getString(R.string.NextButtonTitle))
    actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE)

    view?.setActionBarViewModel(actionBarViewModel)
    view?.let {
      // The page title is the name of the parsed file; a missing path throws here.
      val fileName: String = parser.getFilePath()?.name!!
      it.setTitle(fileName)
    }

    // Clearing first keeps a repeated viewIsReady from appending a second set of rows.
    viewModels.clear()
    val sectionViewModel = MVPSectionCellViewModel()
    sectionViewModel.setType(TYPE_SECTION)
    sectionViewModel.setTitle(MPCsvTransaction.parameterName(type, applicationContext))
    viewModels.add(sectionViewModel)

    // Each row starts out showing CreateNewTitle in the tint at alpha 128, about half opacity,
    // until findObjectForName finds a match for it.
    for (item in dataArray) {
      val objectViewModel = MVPChooseObjectCellViewModel(item,
          null,
          applicationContext.getString(R.string.CreateNewTitle),
          ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))

      if (type == MPCsvTransaction.CsvParameterType.CATEGORY) {
        categoryTypeArray?.let {
          val position = dataArray.indexOf(item)
          val categoryType = intArrayOf(it[position])
          findObjectForName(item, type!!, objectViewModel, *categoryType)
        }
      } else {
        findObjectForName(item, type!!, objectViewModel)
      }

      // The handler receives the row's position in viewModels, so the first value arrives as 1 and
      // its category flag is read at index 0.
      objectViewModel.setHandler { position ->
        lastClickedPosition = position

        when (type) {
          MPCsvTransaction.CsvParameterType.CASH_FLOW, MPCsvTransaction.CsvParameterType.SECOND_CASH_FLOW -> {
            view?.startBalanceListActivity()
          }
          MPCsvTransaction.CsvParameterType.CATEGORY -> {
            // The first row is the section header, so rows are shifted by one
            categoryTypeArray?.let {
              view?.startCategoryListActivity(it[position - 1])
            }
          }
          MPCsvTransaction.CsvParameterType.PAYEE -> {
            view?.startPayeeListActivity()
          }
          MPCsvTransaction.CsvParameterType.CLASS -> {
            view?.startClassTypeListActivity()
          }

          MPCsvTransaction.CsvParameterType.TRANSACTION_TYPE -> {
            view?.startTransactionTypeActivity()
          }

          else -> {
          }
        }
      }

      objectViewModel.setType(TYPE_ROW)
      viewModels.add(objectViewModel)
    }

    view?.initList(viewModels)
  }

  /**
   * Unmatched values get an empty entry so every value in the column is present in the dictionary
   * handed to the parser.
   */
  override fun onRightBarButtonClick() {
    for (column in dataArray) {
      if (!valuesDictionary!!.containsKey(column)) {
        valuesDictionary!![column] = ""
      }
    }
    parser.setValuesDictionary(valuesDictionary, type)

    // Skips columns the parser typed as UNKNOWN. With five columns and columnIndex 2, if column 3
    // is UNKNOWN and column 4 is CATEGORY the loop stops at 4; if column 4 were UNKNOWN too it
    // would stop at 5 and leave the page loop.
    do {
      columnIndex++
    } while (parser.valueTypeForColumnAtIndex(columnIndex) == MPCsvTransaction.CsvParameterType.UNKNOWN && columnIndex < parser.columnCount())

    if (columnIndex < parser.columnCount()) {
      view!!.nextPage(columnIndex)
    } else {
      // After the last column the user picks a date format only when the parser asks for one;
      // otherwise the import list opens directly.
      if (parser.needSelectDateType()) {
        view!!.startChooseDateFormatActivity()
      } else {
        view!!.startImportTransactionListActivity()
      }
    }
  }

  /**
   * Going back writes nothing to the parser; matches made on this page are passed on only by the
   * right button.
   */
  override fun onLeftBarButtonClick() {
    view!!.prevPage()
  }

  /**
   * Receives the primary key picked after a row click; the row is taken from lastClickedPosition,
   * which is reset to -1 before the match is applied.
   */
  override fun onObjectSelect(selectedPrimaryKey: String) {
    val lastClickedViewModel = viewModels[lastClickedPosition] as MVPChooseObjectCellViewModel
    val lastClickedName = lastClickedViewModel.getName()
    var choosedName = applicationContext.getString(R.string.CreateNewTitle)
    var choosedColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
    var choosedIcon: Drawable? = null
    lastClickedPosition = -1

    // An empty key means "create new": the row falls back to the CreateNewTitle text with the
    // half-transparent tint, and the name's earlier match is removed from valuesDictionary.
    if (!TextUtils.isEmpty(selectedPrimaryKey)) {
      // Each column type resolves the key through its own logic; transaction types also get their
      // name replaced by the localized name for their identifier.
      val choosedObject: MPGuideObject? = when (type) {
        MPCsvTransaction.CsvParameterType.CASH_FLOW, MPCsvTransaction.CsvParameterType.SECOND_CASH_FLOW -> {
          balanceLogic.getObject(selectedPrimaryKey)
        }

        MPCsvTransaction.CsvParameterType.CATEGORY -> {
          categoryInteractor.getObject(selectedPrimaryKey)
        }

        MPCsvTransaction.CsvParameterType.PAYEE -> {
          payeeLogic.getObject(selectedPrimaryKey)
        }

        MPCsvTransaction.CsvParameterType.CLASS -> {
          classTypeLogic.getObject(selectedPrimaryKey)
        }

        MPCsvTransaction.CsvParameterType.TRANSACTION_TYPE -> {
          transactionTypeLogic.getObject(selectedPrimaryKey)!!.apply {
            name = MPTransactionType.nameForIdentifier(MPTransactionType.identifierForPrimaryKey(selectedPrimaryKey), applicationContext)
          }
        }

        else -> {
          null
        }
      }

      // If the lookup returns null, nothing is stored and the row keeps the CreateNewTitle
      // defaults.
      choosedObject?.let { guideObj ->
        choosedName = guideObj.getName()
        choosedIcon = guideObj.image(themeManager, iconManager)
        choosedColor = themeManager.colorTint()

        // Income categories are stored under a separate key
        if (type == MPCsvTransaction.CsvParameterType.CATEGORY && (guideObj as MPCategory).isIncome) {
          // The plain key is left untouched here, so one value such as "Salary" can hold an
          // outcome match under "Salary" and an income match under "SalaryCsvIncome" at once.
          valuesDictionary!![lastClickedName + "CsvIncome"] = guideObj
        } else {
          valuesDictionary!![lastClickedName] = guideObj
        }
      }
    } else {
      valuesDictionary!!.remove(lastClickedName)
      valuesDictionary!!.remove(lastClickedName + "CsvIncome")
    }

    // Every row whose value equals the clicked one is restyled, not only the clicked row.
    configureObjectsWithName(lastClickedName!!, choosedName, choosedIcon, choosedColor)

    view!!.updateList()
  }

  /**
   * Only MVPChooseObjectCellViewModel rows are compared, so the section header is never changed.
   */
  private fun configureObjectsWithName(name: String, choosedName: String, choosedIcon: Drawable?, color: Int) {
    for (viewModel in viewModels) {

      if (viewModel is MVPChooseObjectCellViewModel) {
        if (viewModel.getName() == name) {
          viewModel.configureChoosedObject(choosedName, choosedIcon, color)
        }
      }
    }
  }

  /**
   * Pre-matches one value during viewIsReady, storing the match in valuesDictionary and showing it
   * on the row. typeFlow is read only for CATEGORY, where its first element must be present.
   */
  private fun findObjectForName(name: String, type: MPCsvTransaction.CsvParameterType, objectViewModel: MVPChooseObjectCellViewModel, vararg typeFlow: Int) {
    val arrayForSearch = mutableListOf<MPGuideObject>()

    if (type == MPCsvTransaction.CsvParameterType.TRANSACTION_TYPE) {
      val arr = MPTransactionType.typesArray()
      // The last two transaction types are not offered for matching
      for (identifier in arr.copyOfRange(0, arr.size - 2)) {

        arrayForSearch.add(transactionTypeLogic.getObject(MPTransactionType.primaryKeyForIdentifier(identifier)))
      }

      for (guideObject in arrayForSearch) {
        // Names are compared against the localized type name, ignoring case.
        val guideObjectName = MPTransactionType.nameForIdentifier(MPTransactionType.identifierForPrimaryKey(guideObject.primaryKey()), applicationContext)

        if (name.equals(guideObjectName, true)) {
          valuesDictionary!![name] = guideObject
          objectViewModel.configureChoosedObject(guideObjectName, guideObject.image(themeManager, iconManager), themeManager.colorTint())
          break
        }
      }

      // When no type name matched, the value falls back to the type with identifier 0, so a
      // transaction type row is never left unmatched.
      if (TextUtils.isEmpty(objectViewModel.getChoosedName()) || objectViewModel.getChoosedName() == applicationContext.getString(R.string.CreateNewTitle)) {
        val transactionType = transactionTypeLogic.getObject(MPTransactionType.primaryKeyForIdentifier(0))
        valuesDictionary!![name] = transactionType!!
        objectViewModel.configureChoosedObject(
            MPTransactionType.nameForIdentifier(0, applicationContext),
            transactionType.image(themeManager, iconManager),
            themeManager.colorTint())
      }

      return
    }
    when (type) {
      MPCsvTransaction.CsvParameterType.CASH_FLOW, MPCsvTransaction.CsvParameterType.SECOND_CASH_FLOW -> {
        // A null list is searched as empty, which leaves the row on CreateNewTitle.
        arrayForSearch.addAll(balanceLogic.balances ?: emptyList())
      }
      MPCsvTransaction.CsvParameterType.CATEGORY -> {
        if (typeFlow[0] == 1) {
          arrayForSearch.addAll(categoryInteractor.income)
        } else {
          arrayForSearch.addAll(categoryInteractor.outcome)
        }
      }
      MPCsvTransaction.CsvParameterType.PAYEE -> {
        arrayForSearch.addAll(payeeLogic.getPayees() ?: emptyList())
      }
      MPCsvTransaction.CsvParameterType.CLASS -> {
        arrayForSearch.addAll(classTypeLogic.getClassTypes() ?: emptyList())
      }
      else -> {
      }
    }

    // The first case-insensitive name match wins; for example "groceries" matches a category named
    // "Groceries" and later duplicates are ignored.
    for (guideObject in arrayForSearch) {
      if (name.equals(guideObject.getName(), true)) {
        objectViewModel.configureChoosedObject(guideObject.getName(), guideObject.image(themeManager, iconManager), themeManager.colorTint())
        valuesDictionary!![name] = guideObject
        break
      }
    }
  }
}
