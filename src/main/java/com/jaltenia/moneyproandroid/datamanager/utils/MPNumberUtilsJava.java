/*
 * Static number helpers: the formatters build a fresh DecimalFormat per call from a pattern or the
 * default-locale currency format, swap in a currency symbol and set fraction-digit limits and
 * rounding. Two rounding routines work on doubles, and the parsers turn text into doubles, either
 * mapping Arabic-Indic digits or following the default locale. The only outside input is the
 * IDefaultCurrencyProvider passed to one formatAmountValue overload, and nothing is shared between
 * calls.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

@Deprecated
public class MPNumberUtilsJava {

    /**
     * Uses default-locale symbols with grouping and zero to maxFractionDigits fraction digits, so
     * with 2 digits 1234.5 prints as 1,234.5 in an English locale and 0.125 rounds half-even to
     * 0.12.
     */
    public static String formatCurrencyValue(double value, int maxFractionDigits) {
        String valueString;
        DecimalFormat decimalFormat;

        decimalFormat = new DecimalFormat("###,###.#");
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(maxFractionDigits);
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        valueString = decimalFormat.format(value);

        return valueString;
    }

    public static String formatCurrencyValue(double value, int maxFractionDigits, String currencySymbol) {
        String valueString;
        DecimalFormat decimalFormat;
        DecimalFormatSymbols decimalFormatSymbols;

        // Starts from the default-locale currency format so separators and symbol placement follow
        // the device, with only the symbol replaced; a minimum of 0 digits lets 5.0 print without
        // decimals.
        decimalFormat = (DecimalFormat)DecimalFormat.getCurrencyInstance();
        decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol(currencySymbol);
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(maxFractionDigits);
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        valueString = decimalFormat.format(value);

        return valueString;
    }

    public static String formatCurrencyValue(double value) {
        String valueString;
        DecimalFormat decimalFormat;

        decimalFormat = new DecimalFormat("###,###.#");
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        valueString = decimalFormat.format(value);

        return valueString;
    }

    public static String formatOBIdentifierValue(double value) {
        String valueString;
        DecimalFormat decimalFormat;

        // A fixed US locale keeps comma grouping and a dot decimal on every device; with HALF_UP,
        // 1234.125 prints as 1,234.13.
        decimalFormat = (DecimalFormat)DecimalFormat.getNumberInstance(new Locale("en", "US"));
        decimalFormat.applyPattern("###,###.##");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        valueString = decimalFormat.format(value);

        return valueString;
    }

    /**
     * Returns a new configured currency format for the caller to reuse; it keeps DecimalFormat's
     * default HALF_EVEN rounding.
     */
    public static DecimalFormat decimalFormatForCurrencySymbol(String currencySymbol) {
        DecimalFormat decimalFormat;
        DecimalFormatSymbols decimalFormatSymbols;

        decimalFormat = (DecimalFormat)DecimalFormat.getCurrencyInstance();
        decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol(currencySymbol);
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(0);

        return decimalFormat;
    }

    /**
     * Treats a fraction within 1e-9 of the truncated value as none, so 3.0000000001 counts as
     * whole.
     */
    private static boolean isValueIncludesDecimalPart(double value) {
        return !(Math.abs(value - (int)value) <= 1e-9);
    }

    public static String formatAmountValue(double amount, String currencySymbol) {
        String amountString;
        DecimalFormat decimalFormat;
        DecimalFormatSymbols decimalFormatSymbols;

        // Clearing magnitudes up to 1e-9 also turns -0.0 and tiny negatives into 0, so they print
        // without a minus sign.
        double cent = 0.000000001;
        if (Math.abs(amount) <= cent) {
            amount = 0;
        }

        double resultAmount;
        if (amount == 0) {
            resultAmount = 0;
        }else{
            resultAmount = amount;
        }
        decimalFormat = (DecimalFormat)DecimalFormat.getCurrencyInstance();
        decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol(currencySymbol);
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(0);
        amountString = decimalFormat.format(resultAmount);

        return amountString;
    }

    public static String formatAmountValue(double amount, String currencySymbol, int numberOfDigitsAfterPoint, IDefaultCurrencyProvider defaultCurrencyProvider) {
        String amountString;
        DecimalFormat decimalFormat;
        DecimalFormatSymbols decimalFormatSymbols;
        if (1/amount == Double.NEGATIVE_INFINITY) {//Beautifully verifying for negative zero
            amount = 0;
        }
        double resultAmount;
        // Tolerance is half of 10^-digits, e.g. 0.005 for 2 digits. Amounts fequal puts within it of 0
        // print as zero.
        resultAmount = MPUtils.fequal(amount, 0, 0.5 * Math.pow(0.1, numberOfDigitsAfterPoint))  ? 0 : amount;
        decimalFormat = (DecimalFormat)DecimalFormat.getCurrencyInstance();
        decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        // A null symbol falls back to the provider's default; the provider is read only in that
        // case.
        if (currencySymbol != null) {
            decimalFormatSymbols.setCurrencySymbol(currencySymbol);
        }else{
            decimalFormatSymbols.setCurrencySymbol(defaultCurrencyProvider.getDefaultCurrencySymbol());
        }
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        // Equal minimum and maximum fix the digit count, so 5 prints as 5.00 with 2 digits.
        decimalFormat.setMaximumFractionDigits(numberOfDigitsAfterPoint);
        decimalFormat.setMinimumFractionDigits(numberOfDigitsAfterPoint);
        amountString = decimalFormat.format(resultAmount);

        return amountString;
    }

    /**
     * Rounds half to even on the absolute value, judged by the fraction past the kept places.
     * Example: 0.375 with 2 places gives 37.5, odd 37 rounds up to 0.38; 0.125 gives 12.5 and
     * stays 0.12.
     */
    public static double bankingRounding(double d, int decimalPlacesDouble) {
        // Works on the absolute value and restores the sign at the end: -2.5 with 0 places gives m
        // 2 and a fraction of exactly 0.5, even m keeps 2, and the result is -2.
        boolean sign = false;
        if (d < 0) {
            sign = true;
            d *= -1;
        }
        int decimalPlacesInt = (int) Math.pow(10, decimalPlacesDouble);
        double integerSide = d * decimalPlacesInt;
        long m = (long) integerSide;
        // The comparison with 0.5 is exact, so a scaled value that lands just below the half in
        // binary rounds down.
        double firstDecimalSide = integerSide - m;
        int n = Double.compare(firstDecimalSide, 0.5);
        if (n > 0) { // up
            d = (m + 1) / (double)decimalPlacesInt;
        }
        if (n < 0) { // down
            d = m / (double)decimalPlacesInt;
        }
        if (n == 0) { // look at the left digit
            if (m % 2 != 0) { // up
                d = (m + 1) / (double)decimalPlacesInt;
            } else { // down
                d = m / (double)decimalPlacesInt;
            }
        }
        if (sign) {
            d *= -1;
        }
        // Results in (-half a unit, 0] become 0, which also replaces a -0.0 produced by restoring
        // the sign of a zero result.
        if (d > -0.5 * Math.pow(0.1, decimalPlacesDouble) && d <= 0) { // handling situation like -0.000000000000000012345
            d = 0;
        }

        return d;

    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 2.675, stored just below that,
     * rounds to 2.67.
     */
    public static double round(double value, int places) {
        return new BigDecimal(value)
                .setScale(places, RoundingMode.HALF_EVEN)
                .doubleValue();
    }

    public static double arabicToDouble(String string) {
        // Applies only when the single minus is the last character, so 12- becomes -12.
        if (string.contains("-") && string.indexOf("-") == string.length() - 1) {
            string = "-" + string.replace("-", "");
        }
        double result;
        char[] chars = new char[string.length()];
        for (int index = 0; index < string.length(); index++) {
            char c = string.charAt(index);
            // Arabic-Indic digits U+0660 to U+0669 and extended Arabic-Indic digits U+06F0 to
            // U+06F9 shift to ASCII 0 to 9; other characters pass through unchanged.
            if (c >= '\u0660' && c <= '\u0669') {
                c -= 0x0660 - '0';
            } else if (c >= '\u06f0' && c <= '\u06F9') {
                c -= 0x06f0 - '0';
            }
            chars[index] = c;
        }
        try {
            result = Double.parseDouble(new String(chars));
        } catch (NumberFormatException e) {
            //TODO: avoid exception here by means of improving parsing
            // Retry without the first character
            String value = "";
            // Drops the first character, so x12 is parsed as 12; if this also fails,
            // NumberFormatException reaches the caller.
            for (int i = 1; i < chars.length; i++) {
                value += chars[i];
            }
            result = Double.parseDouble(value);
        }
        return result;
    }

    public static boolean isNumeric(String number) {
        // The default-locale parser stops at the first character it cannot use, so 12abc stops at
        // index 2 and gives false; the result is true only when the whole string is consumed.
        NumberFormat format = NumberFormat.getInstance();
        ParsePosition position = new ParsePosition(0);
        format.parse(number, position);

        return number.length() == position.getIndex();
    }

    public static double parseDouble(String number) throws ParseException {
        // Uses default-locale separators and ignores trailing text, so 12abc yields 12;
        // ParseException comes only when no number starts the string.
        NumberFormat format = NumberFormat.getInstance();
        return format.parse(number).doubleValue();
    }

    /**
     * Returns one only for exactly 1. Otherwise last two digits of 5 to 20 or a last digit of 0
     * give many (11, 0), a last digit of 1 gives two (21, 101), 2 to 4 gives few (22), and 5 to 9
     * gives many (25).
     */
    public static String getNumeralString(int count, String one, String two, String few, String many ) {
        if ( count == 1 ) return one;
        int m10 = count % 10;
        int m100 = count % 100;
        //5, 6, 7, 8, 9,0
        if ((m100 >= 5 && m100 <= 20) || m10 == 0) {
            return many;
        }
        //1
        if (m10 == 1) {
            return two;
        }
        //2, 3, 4
        if (m10 >= 2 && m10 <= 4) {
            return few;
        }
        //5, 6, 7, 8, 9,0
        if (m10 >= 5 && m10 <= 9) {
            return many;
        }

        // Reached only by negative counts, whose remainders are negative, e.g. -3 returns few.
        return few;
    }

}
