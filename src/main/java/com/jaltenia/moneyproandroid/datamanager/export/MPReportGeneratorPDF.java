/*
 * Lays out a transactions report as a multi-page PDF and writes it to the export directory before
 * calling setResult. generate walks a flat item list in which a section marker is followed by its
 * transaction rows and footers carry totals. For each section it draws a title, sizes the columns
 * from that section's rows, draws a header row and then one row per transaction. All drawing goes
 * through shared mutable state: document, page and canvas for the open page, currentLevel as the
 * vertical cursor, currentType and columnWidths for the current section, and defaultTextHeight as
 * the line height. generate sets that state before the drawing helpers read it. FactoryPDF holds
 * the injected services and builds one generator per report.
 */
package com.jaltenia.moneyproandroid.datamanager.export;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.text.TextPaint;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.reports.ReportTransactionsActivityBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.inject.Inject;

public class MPReportGeneratorPDF extends MPReportGenerator
{

	/**
	 * Column keys for the SparseIntArray and SparseArray maps. SparseIntArray keeps its keys
	 * sorted, so these ascending values set the left-to-right order that drawColumnTitles
	 * iterates. SECOND_CASH_FLOW and SECOND_SUM only key strings and never become columns.
	 */
	private final static int COLUMN_DATE = 10;
	private final static int COLUMN_CHECK = 11;
	private final static int COLUMN_AGENT = 12;
	private final static int COLUMN_CATEGORY = 13;
	private final static int COLUMN_DESC = 14;
	private final static int COLUMN_ASSET = 15;
	private final static int COLUMN_LIABILITY = 16;
	private final static int COLUMN_CASH_FLOW = 17;
	private final static int COLUMN_SECOND_CASH_FLOW = 18;
	private final static int COLUMN_SUM = 19;
	private final static int COLUMN_SECOND_SUM = 20;

	/**
	 * Layout kinds stored in currentType: asset and liability sections get an extra account
	 * column, and transfer sections drop the category column and stack two lines in the cash-flow
	 * and sum cells.
	 */
	private final static int TYPE_ASSET = 1;
	private final static int TYPE_LIABILITY = 2;
	private final static int TYPE_TRANSFER = 3;

	/**
	 * Page size in PdfDocument units, which are points. Together with X_PADDING, the table spans
	 * 618 - 2*40 = 538 units.
	 */
	private final static int WIDTH = 595 + 23;
	private final static int HEIGHT = 1100;

	/**
	 * X_PADDING and Y_PADDING are the page margins. The INNER values pad each cell:
	 * INNER_X_PADDING is added to measured widths, and INNER_Y_PADDING*2 is added to every cell
	 * height.
	 */
	private final static int X_PADDING = 40;
	private final static int Y_PADDING = 40;
	private final static int INNER_X_PADDING = 10;
	private final static int INNER_Y_PADDING = 8;

	/**
	 * Horizontal alignment flags passed to drawText.
	 */
	private final static int LEFT = 100;
	private final static int RIGHT = 101;

	/**
	 * Mixed list of SectionInfo, RowInfo and FooterInfo objects; generate tells them apart with
	 * instanceof.
	 */
	private final ArrayList<Object> reportItems;
	private final Context applicationContext;
	private final MPExportManager exportManager;
	private final MPTransactionFetcher transactionFetcher;
	private final MPNumberFormatter formatter;
	private final MPPayeeLogic payeeLogic;
    private final MPBalanceLogic balanceLogic;
	private final IDefaultCurrencyProvider defaultCurrencyProvider;
	private final MPCommonSettingsBase commonSettings;
    private final MPAccountSettings accountSettings;

	/**
	 * The open page and its canvas; nextPage replaces all of them, so no drawing may happen before
	 * the first nextPage call.
	 */
	private PdfDocument document;
	private PdfDocument.Page page;
	private Canvas canvas;

	/**
	 * Widths of the current section's columns keyed by COLUMN_*. A missing key means that column
	 * is not shown in this section.
	 */
	private SparseIntArray columnWidths;

	private final TextPaint rootPaint;
	private final TextPaint boldRootPaint;
	private final TextPaint titlePaint;

	/**
	 * Baseline y at which the next element is drawn; nextPage resets it to Y_PADDING, and each
	 * draw step advances it.
	 */
	private int currentLevel = 0;
	/**
	 * Set by configureColumns and read by calcHeight and drawTransaction for the same section.
	 */
	private int currentType;
	/**
	 * Page number handed to PageInfo; it is incremented before use, so the first page is 1.
	 */
	private int pageCount = 0;
	/**
	 * Single-line text height, measured once in generate; calcHeight and drawText use it as the
	 * line pitch.
	 */
	private int defaultTextHeight;

