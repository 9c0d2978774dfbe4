/*
 * Static string helpers: capitalize() uppercases the first letter of each whitespace-separated
 * word, and isNullOrEmpty() tests for null or zero length.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import android.text.TextUtils;

public class MPStringUtils {

    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        char[] arr = text.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // Non-letters before a letter keep capitalizeNext set, so "1st place" becomes "1St
            // Place"; only whitespace sets it again.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    public static boolean isNullOrEmpty(String str){
        return str == null || str.isEmpty();
    }
}
