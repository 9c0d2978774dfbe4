/*
 * Helpers that turn raw text from imported statement files into words, dates and amounts. The
 * tokenizers parse and csvParse split text and use parseDate to drop tokens that read as dates.
 * They also drop tokens made only of digit-like characters. Amounts flow from parseAmountString,
 * which strips currency symbols, through parseDoubleValueCsv, which handles bracketed negatives,
 * into parseAmount. parseAmount guesses the decimal and grouping separators from how often each
 * non-digit character occurs. parseOfxDate and parseDoubleValueOfx are separate entry points that
 * pick a date pattern by length or normalise commas and spaces before parseAmount.
 */
package com.jaltenia.moneyproandroid.transactionsImport.common;

import android.text.TextUtils;

import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MPParseUtils {
	private static final String TAG = "MPParser";

	/**
	 * Keeps every character not in the ASCII punctuation list below, so "a-b.c!" becomes "abc";
	 * letters, digits, whitespace and non-ASCII symbols pass through unchanged.
	 */
	public static String clear(String str){
		StringBuilder result = new StringBuilder(str.length());
        String charsForRemove = "!\"#$%&\'()*+,-./:;<=>?@[\\]^_`{|}~";
        for(int i = 0; i < str.length(); i++){
            char c = str.charAt(i);
            int s = charsForRemove.indexOf(c);
            if(s < 0) result.append(c);
        }
		return result.toString();
	}

	/**
	 * The CDATA opening marker is removed wherever it occurs, but the closing marker only when it
	 * ends the string, so "<![CDATA[Shop]]>" becomes "Shop".
	 */
	public static String removeOperatingStrings(String str){
		if(str.contains("<![CDATA[")){
			str = str.replace("<![CDATA[","");
			if(str.substring(str.length()-3).equals("]]>"))str = str.substring(0,str.length()-3);
		}
		return str;
	}

	/**
	 * Splits on carriage return, tab, newline and space and keeps a token when it is not made only
	 * of digits and &#_- and parseDate finds no date in it. For example, "Coffee 12.03 20240131"
	 * keeps "Coffee" and "12.03" and drops the all-digit "20240131".
	 */
	public static ArrayList<String> parse(String str) {
		ArrayList<String> res = new ArrayList<>();
		StringBuilder s = new StringBuilder();
		int i = 0;
		while (i != str.length()) {
			char c = str.charAt(i++);
			// The last input character also ends a token; it is appended first unless it is itself
			// a separator, so the final word is not lost.
			if(c=='\r'||c=='\t'||c=='\n'||c==' '||i==str.length()){
				if(!(c=='\r'||c=='\t'||c=='\n'||c==' '))s.append(c);
				if(s.length()!=0&&!testOnlyNumeralCharacters(s.toString())&&!s.toString().isEmpty()){
					Date d=parseDate(s.toString());
					Calendar cs = Calendar.getInstance();
					cs.set(2001, 1, 1);
					if(d==null||d.getTime()==0||cs.getTimeInMillis() == -3.1644E07)res.add(s.toString());
				}
				// The buffer is reset after every separator, so runs of separators yield no empty
				// tokens.
				s.setLength(0);
				continue;
			}
			s.append(c);
		}
		return res;
	}

    /**
     * Splits on single spaces only, so tabs and newlines stay inside tokens, and double spaces
     * give empty pieces that the length check drops. Tokens of three or more characters survive
     * when they are neither digit-like nor dates.
     */
    public static ArrayList<String> csvParse(String str){
        ArrayList<String>arrayList = new ArrayList<>();
        String[]intSpl=str.split(" ");
        for(String i:intSpl){
            i=i.replace(" ", "");
            if(i.length()>2&&!testOnlyNumeralCharacters(i)){
                Date d=parseDate(i);
                if(d==null||d.getTime()==0)arrayList.add(i);
            }
        }
        return arrayList;
    }

	/**
	 * True for non-empty strings made only of digits and &, #, _ or -, such as "2024-01" or
	 * "#123"; a dot or comma makes it false.
	 */
	private static boolean testOnlyNumeralCharacters(String str){
		return str.matches("[0123456789&#_-]+");
	}

	/**
	 * Cuts everything from the first "[" on, then picks a pattern by length: 8 gives yy.MM.dd or
	 * yyyyMMdd, 10 gives yyyy-MM-dd, and 14, 18 and 19 give compact or slashed timestamps. Longer
	 * strings are rebuilt from a leading timestamp plus three characters near the end. Any other
	 * length leaves dateString empty, so null is returned.
	 */
	private static Date parseDate(String str){
        Date d=null;SimpleDateFormat dateFormat = new SimpleDateFormat();
        if(str.contains("["))str=str.substring(0,str.indexOf("["));
        String dateString="";
        if(str.length()==8){
            if(str.contains("."))dateFormat = new SimpleDateFormat("yy.MM.dd");
            else dateFormat = new SimpleDateFormat("yyyyMMdd");
            dateString=str;
        }
        if(str.length()==10){dateFormat = new SimpleDateFormat("yyyy-MM-dd");dateString=str;}
        if(str.length()==14){dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");dateString=str;}
        if(str.length()==18){dateFormat = new SimpleDateFormat("yyyyMMddHHmmss.SSS");dateString=str;}
        if(str.length()==19){dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");dateString=str;}
        if(str.length()==21||str.length()==22){dateString=str.substring(0,14)+str.substring(str.length()-4,str.length()-1);dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");}
        if(str.length()>22){dateString=str.substring(0,18)+str.substring(str.length()-4,str.length()-1);dateFormat = new SimpleDateFormat("yyyyMMddHHmmss.SSSzzz");}
        // Strings of five characters or fewer are never tried, so short tokens always count as
        // non-dates.
        if(dateString.length()>5)
            try {
                d=dateFormat.parse(dateString);
            } catch (ParseException e) {
                // not a date: d stays null
            }
        return d;
    }

    /**
     * Uses the same length table as an else-if chain, but the rebuilt dateString only decides
     * whether parsing is attempted; the pattern is applied to the bracket-trimmed input. For
     * example, "20240131120000.000[-5:EST]" is cut to 18 characters and read with
     * yyyyMMddHHmmss.SSS.
     */
    public static Date parseOfxDate(String str){
        Date d=null;SimpleDateFormat dateFormat = new SimpleDateFormat();
        if(str.contains("["))str=str.substring(0,str.indexOf("["));
        String dateString="";
        if(str.length()==8){
            if(str.contains("."))dateFormat = new SimpleDateFormat("yy.MM.dd");
            else dateFormat = new SimpleDateFormat("yyyyMMdd");
            dateString=str;
        }else if(str.length()==10){dateFormat = new SimpleDateFormat("yyyy-MM-dd");dateString=str;}
        else if(str.length()==14){dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");dateString=str;}
        else if(str.length()==18){dateFormat = new SimpleDateFormat("yyyyMMddHHmmss.SSS");dateString=str;}
        else if(str.length()==19){dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");dateString=str;}
        else if(str.length()==21||str.length()==22){dateString=String.format("%s%s",str.substring(0,14),str.substring(str.length()-4));dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");}
        else if(str.length()>22){dateString=String.format("%s%s",str.substring(0,18),str.substring(str.length()-4,str.length()-1));dateFormat = new SimpleDateFormat("yyyyMMddHHmmss.SSSzzz");}
        if(dateString.length()>5)
            try {
                d=dateFormat.parse(str);
            } catch (ParseException e) {
                // not a date: d stays null
            }
        return d;
    }

    /**
     * Removes each listed currency symbol except the literal "00", whose removal would delete
     * zeros inside amounts, then tries parseDoubleValueCsv on the rest. If that fails, the first
     * run of amount-like characters is extracted and parsed, and 0.0 is returned when even that
     * cannot be read.
     */
    public static double parseAmountString(String str, List<String> currencySymbols){
        boolean b = true;
        if(!currencySymbols.isEmpty())
            for(String s:currencySymbols){
                if(str.contains(s)){
                    b=false;
                    break;
                }
            }
        if(currencySymbols.isEmpty()||b)for(String s:currencySymbols)
            if(str.contains(s))currencySymbols.add(s);
        for(String s:currencySymbols){
            if(!Objects.equals(s, "00"))
                str=str.replace(s, "");
        }

        if(parseDoubleValueCsv(str)==null) {
            StringBuilder szAmount = new StringBuilder();
            // Characters before the amount are skipped while the buffer is empty; once something,
            // even a space, has been collected, the first character outside the allowed set ends
            // the run.
            for (char chr : str.toCharArray()) {
                if ("0123456789-(),.".contains(String.valueOf(chr))) {
                    szAmount.append(chr);
                } else if (chr == ' ' || chr == '\u00a0') {
                    szAmount.append(chr);
                } else if (!TextUtils.isEmpty(szAmount)) {
                    break;
                }
            }
            str = str.replace(szAmount.toString(), "");
            szAmount = new StringBuilder(MPUtils.trimAdvanced(szAmount.toString()));

            if(parseDoubleValueCsv(szAmount.toString())!=null)return parseDoubleValueCsv(szAmount.toString());
            else return 0.0;
        }
        else return parseDoubleValueCsv(str);
    }

    /**
     * Returns null for null or empty text or when parseAmount fails. For example, "(1.234,50)"
     * loses its brackets, parses to 1234.5 and is returned as -1234.5.
     */
    public static Double parseDoubleValueCsv(String szAmount) {
        if (TextUtils.isEmpty(szAmount)) return null;

        int x = 1;

        // an amount in parentheses is negative
        if (szAmount.charAt(0) == '(' && szAmount.charAt(szAmount.length() - 1) == ')') {
            x = -1;
            szAmount = szAmount.substring(1, szAmount.length() - 1).trim();
        }
        szAmount = szAmount.trim();

        Double dValue = parseAmount(szAmount);
        if (dValue == null) return null;

        return dValue * x;
    }

	/**
	 * Every comma becomes a dot and spaces are deleted, so "1 234,56" reaches parseAmount as
	 * "1234.56". Two or more minus signs cause all of them to be removed, while a single minus is
	 * kept.
	 */
	public static Double parseDoubleValueOfx (String szAmount) {
        szAmount = szAmount.replace(",", ".").replace(" ", "");
        if(numberOfSubstring("-", szAmount)>1)szAmount = szAmount.replace("-", "");
        return parseAmount(szAmount);
    }

    /**
     * Counts non-overlapping matches by cutting the string after each one, so "aaa" holds "aa"
     * once; an empty substring matches at index 0 forever, so it must be non-empty.
     */
    public static int numberOfSubstring(String substring, String string){
        int count = 0, fromIndex;

        while ((fromIndex = string.indexOf(substring)) != -1 ){
            count++;
            string = string.substring((fromIndex+substring.length()));
        }

        return count;
    }

    /**
     * None of the distinct non-digit, non-minus characters means a plain Double.valueOf. A single
     * one is accepted only if it is a comma or dot and becomes the decimal separator. With two,
     * the one occurring once is the decimal separator, or the later one if both occur once. Three
     * or more, or two that both repeat, give null.
     */
    private static Double parseAmount(String szAmount) {
        if (TextUtils.isEmpty(szAmount)) return null;

        // '0' marks a separator as not found; it cannot clash with a real one because digits are
        // skipped when counting.
        char nDigitSeparator = '0';
        char nDigitGroupSeparator = '0';

        // count occurrences of every non-digit, non-minus character
        Map<Character, Integer> details = new HashMap<>();
        for (char symbol:szAmount.toCharArray()) {
            if (Character.isDigit(symbol)) continue;
            if(symbol == '-') continue;

            if (details.containsKey(symbol)) {
                details.put(symbol, details.get(symbol) + 1);
            } else {
                details.put(symbol, 1);
            }
        }

        // Only digits and minus signs remain, so "-12" gives -12.0 while "1-2" throws and yields
        // null.
        if (details.size() == 0) {
            try {
                return Double.valueOf(szAmount);
            } catch (Exception e) {
                return null;
            }
        } else if (details.size() == 1) {
            if (details.containsKey(',') || details.containsKey('.')) {
                nDigitSeparator = (char)details.keySet().toArray()[0];
            } else {
                return null;
            }
        } else if (details.size() == 2) {
            // HashMap key order is arbitrary, so the checks below decide by counts and positions,
            // never by which key came first.
            Character first = (char)details.keySet().toArray()[0];
            Character second = (char)details.keySet().toArray()[1];
            // For "1.234,56" both occur once and ',' comes later, so ',' is the decimal separator
            // and '.' the grouping separator.
            if (details.get(first) == 1 && details.get(second) == 1) {
                if (szAmount.indexOf(first) > szAmount.indexOf(second)) {
                    nDigitSeparator = first;
                    nDigitGroupSeparator = second;
                } else {
                    nDigitSeparator = second;
                    nDigitGroupSeparator = first;
                }
            } else if (details.get(first) == 1){
                nDigitSeparator = first;
                nDigitGroupSeparator = second;
            } else if (details.get(second) == 1) {
                nDigitSeparator = second;
                nDigitGroupSeparator = first;
            }
        }

        if (nDigitSeparator != '0') {
            DecimalFormat format = new DecimalFormat();
            DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
            formatSymbols.setDecimalSeparator(nDigitSeparator);
            // Without a second separator, the grouping separator stays at the default locale's
            // value.
            if (nDigitGroupSeparator != '0') {
                formatSymbols.setGroupingSeparator(nDigitGroupSeparator);
            }
            format.setDecimalFormatSymbols(formatSymbols);
            try {
                // DecimalFormat.parse reads the longest valid prefix, so trailing unreadable text
                // is ignored; only a failure at the start throws and yields null.
                return format.parse(szAmount).doubleValue();
            } catch (ParseException e) {
				return null;
            }
        } else {
			return null;
        }
    }
}