    MPReportGeneratorPDF(ArrayList<Object> reportItems, Date startDate, Date endDate,
						 MPRunnable<File> runnable, SQLiteDatabase db, Context applicationContext, ILogger logger,
						 IExecutor executor, MPExportManager exportManager, MPTransactionFetcher transactionFetcher,
						 MPNumberFormatter formatter, MPPayeeLogic payeeLogic, CategoryInteractor categoryInteractor,
						 MPBalanceLogic balanceLogic, IDefaultCurrencyProvider defaultCurrencyProvider,
						 MPCommonSettingsBase commonSettings, MPAccountSettings accountSettings)
    {
		super(applicationContext, logger, executor, db, categoryInteractor, balanceLogic, payeeLogic, transactionFetcher, exportManager,
				formatter, accountSettings, runnable, startDate, endDate);
		this.reportItems = reportItems;
		this.applicationContext = applicationContext;
		this.exportManager = exportManager;
		this.transactionFetcher = transactionFetcher;
		this.formatter = formatter;
		this.payeeLogic = payeeLogic;
		this.balanceLogic = balanceLogic;
		this.defaultCurrencyProvider = defaultCurrencyProvider;
		this.commonSettings = commonSettings;
        this.accountSettings = accountSettings;

        // Regular 9-unit text for cells, a bold copy for headers and footers, and 12-unit text for
        // section titles.
        rootPaint = new TextPaint();
        rootPaint.setColor(Color.BLACK);
		rootPaint.setTextSize(9);
        rootPaint.setAntiAlias(true);

		// Built from rootPaint so the bold paint keeps the same size, color and anti-aliasing and
		// differs only in typeface.
		boldRootPaint = new TextPaint(rootPaint);
		boldRootPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		titlePaint = new TextPaint();
		titlePaint.setColor(Color.BLACK);
		titlePaint.setTextSize(12);
		titlePaint.setAntiAlias(true);
    }

	@Override
	public void generate()
	{
		File outputDir = exportManager.getExportPath();
		String appName = getString(R.string.app_name);
		String reportTitle = getString(R.string.TransactionsPageTitle);
		String filename = appName + " - " + reportTitle + ".pdf";
		// report is the output file held by the base class. The name is fixed, so a later export
		// replaces the earlier file when FileOutputStream opens it.
		report = new File(outputDir, filename);

		document = new PdfDocument();

		// Opens page 1 so canvas exists before the date interval is drawn.
		nextPage();
		DateFormat format = SimpleDateFormat.getDateInstance(DateFormat.LONG);
		String interval = format.format(start) + "  —  " + format.format(end);
		Rect textBounds = new Rect();
		rootPaint.getTextBounds(interval, 0, interval.length(), textBounds);
		// Centers the interval: x = (page width - text width) / 2, with the baseline at the top
		// margin.
		canvas.drawText(interval, ((float)(canvas.getWidth() - textBounds.width()))/2, currentLevel, rootPaint);
		// Moves the cursor below the interval plus a fixed 20-unit gap.
		currentLevel += textBounds.height() + 20;

		String sumTitle = getString(R.string.SumCellTitle);
		this.rootPaint.getTextBounds(sumTitle, 0, sumTitle.length(), textBounds);
		// Must be set before any calcHeight or drawText call, because row heights and line spacing
		// are multiples of it.
		defaultTextHeight = textBounds.height();

		for (int i = 0; i < reportItems.size(); i++) {
			Object item = reportItems.get(i);
			if (item instanceof ReportTransactionsActivityBase.SectionInfo) {
				int type = ((ReportTransactionsActivityBase.SectionInfo)item).getTransactionType();
				// drawTitle only draws; the cursor is advanced here by the height it returns.
				currentLevel += drawTitle(this.titlePaint, type);

				ArrayList<MPTransactionBase> transactions = new ArrayList<>();
				// Pre-increment moves i onto each following item and stops at the first item that
				// is not a RowInfo. The i-- after the loop hands that item back to the outer loop,
				// whose i++ would otherwise skip it.
				while (reportItems.get(++i) instanceof ReportTransactionsActivityBase.RowInfo)
					transactions.add(((ReportTransactionsActivityBase.RowInfo)reportItems.get(i)).getTransaction());
				i--;

				// Widths are recomputed for every section from its own rows, so columns can differ
				// between sections.
				columnWidths = configureColumns(type, transactions);
				drawColumnTitles();
				for (MPTransactionBase transaction : transactions)
					drawTransaction(this.rootPaint, transaction);
			} else if (item instanceof ReportTransactionsActivityBase.FooterInfo) {
				drawFooter(this.boldRootPaint, (ReportTransactionsActivityBase.FooterInfo)item);
			}
		}

		// PdfDocument only writes finished pages, so the last open page is closed before writeTo.
		document.finishPage(page);
		try {
			document.writeTo(new FileOutputStream(report));
		} catch (IOException e) {e.printStackTrace();}

		setResult();
	}

	private boolean nextPageIfNeeded(int addHeight)
	{
		// Breaks the page when the new block plus the bottom margin would reach the page height.
		// Example: currentLevel 1000 and addHeight 60 give 1000 + 40 + 60 = 1100 >= 1100, so a new
		// page starts. The true result lets callers redraw the column headers.
		if (currentLevel + Y_PADDING + addHeight >= HEIGHT) {
			nextPage();
			return true;
		}

		return false;
	}

	private void nextPage()
	{
		// page is null only on the first call, before any page exists.
		if (page != null)
			document.finishPage(page);
		pageCount++;
		PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(WIDTH, HEIGHT, pageCount).create();
		page = document.startPage(pageInfo);
		canvas = page.getCanvas();
		// Each page restarts at the top margin.
		currentLevel = Y_PADDING;
	}

