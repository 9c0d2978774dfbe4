/*
 * Static helpers for the data layer: they resolve and create app storage paths, copy picked
 * content into the app's external files area under a name that does not clash, copy and
 * recursively delete files, and make MD5 hex digests. They also test list membership of MPObject
 * items by primary key, compare doubles with a tolerance, trim with non-breaking spaces included,
 * build store URLs from the device country, and chain comparators. The path helpers build on one
 * another: tempFilePath and anonBackupFilePath resolve under the internal files directory, while
 * the external backup helpers and copyToAppFolder go through externalFilePath(context). No mutable
 * state is shared, so the helpers can be called in any order.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MPUtils {

    private static final String TAG = MPUtils.class.getSimpleName();

    /**
     * Unchecked exception that carries only a message, so throwing it needs no throws clause.
     */
    public static class DebugException extends RuntimeException {
        public DebugException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Name of the temporary subdirectory, used under the internal files directory by tempFilePath
     * and under the external files root by anonBackupFilePathExternalStorage.
     */
    private static final String TempPathName = ".temp";
    /**
     * Name of the entry that anonBackupFilePath resolves inside the internal temporary directory.
     */
    private static final String AnonBackupFilePath = "anon_backup";

    /**
     * The entries of map ordered by value, largest first; equal values keep no particular order.
     */
    public static <K> Map<K, Integer> sortHashMapByValues(HashMap<K, Integer> map) {
        List<Map.Entry<K, Integer>> entries = new ArrayList<>(map.entrySet());
        // Comparing second to first gives descending order: {a=1, b=3, c=2} becomes b, c, a. A
        // null value would throw when compared.
        Collections.sort(entries, (first, second) -> second.getValue().compareTo(first.getValue()));
        // LinkedHashMap keeps insertion order, so the sorted order survives in the returned map; a
        // plain HashMap would not keep it.
        Map<K, Integer> sorted = new LinkedHashMap<>();
        for (Map.Entry<K, Integer> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }

    /**
     * Resolves the .temp directory under the internal files directory without creating it;
     * anonBackupFilePath is the helper that creates it.
     */
    public static File tempFilePath(Context context) {
        File f = new File(context.getFilesDir(), TempPathName);
        return f;
    }

    /**
     * Resolves a child of the temporary directory; neither the directory nor the file is created
     * here.
     */
    public static File tempFilePath(String fileName, Context context) {
        File f = new File(context.getFilesDir(), TempPathName);
        f = new File(f, fileName);
        return f;
    }

    /**
     * fileName is passed to getExternalFilesDir as its type argument, so the result is a directory
     * of that name inside the app's external files area, not a file; null yields the root of that
     * area.
     */
    public static File externalFilePath(String fileName, Context context) {
        File f = context.getExternalFilesDir(fileName);
        return f;
    }

    public static File externalFilePath(Context context) {
        File f = externalFilePath(null, context);
        return f;
    }

    /**
     * Resolves fileName under the internal files directory, the same root tempFilePath uses, and
     * creates nothing.
     */
    public static File documentsFilePath(String fileName, Context context) {
        File f = new File(context.getFilesDir(), fileName);
        return f;
    }

    public static File backupFilePathExternalStorage(Context context) {
        return externalFilePath(context);
    }

    /**
     * Creates the temporary directory on first use and returns null if mkdir fails; mkdir makes
     * only the last path level. The returned backup entry itself is not created.
     */
    public static File anonBackupFilePath(Context context) {
        File tempDir = MPUtils.tempFilePath(context);
        if (!tempDir.exists())
            if (!tempDir.mkdir())
                return null;

        File f = new File(tempDir, AnonBackupFilePath);
        return f;
    }

    /**
     * Unlike anonBackupFilePath, this returns the .temp directory itself under the external files
     * root rather than an entry inside it, creating it when needed and returning null if mkdir
     * fails.
     */
    public static File anonBackupFilePathExternalStorage(Context context) {
        File f = MPUtils.externalFilePath(context);

        File tempDir = new File(f, TempPathName);

        if (!tempDir.exists())
            if (!tempDir.mkdir())
                return null;

        return tempDir;
    }

    public static String getFilePathFromUri(Uri selectedFileUri, Context context) {
        return MPFileUtils.getPath(context, selectedFileUri);
    }

    /**
     * Copies the content behind the URI into the external files root, keeping the source's file
     * name and adding a counter until the name is free. Returns null for a null URI or one with an
     * empty path.
     */
    public static File copyToAppFolder(Uri selectedFileUri, Context context) throws IOException {
        if (selectedFileUri == null || TextUtils.isEmpty(selectedFileUri.getPath()))
            return null;

        OutputStream outStream;
        InputStream inStream;
        ContentResolver cR = context.getContentResolver();

        // Only the last segment of the resolved path is used, as the target name; the bytes come
        // from the content resolver stream for the URI.
        File source = new File(getFilePathFromUri(selectedFileUri, context));
        File documentsDir = externalFilePath(context);

        String filename = new File(source.getPath()).getName();
        File f = new File(documentsDir, filename);

        // A name without a '.' has an empty extension.
        int dot = filename.lastIndexOf(".");
        if (dot < 0)
            dot = filename.length();
        // Example: with report.csv and report(1).csv present, the loop tries report(1).csv and
        // then settles on report(2).csv; notes, which has no dot, becomes notes(1).
        String beforeExt = filename.substring(0, dot);
        String ext = filename.substring(dot);
        int counter = 0;
        while (f.exists()) {
            counter++;
            f = new File(documentsDir, beforeExt + "(" + counter + ")" + ext);
        }

        inStream = cR.openInputStream(selectedFileUri);
        outStream = new FileOutputStream(f);

        if (inStream == null)
            return null;

        // Copies in 1 KB chunks and writes only the len bytes each read returned, until read
        // signals end of stream with -1.
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }

        outStream.close();
        inStream.close();

        return f;
    }

    /**
     * Takes the target name from the source's full file name, extension included, and appends
     * fExtension after it; for a source a.csv and fExtension .csv the first attempt is a.csv.csv.
     */
    public static File copyToAppFolder(Uri selectedFileUri, String fExtension, Context context) throws IOException {
        if (selectedFileUri == null || TextUtils.isEmpty(selectedFileUri.getPath()))
            return null;

        File source = new File(getFilePathFromUri(selectedFileUri, context));

        return copyToAppFolder(selectedFileUri, fExtension, new File(source.getPath()).getName(), context);
    }

    /**
     * The first attempt is fName + fExtension. Each retry is fName + "(n)" + fExtension, so the
     * counter is appended after the whole of fName.
     */
    public static File copyToAppFolder(Uri selectedFileUri, String fExtension, String fName, Context context) throws IOException {
        if (selectedFileUri == null || TextUtils.isEmpty(selectedFileUri.getPath()))
            return null;

        OutputStream outStream;
        InputStream inStream;
        ContentResolver cR = context.getContentResolver();

        File documentsDir = externalFilePath(context);

        // fExtension is appended as given, so it carries its own leading dot if one is wanted:
        // fName backup with fExtension .zip tries backup.zip, and on a clash backup(1).zip.
        File f = new File(documentsDir, fName + fExtension);

        String beforeExt = fName;
        String ext = fExtension;
        int counter = 0;
        while (f.exists()) {
            counter++;
            f = new File(documentsDir, beforeExt + "(" + counter + ")" + ext);
        }

        inStream = cR.openInputStream(selectedFileUri);
        outStream = new FileOutputStream(f);

        if (inStream == null)
            return null;

        byte[] buffer = new byte[1024];
        int len;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }

        outStream.close();
        inStream.close();

        return f;
    }

    /**
     * FileOutputStream truncates an existing dst, so its old content is replaced; the loop ends
     * when read returns -1 at end of file.
     */
    public static void copy(File src, File dst) throws IOException {
        Log.d("File", "Copy file from " + src.getPath() + " to " + dst.getPath());

        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Only the output stream created here is closed; src stays open, so the caller still owns it
     * and must close it.
     */
    public static void copy(InputStream src, File dst) throws IOException {
        Log.d("File", "Copy file from " + src + " to " + dst.getPath());

        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = src.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        out.close();
    }

    /**
     * Deletes a directory's contents recursively and, unless saveTopNode is true, the node itself;
     * with saveTopNode true a directory is emptied but kept.
     */
    public static void delete(File source, boolean saveTopNode) {
        if (source.isDirectory()) {
            File[] contents = source.listFiles();
            // listFiles returns null on an I/O error, and then nothing inside the directory is
            // touched.
            if (contents != null) {
                for (File dc : contents) {
                    // The direct delete removes a file or an empty directory; for a non-empty
                    // directory it fails and the recursive call that follows empties and removes
                    // it. The logged flag reports only this first attempt.
                    boolean del = dc.delete();
                    MPUtils.delete(dc);
                    Log.d("File", "Delete " + dc.getPath() + " success: " + del);
                }
            }
        }

        if (!saveTopNode) {
            boolean del = source.delete();
            Log.d("File", "Delete " + source.getPath() + " success: " + del);
        }
    }

    public static void delete(File source) {
        delete(source, false);
    }

    public static boolean exists(File f) {
        return f.exists();
    }

    /**
     * Hashes the US-ASCII bytes of s, where characters outside ASCII are encoded as '?', so
     * strings that differ only in such characters hash alike. Returns null for null input or if
     * MD5 is unavailable.
     */
    public static String md5(final String s) {
        if (s == null)
            return null;

        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            byte[] bytes = s.getBytes(StandardCharsets.US_ASCII);
            digest.update(bytes, 0, bytes.length);
            byte messageDigest[] = digest.digest();

            // Create zero-padded hex string
            return String.format("%0" + (messageDigest.length << 1) + "x", new BigInteger(1, messageDigest));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same digest as md5, but over s.getBytes() in the default charset, so it agrees with md5 on
     * ASCII input under an ASCII-compatible charset such as UTF-8. Returns an empty string, not
     * null, if MD5 is unavailable; s must not be null.
     */
    public  static  String OBmd5(String s) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");

            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and prints ff,
                // not ffffffff; the loop pads single digits, so 0x0a prints 0a.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Appends elem only when no element has the same primary key, compared ignoring case, so keys
     * ABC and abc count as duplicates; the scan is linear in the list size.
     */
    public static <T extends MPObject> void addIfNeeded(T elem, List<T> objects) {
        boolean isIn = false;
        for (T elem1 : objects) {
            if (elem1.getPrimaryKey().equalsIgnoreCase(elem.getPrimaryKey())) {
                isIn = true;
                break;
            }
        }

        if (!isIn)
            objects.add(elem);
    }

    /**
     * Uses the same case-insensitive primary-key test as addIfNeeded, not equals on the objects.
     */
    public static <T extends MPObject> boolean contains(T elem, List<T> objects) {
        for (T elem1 : objects) {
            if (elem1.getPrimaryKey().equalsIgnoreCase(elem.getPrimaryKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses a tolerance of 0.00001. The test is strict, so a difference of exactly the tolerance
     * counts as unequal, and a NaN argument always gives false.
     */
    public static boolean fequal(double a, double b) {
        return fequal(a, b, 0.00001);
    }

    public static boolean fequal(double a, double b, double precision){
        return Math.abs(a - b) < precision;
    }

    // Trims whitespace and non-breaking spaces (U+00A0) from both ends
    public static String trimAdvanced(String value) {
        // st is the first kept index and len is one past the last kept one; off stays 0. Example:
        // NBSP, space, a, b, space gives st 2 and len 4 and returns ab.
        int len = value.length();
        int st = 0;
        int off = 0;

        char[] val = value.toCharArray();

        if (len == 0) // No whitespaces in line
        {
            return "";
        }

        // The NBSP test sits outside the st < len guard, but the st == len return inside the loop
        // stops the index before it can pass the end.
        while ((st < len && val[off + st] <= ' ') || val[off + st] == ((char)0x00A0)) {
            st++;
            if (st == len) {
                return "";
            }
        }
        while ((st < len && val[off + len - 1] <= ' ') || val[off + len - 1] == ((char)0x00A0)) {
            len--;
            if (len == 0) {
                return "";
            }
        }

        if ((st > len)) {
            return "";
        }

        // Returns the original string when nothing was trimmed, so no substring is made.
        if ((st > 0) || (len < value.length())) {
            return value.substring(st, len);
        }

        return value;
    }

    /**
     * Maps the default locale's country to a storefront code: a listed code such as DE is kept,
     * and any other code yields US, as does the empty country of a language-only locale.
     */
    private static String supportedITunesLocaleCode() {
        List<String> codesList = Arrays.asList("DZ", "AO", "AI", "AG", "AR", "AM", "AU", "AT", "AZ", "BS", "BH", "BB", "BY", "BE", "BZ", "BJ", "BM", "BT", "BO", "BW", "BR", "BN", "BG", "BF", "KH", "CA", "CV", "KY", "TD", "CL", "CN", "CO", "CG", "CR", "HR", "CY", "CZ", "DK", "DM", "DO", "EC", "EG", "SV", "EE", "FJ", "FI", "FR", "GM", "DE", "GH", "GR", "GD", "GT", "GW", "GY", "HN", "HK", "HU", "IS", "IN", "ID", "IE", "IL", "IT", "JM", "JP", "JO", "KZ", "KE", "KR", "KW", "KG", "LA", "LV", "LB", "LR", "LT", "LU", "MO", "MK", "MG", "MW", "MY", "ML", "MT", "MR", "MU", "MX", "FM", "MD", "MN", "MS", "MZ", "NA", "NP", "NL", "NZ", "NI", "NE", "NG", "NO", "OM", "PK", "PW", "PA", "PG", "PY", "PE", "PH", "PL", "PT", "QA", "RO", "RU", "LC", "SA", "SN", "SC", "SL", "SG", "SK", "SI", "SB", "ZA", "ES", "LK", "KN", "VC", "SR", "SZ", "SE", "CH", "ST", "TW", "TJ", "TZ", "TH", "TT", "TN", "TR", "TM", "TC", "GB", "US", "UG", "UA", "AE", "UY", "UZ", "VE", "VN", "VG", "YE", "ZW");

        String locale = Locale.getDefault().getCountry();
        if (locale.length() > 2) {
            locale = locale.substring(0, 2);
        }

        for (String s : codesList) {
            if (TextUtils.equals(locale, s)) {
                return s;
            }
        }

        return "US";
    }

    /**
     * The %s takes the country code from supportedITunesLocaleCode; this URL differs from
     * getMacAppStoreStringForSale only in its ct value.
     */
    public static String getMacAppStoreString() {
        return String.format("https://itunes.apple.com/%s/app/idYOUR_APP_STORE_ID?mt=12&pt=YOUR_PROVIDER_TOKEN&at=YOUR_AFFILIATE_TOKEN&ct=moneyproandroid_mac", MPUtils.supportedITunesLocaleCode());
    }

    /**
     * A fixed URL with no country part; it differs from getWindowsStoreStringForSale only in its
     * cid value.
     */
    public static String getWindowsStoreString() {
        return "https://www.microsoft.com/store/apps/YOUR_STORE_ID?cid=custom_moneyproandroid_win";
    }

    public static String getMacAppStoreStringForSale() {
        return String.format("https://itunes.apple.com/%s/app/idYOUR_APP_STORE_ID?mt=12&pt=YOUR_PROVIDER_TOKEN&at=YOUR_AFFILIATE_TOKEN&ct=moneyproandroid_mac_ad_sale", MPUtils.supportedITunesLocaleCode());
    }

    public static String getWindowsStoreStringForSale() {
        return "https://www.microsoft.com/store/apps/YOUR_STORE_ID?cid=custom_moneyproandroid_win_ad_sale";
    }

    /**
     * Applies comparators in list order and returns the first non-zero result, so later ones only
     * break ties: sorting by date and then by name orders two entries with equal dates by name. An
     * empty list makes every pair equal.
     */
    public static class MultiComparator<T> implements Comparator<T> {
        private final List<Comparator<? super T>> comparators;

        public MultiComparator(List<Comparator<? super T>> comparators) {
            this.comparators = comparators;
        }

        /**
         * The varargs form keeps the comparators in the order they were passed.
         */
        public MultiComparator(Comparator<? super T>... comparators) {
            this(Arrays.asList(comparators));
        }

        @Override
        public int compare(T o1, T o2) {
            for (Comparator<? super T> comparator : comparators) {
                int result = comparator.compare(o1, o2);
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        }
    }
}
