/*
 * Drives a screen that edits a category together with its budget plan item. init reads keys from
 * saved state or the launching intent, loads the category and plan item, builds one holder per row
 * and calls loadData once. loadData creates a new category when none was given, decides which rows
 * apply and fetches the plan item to edit; its callback fills listItemIds, which the adapter maps
 * to the pre-built holders. Row taps open pickers whose results come back through onActivityResult
 * and update category, planItem and budgetPeriod before rows are rebound. Save checks for overlap
 * with the parent plan and may ask first; delete offers one or two scopes in an action sheet.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.MPDatePickerDialogFragment;
import com.jaltenia.moneyproandroid.controls.MPGuideEditViewHolder;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.PeriodListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SwitchListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.IconManagerActivity;
import com.jaltenia.moneyproandroid.ui.PeriodicityActivity;
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerActivity;
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public abstract class BudgetActivityBase extends Hilt_BudgetActivityBase {

	/**
	 * Set at the end of init. Once it is true, loadData returns at once, so only the first call
	 * builds the category, the plan item and the rows.
	 */
	private boolean isLoaded = false;

	@Inject
	ILocaleProvider localeProvider;

	@Inject
	MPAccountSettings accountSettings;

	@Inject
	BillingSettingUtils billingSettingUtils;

	@Inject
	CategoryInteractor categoryInteractor;

	@Inject
	MPPlanItemLogic planItemLogic;
	@Inject
	MPCalculatorKeyboard.Factory factoryCalculatorKeyboard;
	@Inject
	MPCategory.Factory factoryCategory;
	@Inject
	MPBudgetPeriod.Factory factoryBudgetPeriod;

	@Inject
	FormatAmountListItemViewHolder.Factory factoryFormatAmountListItemViewHolder;

	@Inject
	GuideObjectListItemViewHolder.Factory factoryGuideObjectListItemViewHolder;
	
	@Inject
	ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;

	/**
	 * Request codes must stay distinct from each other and from
	 * MPCalculatorKeyboard.CHANGE_CURRENCY_REQUEST_CODE, which onActivityResult
	 * handles separately.
	 */
	private static final int REQUEST_CODE_ICON_MANAGER = 1001;
	private static final int REQUEST_CODE_PARENT_CATEGORY = 1002;
	private static final int REQUEST_CODE_PERIODICITY = 1003;
	private static final int REQUEST_CODE_CURRENCY = 1004;

	/**
	 * These keys are read from the saved state bundle when it holds them, otherwise from the
	 * launching intent.
	 */
	public static final String PARAM_PARENT_CATEGORY_PRIMARY_KEY = "com.jaltenia.moneypro.budget_activity.parent_category_primary_key";
	public static final String PARAM_CATEGORY_PRIMARY_KEY = "com.jaltenia.moneypro.budget_activity.category_primary_key";
	public static final String PARAM_PLAN_ITEM_PRIMARY_KEY = "com.jaltenia.moneypro.budget_activity.plan_item_primary_key";
	public static final String PARAM_FLOW_TYPE = "com.jaltenia.moneypro.budget_activity.flow_type";

	private RecyclerView mListView;
	private ListViewAdapter mListViewAdapter;
	private MPGuideEditViewHolder mGuideViewHolder;

	private GuideObjectListItemViewHolder parentCategoryListItem;
	private FormatAmountListItemViewHolder amountListItem;
	private PeriodListItemViewHolder periodListItem;
	private SimpleListItemViewHolder currencyListItem;
	private SwitchListItemViewHolder rolloverListItem;
	private ButtonListItemViewHolder deleteButtonListItem;

	/**
	 * These row ids are also the adapter's view types and the entries of listItemIds, so each must
	 * stay distinct; onCreateViewHolder maps each id to its single pre-built holder.
	 */
	private static final int parentCategoryListItemId = 0;
	private static final int amountListItemId = 1;
	private static final int periodListItemId = 2;
	private static final int currencyListItemId = 3;
	private static final int rolloverListItemId = 4;
	private static final int deleteButtonListItemId = 5;

	/**
	 * Ordered ids of the rows now shown; empty until the fetch callback in loadData runs
	 * configureListItems. Positions for notifyItemChanged come from indexOf on this list, because
	 * the optional parent category row shifts every later row by one.
	 */
	private List<Integer> listItemIds;

	/**
	 * True for an existing category that has subcategories; such a category is shown without the
	 * parent category row.
	 */
	private boolean isParentCategory;
	/**
	 * Passed to savePlanItemForCategory to say whether the category itself is new; loadData sets
	 * it true for a new category and false for an edited one.
	 */
	private boolean needToCreateCategory;
	/**
	 * Result of hasPlanItems for the category; only when it is true does configureListItems list
	 * the delete row.
	 */
	private boolean existPlanItems;

	private int flowType;
	/**
	 * Read only by loadData when it creates a new category, which then takes this parent's image
	 * and flow type.
	 */
	private String parentCategoryPrimaryKey;
	private MPCategory category = null;
	/**
	 * Replaced by the object that the fetch callback in loadData delivers; row binding, the
	 * pickers, save and delete all read this field.
	 */
	private MPPlanItem planItem;
	private MPBudgetPeriod budgetPeriod;

	@Override
	protected int contentViewId() {
		return R.layout.activity_budget;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);

		String categoryPrimaryKey = null;
		String planItemPrimaryKey = null;
		Intent intent;
		
		// Saved state is used only when it holds the flow type key; otherwise all four values come
		// from the intent. In both paths a missing flow type becomes 2.
		if (savedInstanceState != null && savedInstanceState.containsKey(PARAM_FLOW_TYPE)) {
			flowType = savedInstanceState.getInt( PARAM_FLOW_TYPE, 2 );
			parentCategoryPrimaryKey = savedInstanceState.getString(PARAM_PARENT_CATEGORY_PRIMARY_KEY);
			categoryPrimaryKey = savedInstanceState.getString(PARAM_CATEGORY_PRIMARY_KEY);
			planItemPrimaryKey = savedInstanceState.getString(PARAM_PLAN_ITEM_PRIMARY_KEY);
		}
		else {
			intent = getIntent();
			flowType = intent.getIntExtra( PARAM_FLOW_TYPE, 2 );
			parentCategoryPrimaryKey = intent.getStringExtra(PARAM_PARENT_CATEGORY_PRIMARY_KEY);
			categoryPrimaryKey = intent.getStringExtra(PARAM_CATEGORY_PRIMARY_KEY);
			planItemPrimaryKey = intent.getStringExtra(PARAM_PLAN_ITEM_PRIMARY_KEY);
		}

		// Without a category key the field stays null and loadData creates a new category. The
		// activity keeps the object that copy returns, not the one that getObject returned.
		if (categoryPrimaryKey != null) {
			category = categoryInteractor.getObject(categoryPrimaryKey).copy(categoryInteractor.createObject());
		}
		needToCreateCategory = category != null;

		// Without a plan item key, planItem stays null until the fetch callback in loadData
		// supplies one.
		if (planItemPrimaryKey != null) {
			planItem = planItemLogic.getObject(planItemPrimaryKey).fieldsCopy(planItemLogic.createObject());
		}

		// This period sets the date range of the plan item fetch in loadData, and the date and
		// periodicity pickers update it.
		budgetPeriod = accountSettings.getBudgetPeriod().copy();

		mGuideViewHolder = new MPGuideEditViewHolder(findViewById(R.id.guide_edit_view));
		// Like every row action here, this first hides and unfocuses the inherited calculator
		// keyboard before opening another screen.
		mGuideViewHolder.icon.setOnClickListener(v -> {
			calculatorKeyboard.hide();
			calculatorKeyboard.clearFocus();
			startActivityForResult(new Intent(this, IconManagerActivity.class), REQUEST_CODE_ICON_MANAGER);
		});
		mGuideViewHolder.name.setHint(R.string.GuideNameTitle);
		// Each edit copies the text into the category and rechecks the Save button. The listener
		// is attached before loadData, so the setText there stores the loaded name and sets the
		// first Save state; category is non-null by that time.
		mGuideViewHolder.name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				category.setName(s.toString());
				updateBarButtonsState();
			}
		});

		mListView = findViewById(R.id.list_view);
		mListView.setLayoutManager(new LinearLayoutManager(this));
		MPDividerItemDecoration decoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
		mListView.addItemDecoration(decoration);
		mListViewAdapter = new ListViewAdapter();
		// The adapter is also the divider decoration's callback, so drawDividerForPosition decides
		// which rows get a separator.
		decoration.setDrawCallback(mListViewAdapter);
		mListView.setAdapter(mListViewAdapter);

		initListView(mListView);

		// The keyboard is created before loadData because the fetch callback passes the amount row
		// to configureCalcKeyboardInputField.
		LayoutInflater keyboardLayoutInflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View view = keyboardLayoutInflater.inflate( R.layout.view_calculator_keyboard, null );
		calculatorKeyboard = factoryCalculatorKeyboard.create(view, 0);
		
		// The holders must exist before loadData, because its fetch callback rebuilds listItemIds
		// and binds rows.
		initListItems();
		loadData();
		isLoaded = true;
	}

	@Override
	public void applyCurrentTheme() {
		super.applyCurrentTheme();

		// A custom image is set as the background with no foreground drawable. Otherwise only the
		// circle placeholder background is reset, and the foreground icon set by loadData or
		// onActivityResult stays.
		if (category != null) {
			if (category.isCustomImage()) {
				mGuideViewHolder.icon.setImageDrawable(null);
				mGuideViewHolder.icon.setBackground(category.image(themeManager, iconManager));
			} else {
				Drawable placehoderIcon = themeManager.backgroundCircleDrawable();
				mGuideViewHolder.icon.setBackground(placehoderIcon);
			}
		} else {
			Drawable placehoderIcon = themeManager.backgroundCircleDrawable();
			mGuideViewHolder.icon.setBackground(placehoderIcon);
		}

		mGuideViewHolder.name.setTextColor(themeManager.colorTint());
		mGuideViewHolder.name.setHintTextColor(themeManager.colorPlaceholder());
		mGuideViewHolder.name.setBackground(themeManager.backgroundRectRoundedDrawable());

		mGuideViewHolder.separator.setBackgroundColor(this.themeManager.colorTableViewCellSeparator());

		// Each holder is restyled directly, since the adapter always reuses these same objects.
		parentCategoryListItem.applyCurrentTheme();
		amountListItem.applyCurrentTheme();
		periodListItem.applyCurrentTheme();
		currencyListItem.applyCurrentTheme();
		rolloverListItem.applyCurrentTheme();

		// The delete row gets its colours here from the theme's delete button values.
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
		// Save is enabled only for a non-null, non-empty name. The text is not trimmed, so a name
		// of one space still enables it.
		actionBarViewHolder.setRightBarButtonEnabled(category.getName() != null && !category.getName().isEmpty());
	}

	@Override
	protected void onLeftBarButtonClick(View v) {
		finish();
	}

	@Override
	protected void onRightBarButtonClick(View v) {
		// Runs first so that whatever the keyboard computes is in place before planItem is checked
		// and saved.
		calculatorKeyboard.calculate();

		// TRUE means the plan overlaps the parent category's plan, and the user must confirm in
		// the alert dialog. A null from blocking counts as no overlap, so saving goes ahead.
		if (Boolean.TRUE.equals(blocking((scope, c) -> planItemLogic.hasOverlapWithParentPlan(planItem, category.getParentPrimaryKey(), c)))) {
			showPlanIntersectionAlertDialog();
		} else {
			save();
			finish();
		}
	}

	// Runs one of the plan item logic's suspend calls to its end on this thread
	private <T> T blocking(Function2<CoroutineScope, Continuation<? super T>, Object> call) {
		// runBlocking holds the calling thread, here the UI thread, until the suspend call
		// returns. On interruption the error goes to exception and null is returned; each Boolean
		// caller here compares with Boolean.TRUE, so null reads as false.
		try {
			return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
		} catch (InterruptedException e) {
			exception(e);
			return null;
		}
	}

	private void save() {
		// addUsingDayIfNeeded runs after every save, including a save confirmed through the
		// overlap dialog.
		blocking((scope, c) -> planItemLogic.savePlanItemForCategory(planItem, category, needToCreateCategory, c));
		billingSettingUtils.addUsingDayIfNeeded();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each request code branch acts only on RESULT_OK. The calculator keyboard's currency
		// branch below runs for any result code and checks data itself.
		if (requestCode == REQUEST_CODE_ICON_MANAGER) {
			if (resultCode == RESULT_OK) {
				// The chosen image name decides the icon layout: a custom image is drawn as the
				// background, and any other image as the foreground over the circle placeholder.
				String imageName = data.getStringExtra( "IconManagerActivity.Result" );
				category.setImageName( imageName );
				if (category.isCustomImage()) {
					mGuideViewHolder.icon.setImageDrawable(null);
					mGuideViewHolder.icon.setBackground(category.image(themeManager, iconManager));
				} else {
					mGuideViewHolder.icon.setImageDrawable(category.image(themeManager, iconManager));
					Drawable placehoderIcon = themeManager.backgroundCircleDrawable();
					mGuideViewHolder.icon.setBackground(placehoderIcon);
				}
			}
		}

		if (requestCode == REQUEST_CODE_PARENT_CATEGORY) {
			if (resultCode == RESULT_OK) {
				String key = data.getStringExtra("CategoryPickerActivity.Result");
				// A key that is not available clears the parent: the row shows no category and the
				// parent key becomes the empty string, the same value the clear button writes.
				if (categoryInteractor.isObjectAvailable(key)) {
					MPCategory parentCategory = categoryInteractor.getObject(key);
					parentCategoryListItem.configure(parentCategory, iconManager);
					category.setParentPrimaryKey( key );
				} else {
					parentCategoryListItem.configure(null, iconManager);
					category.setParentPrimaryKey("");
				}
			}
		}

		// The picked periodicity also sets the budget period's type, and the period start is reset
		// to the plan item's begin date in local time. The amount row is rebound because its title
		// shows the periodicity description.
		if (requestCode == REQUEST_CODE_PERIODICITY) {
			if (resultCode == RESULT_OK) {
				MPPeriodicity selectedPeriodicity = ((MPPeriodicity) data.getSerializableExtra("PeriodicityActivity.Result"));
				planItem.setPeriodicity(selectedPeriodicity);
				budgetPeriod.setPeriodicityType(selectedPeriodicity.periodicityType);
				MPDate startBudgetDate = new MPDate(planItem.beginDate);
				budgetPeriod.setStartDate(startBudgetDate.toLocalTime());
				mListViewAdapter.notifyItemChanged(listItemIds.indexOf(amountListItemId));
			}
		}

		if (requestCode == REQUEST_CODE_CURRENCY) {
			if (resultCode == RESULT_OK) {
				// The new key drives both the currency row's detail and the amount row's currency.
				planItem.currencyKey = data.getStringExtra("CurrencyListActivity.Result");
				mListViewAdapter.notifyItemChanged(listItemIds.indexOf(currencyListItemId));
				amountListItem.configureCurrency( planItem.currencyKey );
			}
		}

		/*
		 * Returning from the calculator keyboard's currency list: restore the
		 * input field and switch to the picked currency if it differs from the
		 * keyboard's current one.
		 */
		if (requestCode == MPCalculatorKeyboard.CHANGE_CURRENCY_REQUEST_CODE) {
			// The amount row becomes the keyboard's input field again. A null key or the
			// keyboard's current key leaves the keyboard's currency unchanged, and focus returns
			// to the keyboard in every case.
			if (amountListItem != null) {
				calculatorKeyboard.setInputField(amountListItem);
			}
			if (data != null) {
				String currencyPrimaryKey = data.getStringExtra( "CurrencyListActivity.Result" );
				if (currencyPrimaryKey != null) {
					if (!currencyPrimaryKey.equals(calculatorKeyboard.getCurrencyPK())) {
						calculatorKeyboard.setSubCurrency(currencyPrimaryKey);
					}
				}
			}
			calculatorKeyboard.requestFocus();
		}
	}

	@Override
	protected void loadData() {
		if (isLoaded) {
			return;
		}

		// A null category means no category key was given, so a new one is made with the requested
		// flow type. With a parent key, the new category takes the parent's image and flow type,
		// overriding the requested flow type.
		if (category == null) {
			needToCreateCategory = true;
			category = factoryCategory.create();
			category.setFlowType(flowType);
			
			if (parentCategoryPrimaryKey != null) {
				MPCategory parentCategory = categoryInteractor.getObject( parentCategoryPrimaryKey );
				category.setParentPrimaryKey( parentCategoryPrimaryKey );
				category.setImageName( parentCategory.getImageName() );
				category.setFlowType( parentCategory.getFlowType() );
			}
			isParentCategory = false;
		} else {
			needToCreateCategory = false;
			// An existing category with at least one subcategory counts as a parent, and
			// configureListItems then leaves out the parent category row.
			isParentCategory = !category.getSubcategories().isEmpty();
		}

		// The screen title shows whether a category is being added or edited.
		if (needToCreateCategory) {
			setCustomTitle(R.string.AddButtonTitle);
		} else {
			setCustomTitle(R.string.InOutcomePageTitle);
		}

		// This decides whether the delete row appears; a null from blocking counts as no plan
		// items.
		existPlanItems = Boolean.TRUE.equals(blocking((scope, c) -> planItemLogic.hasPlanItems(category, c)));
		if (category.isCustomImage()) {
			mGuideViewHolder.icon.setImageDrawable(null);
			mGuideViewHolder.icon.setBackground(category.image(themeManager, iconManager));
		} else {
			mGuideViewHolder.icon.setImageDrawable(category.image(themeManager, iconManager));
			Drawable placehoderIcon = themeManager.backgroundCircleDrawable();
			mGuideViewHolder.icon.setBackground(placehoderIcon);
		}
		mGuideViewHolder.name.setText(category.getName());
		// Places the cursor after the last character of the loaded name.
		mGuideViewHolder.name.setSelection(mGuideViewHolder.name.getText().length());
		mGuideViewHolder.name.setOnFocusChangeListener( hideController );

		// The plan item is fetched for the budget period's start and end dates. The callback
		// stores it, makes the amount row the keyboard's input field with the item's currency, and
		// only then fills and shows the rows; returning Unit satisfies the Kotlin function type.
		planItemLogic.fetchPlanItemForEditJava(planItem, category, new MPDate(budgetPeriod.getStartDate()), new MPDate(budgetPeriod.getEndDate()), (planItem) -> {
			this.planItem = planItem;
			configureCalcKeyboardInputField(amountListItem, planItem.currencyKey);
			configureListItems();
			return Unit.INSTANCE;
		});

	}

	private void initListItems() {
		listItemIds = new ArrayList<>();

		// Opens the category picker for this category's flow type, without subcategories, passing
		// this category's key.
		parentCategoryListItem = factoryGuideObjectListItemViewHolder.create( getLayoutInflater().inflate(R.layout.list_item_guide_object, mListView, false), v -> {
			calculatorKeyboard.hide();
			calculatorKeyboard.clearFocus();
			Intent intent = new Intent(BudgetActivityBase.this, CategoryPickerActivity.class);
			intent.putExtra( "CategoryPickerActivity.FlowType", category.getFlowType() );
			intent.putExtra( "CategoryPickerActivity.ShowSubcategories", false );
			intent.putExtra( "CategoryPickerActivity.CategoryId", category.getPrimaryKey() );
			startActivityForResult(intent, REQUEST_CODE_PARENT_CATEGORY);
		} );
		parentCategoryListItem.setPlaceholder(getString(R.string.CategoryTypeName));
		// Clearing empties the row and sets the parent key to the empty string, the same value
		// that onActivityResult writes for an unavailable key.
		parentCategoryListItem.setClearButtonOnClickListener(view -> {
			calculatorKeyboard.hide();
			calculatorKeyboard.clearFocus();
			parentCategoryListItem.configure(null, iconManager);
			category.setParentPrimaryKey("");
		});

		amountListItem = factoryFormatAmountListItemViewHolder.create( getLayoutInflater().inflate(R.layout.list_item_format_amount, mListView, false), null );
		// Tapping the amount row's title opens the budget periodicity picker, which always starts
		// from a new MPPeriodicity and not from the plan item's current one.
		amountListItem.setTitleOnClickListener(view -> {
			calculatorKeyboard.hide();
			calculatorKeyboard.clearFocus();
			Intent intent = new Intent(this, PeriodicityActivity.class);
			intent.putExtra( "PeriodicityActivity.Type", PeriodicityActivity.PARAM_TYPE_FOR_BUDGET);
			intent.putExtra( "PeriodicityActivity.Object", new MPPeriodicity());
			startActivityForResult(intent, REQUEST_CODE_PERIODICITY);
		});

		periodListItem = new PeriodListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_period, mListView, false), themeManager);
		periodListItem.setStartTitle(R.string.BeginPeriodTitle);
		periodListItem.setEndTitle(R.string.EndPeriodTitle);
		// The picker starts at the plan item's begin date in local time. For a picked day, the
		// plan item stores the global time of that day's start and the budget period start is set
		// to the same day's start, so both stay on that day.
		periodListItem.setStartOnClickListener(view -> {
			calculatorKeyboard.hide();
			calculatorKeyboard.clearFocus();
			Calendar beginCalendar = Calendar.getInstance();
			MPDate beginDate = new MPDate(planItem.beginDate);
			beginCalendar.setTime(beginDate.toLocalTime());

			MPDatePickerDialogFragment startDatePicker = new MPDatePickerDialogFragment();
			startDatePicker.setCalendar(beginCalendar);
			startDatePicker.setOnDateSetListener((datePicker, year, month, day) -> {
				beginCalendar.set(Calendar.YEAR, year);
				beginCalendar.set(Calendar.MONTH, month);
				beginCalendar.set(Calendar.DAY_OF_MONTH, day);
				planItem.beginDate = new MPDate(beginCalendar.getTime()).startOfDay().toGlobalTime();
				budgetPeriod.setStartDate(MPDateUtils.startOfDay(beginCalendar.getTime()));
				mListViewAdapter.notifyItemChanged(listItemIds.indexOf(periodListItemId));
			});
			startDatePicker.show(getSupportFragmentManager(), "datePicker");
		});
		// With no end date on the plan item, the picker starts at the budget period's end. The
		// picked day is stored on the plan item as the global time of that day's end, and the
		// budget period end is set to the same day's end.
		periodListItem.setEndOnClickListener(view -> {
			calculatorKeyboard.hide();
			calculatorKeyboard.clearFocus();
			Calendar endCalendar = Calendar.getInstance();
			if (planItem.endDate == null) {
				endCalendar.setTime(budgetPeriod.getEndDate());
			} else {
				MPDate endDate = new MPDate(planItem.endDate);
				endCalendar.setTime(endDate.toLocalTime());
			}

			MPDatePickerDialogFragment endDatePicker = new MPDatePickerDialogFragment();
			endDatePicker.setCalendar(endCalendar);
			endDatePicker.setOnDateSetListener((datePicker, year, month, day) -> {
				endCalendar.set(Calendar.YEAR, year);
				endCalendar.set(Calendar.MONTH, month);
				endCalendar.set(Calendar.DAY_OF_MONTH, day);
				planItem.endDate = new MPDate(endCalendar.getTime()).endOfDay().toGlobalTime();

				budgetPeriod.setEndDate(MPDateUtils.endOfDay(endCalendar.getTime()));
				mListViewAdapter.notifyItemChanged(listItemIds.indexOf(periodListItemId));
			});
			endDatePicker.show(getSupportFragmentManager(), "datePicker");
		});
		// Clearing only sets the plan item's end date to null and leaves the budget period's end
		// as it was; the rebound row then shows the open-ended text.
		periodListItem.setClearButtonOnClickListener(view -> {
			calculatorKeyboard.hide();
			calculatorKeyboard.clearFocus();
			planItem.endDate = null;
			mListViewAdapter.notifyItemChanged(listItemIds.indexOf(periodListItemId));
		});

		// Opens the currency list with selection mode set to false; the result comes back under
		// REQUEST_CODE_CURRENCY.
		currencyListItem = new SimpleListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_simple, mListView, false), view -> {
			calculatorKeyboard.hide();
			calculatorKeyboard.clearFocus();
			Intent intent = new Intent(this, CurrencyListActivity.class);
			intent.putExtra(CurrencyListActivity.PARAM_SELECTION_MODE, false);
			startActivityForResult(intent, REQUEST_CODE_CURRENCY);
		}, logger, themeManager);
		currencyListItem.setTitle(R.string.OneCurrency);

		// A tap on the row toggles rollover and sets the switch to match, and a direct change of
		// the switch also writes the flag, so both paths keep category.isRollover and the switch
		// in step.
		rolloverListItem = new SwitchListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_switch, mListView, false), view -> {
			calculatorKeyboard.hide();
			calculatorKeyboard.clearFocus();
			category.setRollover(!category.isRollover());
			rolloverListItem.setSwitchChecked(category.isRollover());
		}, logger, themeManager);
		rolloverListItem.setSwitcherOnCheckedChangeListener((buttonView, isChecked) -> {
			category.setRollover(isChecked);
		});
		rolloverListItem.setTitle(R.string.Rollover);

		// The delete row is built here and listed only when existPlanItems is true.
		deleteButtonListItem = factoryButtonListItemViewHolder.create( getLayoutInflater().inflate(R.layout.list_item_button, mListView, false) );
		deleteButtonListItem.setButtonText(R.string.DeleteShortButtonTitle);
		deleteButtonListItem.setButtonOnClickListener(deleteButtonOnClickListener);
	}

	private void configureListItems() {
		// The list is rebuilt from scratch and fully refreshed, because rows can appear or vanish.
		// An existing category with subcategories and plan items gives [1, 2, 3, 4, 5]; a category
		// without subcategories or plan items gives [0, 1, 2, 3, 4].
		listItemIds.clear();

		if (!isParentCategory) {
			listItemIds.add( parentCategoryListItemId );
		}

		listItemIds.add( amountListItemId );
		listItemIds.add( periodListItemId );
		listItemIds.add( currencyListItemId );
		listItemIds.add( rolloverListItemId );

		if (existPlanItems) {
			listItemIds.add( deleteButtonListItemId );
		}

		mListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Each view type returns the one holder built in initListItems, and onBindViewHolder finds
	 * that holder by identity and fills it from category and planItem.
	 */
	private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			if (viewType == parentCategoryListItemId) {
				return parentCategoryListItem;
			} else if (viewType == amountListItemId) {
				return amountListItem;
			} else if (viewType == periodListItemId) {
				return periodListItem;
			} else if (viewType == currencyListItemId) {
				return currencyListItem;
			} else if (viewType == rolloverListItemId) {
				return rolloverListItem;
			} else if (viewType == deleteButtonListItemId) {
				return deleteButtonListItem;
			} else {
				// Not reached, because configureListItems adds only the six ids above.
				return null;
			}
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			if (holder == parentCategoryListItem) {
				// The parent category is read again from the interactor on every bind.
				MPCategory parentCategory = categoryInteractor.getObject(category.getParentPrimaryKey());
				parentCategoryListItem.configure(parentCategory, iconManager);
			} else if (holder == amountListItem) {
				amountListItem.setTitle( planItem.periodicity.description( BudgetActivityBase.this ) );
				amountListItem.setAmount( planItem.sum );
				amountListItem.addTextChangedListener( textWatcher );
				// When currentItem is the amount row, focus is requested again after the rebind.
				if (currentItem == amountListItem) {
					amountListItem.requestFocus();
				}
			} else if (holder == periodListItem) {
				// Dates use the medium style of the provider's locale. An open end shows a fixed
				// string and hides the clear button, and INVISIBLE keeps the button's space.
				periodListItem.setStartValue(DateFormat.getDateInstance(DateFormat.MEDIUM, localeProvider.getLocale()).format(new MPDate(planItem.beginDate).toLocalTime()));
				if (planItem.endDate != null) {
					periodListItem.setEndValue(DateFormat.getDateInstance(DateFormat.MEDIUM, localeProvider.getLocale()).format(new MPDate(planItem.endDate).toLocalTime()));
					periodListItem.setClearButtonVisibility(View.VISIBLE);
				} else {
					periodListItem.setEndValue(R.string.PeriodicityItem_1);
					periodListItem.setClearButtonVisibility(View.INVISIBLE);
				}
			} else if (holder == currencyListItem) {
				// An empty detail is shown while planItem is still null.
				String currency = planItem == null ? "" : planItem.currencyKey;
				currencyListItem.setDetail(currency);
			} else if (holder == rolloverListItem) {
				rolloverListItem.setSwitchChecked(category.isRollover());
			}
		}

		@Override
		public int getItemCount() {
			return listItemIds.size();
		}

		@Override
		public int getItemViewType(int position) {
			return listItemIds.get(position);
		}

		@Override
		public boolean drawDividerForPosition(int position) {
			// The size check comes first, so get(position + 1) never reads past the end. No
			// divider is drawn after the last row or before the delete row; with [0, 1, 2, 3, 4,
			// 5], positions 4 and 5 get none.
			if (position == listItemIds.size()-1 || listItemIds.get(position + 1) == deleteButtonListItemId) {
				return false;
			}
			return true;
		}
	}

	private final View.OnClickListener deleteButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			calculatorKeyboard.hide();

			ActionSheetDialogItem[] deleteButtonsType;
			// If a later or overlapping plan item exists, two choices are offered, tagged 1 to
			// delete all following budgets and 2 to delete only this one; otherwise a single
			// delete choice is offered with tag 1.
			if (Boolean.TRUE.equals(blocking((scope, c) -> planItemLogic.hasNextOrOverlappingPlanItem(planItem, c)))) {
				deleteButtonsType = new ActionSheetDialogItem[] {
						new ActionSheetDialogItem(2, getResources().getString(R.string.DeleteAllNextBudget), 1),
						new ActionSheetDialogItem(0, getResources().getString(R.string.DeleteOnlyThisBudget), 2)
				};
			} else {
				deleteButtonsType = new ActionSheetDialogItem[] {
						new ActionSheetDialogItem(2, getResources().getString(R.string.DeleteShortButtonTitle), 1)
				};
			}
			ActionSheetDialog.create(BudgetActivityBase.this, deleteButtonsType, actionSheetDialogOnItemSelectListener).show();
		}
	};

	private final TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Only a numeric value from the keyboard is written; NaN leaves planItem.sum
			// unchanged.
			double amount = calculatorKeyboard.getAmountForBalance();
			if (!Double.isNaN(amount)) {
				planItem.sum = amount;
			}
		}
	};

	private final ActionSheetDialog.OnItemSelectListener actionSheetDialogOnItemSelectListener = new ActionSheetDialog.OnItemSelectListener() {
		@Override
		public void onItemSelect(ActionSheetDialog dialog, ActionSheetDialogItem item) {
			// Tag 1 passes null as the end date and tag 2 passes the plan item's own end date;
			// both close the activity right after starting the deletion. Any other tag does
			// nothing.
			if (item.getTag() == 1) {
				planItemLogic.deletePlanItemsForCategoryAsync(category.getPrimaryKey(), category.getFlowType(), planItem.beginDate, null);
				finish();
			} else if(item.getTag() == 2) {
				planItemLogic.deletePlanItemsForCategoryAsync(category.getPrimaryKey(), category.getFlowType(), planItem.beginDate, planItem.endDate);
				finish();
			}
		}
	};

	private void showPlanIntersectionAlertDialog() {
		// Save here saves despite the overlap and closes the activity; Cancel only dismisses the
		// dialog and leaves the edits in place.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

		builder.setTitle(R.string.ParentCategoryBudgetOverlapAlertTitle);
		builder.setMessage(R.string.ParentCategoryBudgetOverlapAlertMessage);

		builder.setPositiveButton(R.string.SaveButtonTitle, (dialog, which) -> {
			save();
			finish();
		});
		builder.setNegativeButton(R.string.CancelButtonTitle, (dialog, which) -> {});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onFocusViewChanged(boolean cancel, MPCalculatorKeyboard.ClickListener sender) {

	}
}