	private SparseIntArray configureColumns(int type, ArrayList<MPTransactionBase> transactions)
	{
		// map the section's transaction type to the column layout
		switch (type) {
			case MPTransactionType.TransactionTypeIdentifierPaidAsset:
			case MPTransactionType.TransactionTypeIdentifierSaleAsset:
				currentType = TYPE_ASSET;
				break;
			case MPTransactionType.TransactionTypeIdentifierPaidLiabilities:
			case MPTransactionType.TransactionTypeIdentifierSaleLiabilities:
				currentType = TYPE_LIABILITY;
				break;
			case MPTransactionType.TransactionTypeIdentifierTransfer:
				currentType = TYPE_TRANSFER;
				break;
		}

		SparseIntArray columns = new SparseIntArray();
		// Every column starts at its header label's width, so the headers always fit before
		// content is measured.
		columns.put(COLUMN_DATE, defaultWidth(COLUMN_DATE));
		columns.put(COLUMN_CHECK, defaultWidth(COLUMN_CHECK));
		columns.put(COLUMN_AGENT, defaultWidth(COLUMN_AGENT));
		if (currentType != TYPE_TRANSFER)
			columns.put(COLUMN_CATEGORY, defaultWidth(COLUMN_CATEGORY));
		columns.put(COLUMN_DESC, defaultWidth(COLUMN_DESC));
		if (currentType == TYPE_ASSET)
			columns.put(COLUMN_ASSET, defaultWidth(COLUMN_ASSET));
		else if (currentType == TYPE_LIABILITY)
			columns.put(COLUMN_LIABILITY, defaultWidth(COLUMN_LIABILITY));
		columns.put(COLUMN_CASH_FLOW, defaultWidth(COLUMN_CASH_FLOW));
		columns.put(COLUMN_SUM, defaultWidth(COLUMN_SUM));

		// Widens each present column to its widest cell in the regular paint. Only keys already in
		// the map are measured, so a transfer's second cash-flow and second sum strings do not
		// affect widths.
		for (MPTransactionBase transaction : transactions) {
			for (int i = 0; i < columns.size(); i++) {
				int columnKey = columns.keyAt(i);
				SparseArray<String> strings = getStrings(transaction);
				columns.put(columnKey, Math.max(columns.get(columnKey), getStringWidth(strings.get(columnKey), rootPaint)));
			}
		}

		int sumColumnWidth = 0;
		for (int i = 0; i < columns.size(); i++) {
			sumColumnWidth += columns.valueAt(i);
		}
		// Room left in the 538-unit table after the natural widths are added up.
		int freeSpace = WIDTH - 2*X_PADDING - sumColumnWidth;
		int unusedCount = columns.size();
		if (freeSpace > 0) {
			for (int i = 0; i < columns.size(); i++) {
				int columnKey = columns.keyAt(i);
				// Spare room is split evenly with integer division. Example: 100 spare units over
				// 8 columns add 12 to each, and 4 units stay unused.
				columns.put(columnKey, columns.get(columnKey) + freeSpace/unusedCount);
			}
		} else {
			// The content is too wide. Columns that grew past their default width, other than the
			// date, become flexible. The rest keep their widths, and each flexible column is set
			// to an equal share of 538 minus the fixed total, so long text wraps in
			// splitterString.
			ArrayList<Integer> columnKeys = new ArrayList<>();
			int flexibleWidth = 0;
			for (int i = 0; i < columns.size(); i++) {
				int columnKey = columns.keyAt(i);
				int width = columns.get(columnKey);
				if (width != defaultWidth(columnKey) && columnKey != COLUMN_DATE) {
					columnKeys.add(columnKey);
					flexibleWidth += width;
				}
			}
			int fixedWidth = sumColumnWidth - flexibleWidth;
			for (int i = 0; i < columns.size(); i++) {
				int columnKey = columns.keyAt(i);
				if (columnKeys.contains(columnKey))
					columns.put(columnKey, Math.round((WIDTH - 2*X_PADDING - fixedWidth)/columnKeys.size()));
			}
		}

		return columns;
	}

