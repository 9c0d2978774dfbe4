/*
 * Holds only string constants and no logic: the name of a billing screen event, its Source
 * parameter key with one value per screen or feature that opens it, and its Action parameter key
 * with Purchase and Close values. Two further event names cover reminders. Callers pass these
 * strings on unchanged, so editing a value changes what is recorded under that name.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

public class MPFlurryHelper {

    public static final String EVENT_TYPE_BILLING_ACTIVITY = "Billing Activity";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_PARAM_SOURCE = "Source";
    /**
     * Contains a %s placeholder, so it must be filled with String.format before use; the other
     * values are used as they stand.
     */
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_THEMES = "Themes (%s)";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_THEMES_BUTTON = "Themes - Button 'Pro version'";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_BUDGET_BUTTON_BUDGET = "Budget - Button 'Budget'";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_BUDGET_PERIOD = "Budget - Period";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_BUDGET_EDIT = "Budget - Edit";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_BUDGET_PERIODICITY = "Budget - Periodicity";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_BUDGET_PERIODICITY_CUSTOMIZE = "Budget - Periodicity Customize";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_CALC_PLUS_MINUS = "Calc - Plus_Minus";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_CALC_DIVISION = "Calc - Division";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_CALC_MULTIPLICATION = "Calc - Multiplication";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_CALC_DISPLAY = "Calc - Display";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_CALC_CURRENCY = "Calc - \u0421urrency";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_TRANSACTION_EXPORT_CSV = "Transaction Export - CSV";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_TRANSACTION_EXPORT_PDF = "Transaction Export - PDF";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_REPORTS_CASH_FLOW = "Reports - Cash Flow";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_REPORTS_NET_WORTH = "Reports - Net Worth";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_REPORTS_PROJECTED_BALANCE = "Reports - Projected Balance";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_REPORTS_INCOME_EXPENCE_PIE_CHART = "Reports - Income/Expence - Pie Chart";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_REPORTS_ASSETS_LIABILITIES_PIE_CHART = "Reports - Assets/Liabilities - Pie Chart";
    /**
     * Second parameter key of the billing event, paired with the Purchase and Close values below.
     */
    public static final String EVENT_TYPE_BILLING_ACTIVITY_PARAM_ACTION = "Action";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_ACTION_PURCHASE = "Purchase";
    public static final String EVENT_TYPE_BILLING_ACTIVITY_VALUE_ACTION_CLOSE = "Close";


    /**
     * Standalone event names; no parameter keys are declared for them here.
     */
    public static final String EVENT_TYPE_REMINDER_DISABLED = "Reminder disabled";
    public static final String EVENT_TYPE_REMINDER_TRANSACTION_ADDED = "Reminder transaction added";

}