	/**
	 * Row height is the tallest cell. Each cell is lines*defaultTextHeight + 2*INNER_Y_PADDING,
	 * and the first call sets a one-line minimum. Example: with defaultTextHeight 7, one line
	 * gives 23 and three lines give 37.
	 */
	private int calcHeight(SparseArray<String> strings, TextPaint paint, SparseIntArray widths)
	{
		int height = 0;

		height = Math.max(height, calcHeightStringArray(1));
		height = Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_CHECK), paint, widths.get(COLUMN_CHECK), false).size()));
		height = Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_AGENT), paint, widths.get(COLUMN_AGENT), false).size()));
		if (currentType != TYPE_TRANSFER) {
			height = Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_CATEGORY), paint, widths.get(COLUMN_CATEGORY), false).size()));
		}
		height = Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_DESC), paint, widths.get(COLUMN_DESC), false).size()));
		height = Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_CASH_FLOW), paint, widths.get(COLUMN_CASH_FLOW), false).size()));
		// A transfer cell stacks two strings. The two half heights are added and one 16-unit
		// padding pair is removed, so the halves share padding. Example: 23 + 23 - 16 = 30 for two
		// single-line halves.
		if (currentType == TYPE_TRANSFER) {
			int size = Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_CASH_FLOW), paint, widths.get(COLUMN_CASH_FLOW), false).size()));
			size += Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_SECOND_CASH_FLOW), paint, widths.get(COLUMN_CASH_FLOW), false).size())) - INNER_Y_PADDING*2;
			height = Math.max(height, size);
		}
		else if (currentType == TYPE_ASSET) {
			height = Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_ASSET), paint, widths.get(COLUMN_ASSET), false).size()));
		}
		else if (currentType == TYPE_LIABILITY) {
			height = Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_LIABILITY), paint, widths.get(COLUMN_LIABILITY), false).size()));
		}

		height = Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_SUM), paint, widths.get(COLUMN_SUM), false).size()));
		// The sum halves are wrapped with amounts=true, so they are measured against the full
		// column width, as drawText does for sums.
		if (currentType == TYPE_TRANSFER) {
			int size = Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_SUM), paint, widths.get(COLUMN_SUM), true).size()));
			size += Math.max(height, calcHeightStringArray(splitterString(strings.get(COLUMN_SECOND_SUM), paint, widths.get(COLUMN_SUM), true).size())) - INNER_Y_PADDING*2;
			height = Math.max(height, size);
		}

		return height;
	}

	private int calcHeightStringArray(int stringCount)
	{
		// The same formula applies to every cell: line count times line height plus top and bottom
		// padding.
		return stringCount*defaultTextHeight + INNER_Y_PADDING * 2;
	}

	/**
	 * Builds every cell string a row may need. The same map serves width measurement in
	 * configureColumns and drawing in drawTransaction. Missing payee, asset or liability records
	 * become empty strings.
	 */
	private SparseArray<String> getStrings(MPTransactionBase transaction)
	{
		SparseArray<String> strings = new SparseArray<>();

		MPPayee payee = payeeLogic.getObject(transaction.getPayeePrimaryKey());
        MPBalance assets = balanceLogic.getObject(transaction.getAssetsPrimaryKey());
        MPBalance liabilities = balanceLogic.getObject(transaction.getLiabilitiesPrimaryKey());

		strings.put(COLUMN_DATE, dateString(transaction));
		strings.put(COLUMN_CHECK, transaction.getCheckNumber());
		strings.put(COLUMN_AGENT, payee == null ? "" : payee.getName());
		strings.put(COLUMN_CATEGORY, categoryString(transaction));
		strings.put(COLUMN_DESC, transaction.getDescription());
		strings.put(COLUMN_CASH_FLOW, accountString(transaction));
		strings.put(COLUMN_SECOND_CASH_FLOW, secondAccountString(transaction));
		strings.put(COLUMN_ASSET, assets == null ? "" : assets.getName());
		strings.put(COLUMN_LIABILITY, liabilities == null ? "" : liabilities.getName());
		strings.put(COLUMN_SUM, amountString(transaction));
		strings.put(COLUMN_SECOND_SUM, secondAmountString(transaction));

		return strings;
	}

	private String dateString(MPTransactionBase transaction)
	{
		// Locale short date format, as in the Date overload below.
		DateFormat formatter = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
		return formatter.format(transaction.getDate());
	}

	private String categoryString(MPTransactionBase transaction)
	{
		String categoryName;
		// Transfers show the name() of fetchTransactionType(). Asset and liability types show the
		// first split category's name. Other types use titleString. Any empty result falls back to
		// the type name.
		if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
			categoryName = transaction.fetchTransactionType().name();
		}
		else if ((transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset ||
				transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset ||
				transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities ||
				transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities))  {
			MPCategory category = transaction.getFirstCategoryFromSplit(categoryInteractor);
			if (category != null)
				categoryName = category.getName();
			else
				categoryName = "";
		}
		else {
			categoryName = transaction.titleString(balanceLogic, this.categoryInteractor);
		}
		if (categoryName.isEmpty())
			categoryName = transaction.fetchTransactionType().name();

		return categoryName;
	}

	private String accountString(MPTransactionBase transaction)
	{
		String account;
		// For transfers a missing source cash flow shows as "...", and addDescriptionForTitle then
		// decorates the name.
		if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
			String sourceString = transaction.getCashFlow(balanceLogic) == null ? "..." : transaction.getCashFlow(balanceLogic).getName();
			account = transaction.addDescriptionForTitle(sourceString, payeeLogic);
		} else
			account = transaction.getCashFlow(balanceLogic).getName();

		return account;
	}

	private String amountString(MPTransactionBase transaction)
	{
        // Only report categories from the account settings that categoryInteractor still reports
        // as available are summed.
        String[] reportComponent = Arrays.stream(accountSettings.reportsCategory()).filter(categoryInteractor::isObjectAvailable).toArray(String[]::new);
		double sum = transaction.sumForCategoryArray(reportComponent);
		String amountString;
		// When the setting is false, formatAmountDecimal is used; otherwise formatAmount. Both use
		// the cash flow's currency symbol and decimal places. "0" is shown when there is no cash
		// flow.
		if (!commonSettings.alwaysDisplayDecimalFractionPartForReports()) {
			amountString = transaction.getCashFlow(balanceLogic) == null ? "0" :
					formatter.formatAmountDecimal(sum, transaction.getCashFlow(balanceLogic).getCurrency().symbol, transaction.getCashFlow(balanceLogic).getCurrency().decimalPlaces);
		} else {
            amountString = transaction.getCashFlow(balanceLogic) == null ? "0" :
                    formatter.formatAmount(sum,transaction.getCashFlow(balanceLogic).getCurrency().symbol, transaction.getCashFlow(balanceLogic).getCurrency().decimalPlaces);
        }

		return amountString;
	}

	private String secondAccountString(MPTransactionBase transaction)
	{
		String account;
		// Picks the counterpart account: the second cash flow for transfers, the liability or the
		// asset for those types, "..." when that record is missing, and "" for other types.
		switch (transaction.getTransactionType()) {
			case MPTransactionType.TransactionTypeIdentifierTransfer:
				account = transaction.getSecondCashFlow(balanceLogic) == null ? "..." : transaction.getSecondCashFlow(balanceLogic).getName();
				break;
			case MPTransactionType.TransactionTypeIdentifierPaidLiabilities:
			case MPTransactionType.TransactionTypeIdentifierSaleLiabilities:
				account = transaction.getLiabilities(balanceLogic) == null ? "..." : transaction.getLiabilities(balanceLogic).getName();
				break;
			case MPTransactionType.TransactionTypeIdentifierPaidAsset:
			case MPTransactionType.TransactionTypeIdentifierSaleAsset:
				account = transaction.getAssets(balanceLogic) == null ? "..." : transaction.getAssets(balanceLogic).getName();
				break;
			default:
				account = "";
		}

		// Only the asset and liability types get addDescriptionForTitle applied to the counterpart
		// name.
		if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset ||
				transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset ||
				transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities ||
				transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
			account = transaction.addDescriptionForTitle(account, payeeLogic);
		}

		return account;
	}

	private String secondAmountString(MPTransactionBase transaction)
	{
		String amountString;
		// The second amount depends on type. Asset types use getSum in the asset's currency, and
		// sale of liabilities uses principal plus extra payment. Paid liabilities use getSecondSum
		// in the liability's currency. Transfers use getSecondSum in the second cash flow's
		// currency, or "0" without one.
		if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset ||
				transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset) {
			if (!commonSettings.alwaysDisplayDecimalFractionPartForReports()) {
				amountString = formatter.formatAmountDecimal(transaction.getSum(), transaction.getAssets(balanceLogic).getCurrency().symbol,
						transaction.getAssets(balanceLogic).getCurrency().decimalPlaces);
			} else
				amountString = formatter.formatAmount(transaction.getSum(), transaction.getAssets(balanceLogic).getCurrency().symbol,
						transaction.getAssets(balanceLogic).getCurrency().decimalPlaces);
		} else if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
			if (!commonSettings.alwaysDisplayDecimalFractionPartForReports()) {
				amountString = formatter.formatAmountDecimal(transaction.getPrincipal() + transaction.getExtraPayment(), transaction.getLiabilities(balanceLogic).getCurrency().symbol,
						transaction.getLiabilities(balanceLogic).getCurrency().decimalPlaces);
			} else
				amountString = formatter.formatAmount(transaction.getPrincipal() + transaction.getExtraPayment(), transaction.getLiabilities(balanceLogic).getCurrency().symbol,
						transaction.getLiabilities(balanceLogic).getCurrency().decimalPlaces);
		} else if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities) {
			if (!commonSettings.alwaysDisplayDecimalFractionPartForReports()) {
				amountString = formatter.formatAmountDecimal(transaction.getSecondSum(), transaction.getLiabilities(balanceLogic).getCurrency().symbol,
						transaction.getLiabilities(balanceLogic).getCurrency().decimalPlaces);
			} else
				amountString = formatter.formatAmount(transaction.getSecondSum(), transaction.getLiabilities(balanceLogic).getCurrency().symbol,
						transaction.getLiabilities(balanceLogic).getCurrency().decimalPlaces);
		} else if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
			if (!commonSettings.alwaysDisplayDecimalFractionPartForReports()) {
				amountString = transaction.getSecondCashFlow(balanceLogic) == null ? "0" :
						formatter.formatAmountDecimal(transaction.getSecondSum(), transaction.getSecondCashFlow(balanceLogic).getCurrency().symbol,
								transaction.getSecondCashFlow(balanceLogic).getCurrency().decimalPlaces);
			} else
				amountString = transaction.getSecondCashFlow(balanceLogic) == null ? "0" :
						formatter.formatAmount(transaction.getSecondSum(), transaction.getSecondCashFlow(balanceLogic).getCurrency().symbol,
								transaction.getSecondCashFlow(balanceLogic).getCurrency().decimalPlaces);
		}
		else
			amountString = "";

		return amountString;
	}

	/**
	 * Wraps text into lines that fit width as measured by the paint. Non-amount cells lose
	 * INNER_X_PADDING, leaving a gap before the next column. Amount cells use the full width,
	 * matching their default width, which adds no extra padding.
	 */
	private ArrayList<String> splitterString(String string, TextPaint paint, int width, boolean amounts)
	{
		float[] width2 = new float[1];
		ArrayList<String> retString = new ArrayList<>();

		int newWidth = amounts ? width : width - INNER_X_PADDING;
		
		// With measureForwards set, breakText counts how many characters fit. If all of them fit,
		// including an empty string (0 >= 0), the text is returned as a single line.
		int len = paint.breakText(string, true, newWidth, width2);
		if (len >= string.length()) {
			retString.add(string);
			return retString;
		}
		// Words are split on single spaces and added greedily, each followed by a space, while the
		// growing line still fits. Lines therefore keep a trailing space. Example: if "Grocery
		// store " fits but "Grocery store payment " does not, the lines are "Grocery store " and
		// "payment ".
		String[] words = string.split(" ");
		int length;
		for (int i = 0; i < words.length;) {
			StringBuilder line = new StringBuilder();
			do {
				length = paint.breakText(line + words[i] + " ", true, newWidth, width2);
				if (length < (line + words[i] + " ").length())
					break;
				line.append(words[i]);
				line.append(" ");
				i++;
			} while (i != words.length);
			// A word too wide to fit alone is cut at the character count that fit. Its remainder
			// stays in words[i] for the next line.
			if (line.length() == 0) {
				line.append(words[i].substring(0, length));
				words[i] = words[i].substring(length);
			}
			retString.add(line.toString());
		}
		return retString;
	}

	private void drawTransaction(TextPaint paint, MPTransactionBase transaction)
	{
		// The row's height is needed before drawing so a page break can happen first. After a
		// break, the column headers are repeated at the top of the new page.
		SparseArray<String> strings = getStrings(transaction);
		int height = calcHeight(strings, paint, columnWidths);
		if (nextPageIfNeeded(height))
			drawColumnTitles();

		int x;
		// Cells are drawn left to right, and x advances by each column's width in the same order
		// as the header row.
		drawText(strings.get(COLUMN_DATE), paint, X_PADDING, currentLevel, columnWidths.get(COLUMN_DATE), height, LEFT, false);
		x = X_PADDING + columnWidths.get(COLUMN_DATE);
		drawText(strings.get(COLUMN_CHECK), paint, x, currentLevel, columnWidths.get(COLUMN_CHECK), height, LEFT, false);
		x += columnWidths.get(COLUMN_CHECK);
		drawText(strings.get(COLUMN_AGENT), paint, x, currentLevel, columnWidths.get(COLUMN_AGENT), height, LEFT, false);
		x += columnWidths.get(COLUMN_AGENT);
		if (currentType != TYPE_TRANSFER) {
			drawText(strings.get(COLUMN_CATEGORY), paint, x, currentLevel, columnWidths.get(COLUMN_CATEGORY), height, LEFT, false);
			x += columnWidths.get(COLUMN_CATEGORY);
		}
		drawText(strings.get(COLUMN_DESC), paint, x, currentLevel, columnWidths.get(COLUMN_DESC), height, LEFT, false);
		x += columnWidths.get(COLUMN_DESC);

		// get with a -1 default tells whether this section has the asset or liability column at
		// all.
		if (columnWidths.get(COLUMN_ASSET, -1) != -1) {
			drawText(strings.get(COLUMN_ASSET), paint, x, currentLevel, columnWidths.get(COLUMN_ASSET), height, LEFT, false);
			x += columnWidths.get(COLUMN_ASSET);
		}

		if (columnWidths.get(COLUMN_LIABILITY, -1) != -1) {
			drawText(strings.get(COLUMN_LIABILITY), paint, x, currentLevel, columnWidths.get(COLUMN_LIABILITY), height, LEFT, false);
			x += columnWidths.get(COLUMN_LIABILITY);
		}
		if (currentType != TYPE_TRANSFER)
			drawText(strings.get(COLUMN_CASH_FLOW), paint, x, currentLevel, columnWidths.get(COLUMN_CASH_FLOW), height, LEFT, false);
		else {
			// A transfer splits the row in half: the first account goes on top, a separator runs
			// from this column to 538 + X_PADDING, which equals WIDTH - X_PADDING, and the second
			// account goes below.
			drawText(strings.get(COLUMN_CASH_FLOW), paint, x, currentLevel, columnWidths.get(COLUMN_CASH_FLOW), height/2, LEFT, false);
			drawLine(x, 538+X_PADDING, currentLevel + height/2 - INNER_Y_PADDING*3/2);
			drawText(strings.get(COLUMN_SECOND_CASH_FLOW), paint, x, currentLevel + height/2, columnWidths.get(COLUMN_CASH_FLOW), height/2, LEFT, false);
		}
		x += columnWidths.get(COLUMN_CASH_FLOW);

		Rect textBound = new Rect();
		if (currentType != TYPE_TRANSFER) {
			paint.getTextBounds(strings.get(COLUMN_SUM), 0, strings.get(COLUMN_SUM).length(), textBound);
			// Sums are right-aligned and wrapped with amounts=true, so they use the full column
			// width.
			drawText(strings.get(COLUMN_SUM), paint, x, currentLevel, columnWidths.get(COLUMN_SUM), height, RIGHT, true);
		}
		else {
			paint.getTextBounds(strings.get(COLUMN_SUM), 0, strings.get(COLUMN_SUM).length(), textBound);
			drawText(strings.get(COLUMN_SUM), paint, x, currentLevel, columnWidths.get(COLUMN_SUM), height/2, RIGHT, true);
			paint.getTextBounds(strings.get(COLUMN_SECOND_SUM), 0, strings.get(COLUMN_SECOND_SUM).length(), textBound);
			drawText(strings.get(COLUMN_SECOND_SUM), paint, x, currentLevel + height/2, columnWidths.get(COLUMN_SUM), height/2, RIGHT, true);
		}

		// drawLine sits INNER_Y_PADDING*3/2 = 12 above currentLevel. Drawing it before and after
		// the advance rules the row's top and bottom edges, and adjacent rows share an edge.
		drawLine();

		currentLevel += height;
		drawLine();
	}

	private void drawText(String text, TextPaint paint, int xOffset, int yOffset, int columnWidth, int columnHeight, int position, boolean amounts)
	{
		// Trims the text, wraps it to the column, then centers the lines vertically in
		// columnHeight. yOffset is the cell top, and each line is drawn at a baseline below it.
		ArrayList<String> array = splitterString(MPUtils.trimAdvanced(text), paint, columnWidth, amounts);

		Rect textBounds = new Rect();
		int alignmentOffset;
		int delta = 0;
		// center the lines vertically in the cell
		if (array.size() == 1)
			alignmentOffset = (columnHeight - defaultTextHeight)/2 -3;
		else {
			// Several lines are spaced by delta = 16 / (n + 1). Example: h = 7, n = 2, height 30
			// give delta 5 and offset (30 - 14 - 5) / 2 - 3 = 2, so the baselines land at +2 and
			// +14.
			delta = INNER_Y_PADDING*2/(array.size() + 1);
			alignmentOffset = (columnHeight - array.size()*defaultTextHeight - delta*(array.size()-1))/2 - 3;
		}

		for (String str : array) {
			paint.getTextBounds(str, 0, str.length(), textBounds);
			// Right alignment puts the text's end at the column's right edge: x = xOffset +
			// columnWidth - text width.
			canvas.drawText(str, position == LEFT ? xOffset : xOffset + columnWidth - textBounds.width(), yOffset + alignmentOffset, paint);
			alignmentOffset += defaultTextHeight + delta;
		}
	}

	private void drawFooter(TextPaint paint, ReportTransactionsActivityBase.FooterInfo info)
	{
		// The total always uses formatAmount and the default currency, whatever the
		// decimal-fraction setting.
		String text = getString(R.string.InOutcomeTotalTitle) + ": " + formatter.formatAmount(info.getTotal(), defaultCurrencyProvider.getDefaultCurrencySymbol(), defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces());
		Rect textBound = new Rect();
		paint.getTextBounds(text, 0, text.length(), textBound);
		// Right-aligned to the right margin. The cursor then moves past the text plus two margins.
		int x = canvas.getWidth() - textBound.width() - X_PADDING;
		canvas.drawText(text, x, currentLevel, paint);
		currentLevel += textBound.height() + 2*Y_PADDING;
	}

	private int drawTitle(TextPaint paint, int type)
	{
		String title;

		// Section titles come from localized strings per type; unknown types draw an empty title.
		switch (type) {
			case MPTransactionType.TransactionTypeIdentifierExpense:
				title = getString(R.string.TransactionType_0);
				break;
			case MPTransactionType.TransactionTypeIdentifierIncome:
				title = getString(R.string.TransactionType_1);
				break;
			case MPTransactionType.TransactionTypeIdentifierTransfer:
				title = getString(R.string.TransactionType_2);
				break;
			case MPTransactionType.TransactionTypeIdentifierPaidAsset:
				title = getString(R.string.TransactionType_3);
				break;
			case MPTransactionType.TransactionTypeIdentifierSaleAsset:
				title = getString(R.string.TransactionType_4);
				break;
			case MPTransactionType.TransactionTypeIdentifierPaidLiabilities:
				title = getString(R.string.TransactionType_5);
				break;
			case MPTransactionType.TransactionTypeIdentifierSaleLiabilities:
				title = getString(R.string.TransactionType_6);
				break;
			default:
				title = "";
		}

		Rect textBounds = new Rect();
		paint.getTextBounds(title, 0, title.length(), textBounds);
		int xStart = (canvas.getWidth() - textBounds.width())/2;
		canvas.drawText(title, xStart, currentLevel, paint);

		// Returns the title height plus padding so generate can advance the cursor.
		return textBounds.height() + 2*INNER_Y_PADDING;
	}

	private void drawColumnTitles()
	{
		int currentTop = 0;
		int x = X_PADDING;

		// Walks columnWidths in key order, which is the same order drawTransaction uses, so each
		// label sits above its column.
		for (int i = 0; i < columnWidths.size(); i++) {
			int columnKey = columnWidths.keyAt(i);
			String string;

			switch (columnKey) {
				case COLUMN_DATE:
					string = getString(R.string.DateItem);
					break;
				case COLUMN_CHECK:
					string = "#";
					break;
				case COLUMN_AGENT:
					string = getString(R.string.PayeeTitle);
					break;
				case COLUMN_CATEGORY:
                    string = getString(R.string.CategoryTypeName);
					break;
				case COLUMN_DESC:
					string = getString(R.string.DescriptionCellTitle);
					break;
				case COLUMN_CASH_FLOW:
					string = getString(R.string.CashFlowCellName);
					break;
				case COLUMN_SUM:
					string = getString(R.string.SumCellTitle);
					break;
				case COLUMN_ASSET:
					string = getString(R.string.AssetsCellName);
					break;
				case COLUMN_LIABILITY:
					string = getString(R.string.LiabilitiesCellName);
					break;
				default:
					string = "";
			}

			Rect textBounds = new Rect();
			boldRootPaint.getTextBounds(string, 0, string.length(), textBounds);
			currentTop = Math.max(currentTop, textBounds.height());
			// Header cells are one line high plus padding. Only the sum label is right-aligned,
			// matching the sum cells.
			drawText(string, boldRootPaint, x, currentLevel, columnWidths.get(columnKey), defaultTextHeight + INNER_Y_PADDING, columnKey == COLUMN_SUM ? RIGHT : LEFT, columnKey == COLUMN_SUM);

			x += columnWidths.get(columnKey);
		}

		// Advances by the tallest label plus padding, not by the cell height passed to drawText.
		currentLevel += currentTop + INNER_Y_PADDING;
	}

	private void drawLine(int xStart, int xEnd, int yValue)
	{
		// A new dark-gray, 1-unit stroke is created for every line, so horizontal rules share one
		// look.
		Paint paint = new Paint();
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(1.0f);
		paint.setAntiAlias(true);

		canvas.drawLine(xStart, yValue, xEnd, yValue, paint);
	}

	private void drawLine()
	{
		// Full-table-width rule 12 units above the cursor, the spacing drawTransaction uses for
		// row borders.
		drawLine(X_PADDING, WIDTH - X_PADDING, currentLevel-INNER_Y_PADDING*3/2);
	}

	/**
	 * Minimum width per column: the bold header label's width plus INNER_X_PADDING. The sum column
	 * gets no extra padding, matching splitterString's amounts handling. Unknown keys give 0.
	 * Example: a label measuring 30 gives 30 + 20 + 10 = 60.
	 */
	private int defaultWidth(int column) {
		switch (column) {
			case COLUMN_AGENT: return agentDefaultColumnWidth() + INNER_X_PADDING;
			case COLUMN_CATEGORY: return categoryDefaultColumnWidth() + INNER_X_PADDING;
			case COLUMN_CHECK: return checkDefaultColumnWidth() + INNER_X_PADDING;
			case COLUMN_DATE: return dateDefaultColumnWidth() + INNER_X_PADDING;
			case COLUMN_DESC: return descriptionDefaultColumnWidth() + INNER_X_PADDING;
			case COLUMN_CASH_FLOW: return balanceDefaultColumnWidth() + INNER_X_PADDING;
			case COLUMN_SUM: return amountDefaultColumnWidth();
			case COLUMN_ASSET: return assetDefaultColumnWidth() + INNER_X_PADDING;
			case COLUMN_LIABILITY: return liabilityDefaultColumnWidth() + INNER_X_PADDING;
		}
		return 0;
	}

	/**
	 * The default-width helpers measure the header label in bold, because drawColumnTitles draws
	 * labels with boldRootPaint.
	 */
	private int dateDefaultColumnWidth()
	{
		String string = getString(R.string.DateItem);
		return getStringWidth(string, boldRootPaint);
	}

	private int checkDefaultColumnWidth()
	{
		String string = "#";
		return getStringWidth(string, boldRootPaint);
	}

	private int agentDefaultColumnWidth()
	{
		String string = getString(R.string.PayeeTitle);
		return getStringWidth(string, boldRootPaint);
	}

	private int categoryDefaultColumnWidth()
	{
        String string = getString(R.string.CategoryTypeName);
		return getStringWidth(string, boldRootPaint);
	}

	private int descriptionDefaultColumnWidth()
	{
		String string = getString(R.string.DescriptionCellTitle);
		return getStringWidth(string, boldRootPaint);
	}

	private int balanceDefaultColumnWidth()
	{
		// Measured from BalanceCategoryCashFlow, while the header drawn for this column is
		// CashFlowCellName.
		String string = getString(R.string.BalanceCategoryCashFlow);
		return getStringWidth(string, boldRootPaint);
	}

	private int amountDefaultColumnWidth()
	{
		String string = getString(R.string.SumCellTitle);
		return getStringWidth(string, boldRootPaint);
	}

	private int assetDefaultColumnWidth()
	{
		String string = getString(R.string.AssetsCellName);
		return getStringWidth(string, boldRootPaint);
	}

	private int liabilityDefaultColumnWidth()
	{
		String string = getString(R.string.LiabilitiesCellName);
		return getStringWidth(string, boldRootPaint);
	}

	private int getStringWidth(String string, TextPaint paint)
	{
		// Rounded text width plus padding on both sides. Every measured width, default or content,
		// includes these 20 units.
		return Math.round(paint.measureText(string)) + INNER_X_PADDING*2;
	}

	private String dateString(Date date)
	{
		// Same short date format as the transaction overload.
		DateFormat formatter = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
		return formatter.format(date);
	}

	private String getString(int id)
	{
		// Resolves localized strings through the application context.
		return applicationContext.getString(id);
	}

	/**
	 * Injection-built factory whose base class keeps the shared services. create supplies the
	 * per-report values and reads the account settings from the provider at that moment.
	 */
	public static class FactoryPDF extends Factory
	{
		@Inject
		protected FactoryPDF(Context applicationContext, ILogger logger, IExecutor executor, MPTransactionFetcher transactionFetcher,
							 CategoryInteractor categoryInteractor, MPBalanceLogic balanceLogic, MPPayeeLogic payeeLogic,
							 MPNumberFormatter formatter, MPCommonSettingsBase commonSettings, IAccountSettingsProvider accountSettingsProvider,
							 IDefaultCurrencyProvider defaultCurrencyProvider) {
			super(applicationContext, logger, executor, categoryInteractor, balanceLogic, payeeLogic, transactionFetcher, formatter,
					commonSettings, accountSettingsProvider, defaultCurrencyProvider);
		}

		/**
		 * Each call returns a new generator, so a generator's page state is never shared between
		 * reports.
		 */
		public MPReportGeneratorPDF create(ArrayList<Object> reportItems, Date startDate, Date endDate, MPRunnable<File> runnable, SQLiteDatabase db, MPExportManager exportManager)
		{
			return new MPReportGeneratorPDF(reportItems, startDate, endDate, runnable, db, applicationContext, logger,
					executor, exportManager, transactionFetcher, formatter, payeeLogic, categoryInteractor,
					balanceLogic, defaultCurrencyProvider, commonSettings, accountSettingsProvider.getAccountSettings());
		}
	}

}
