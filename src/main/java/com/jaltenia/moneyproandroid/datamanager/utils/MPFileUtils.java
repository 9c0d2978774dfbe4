/*
 * Turns an Android Uri into a file-system path string, unpacks zip archives and reads a whole file
 * into a string. getPath first tries getUriRealPathAboveKitkat, which picks a branch by scheme and
 * provider authority and, through getRealPath, reads the media data column from the content
 * resolver. If that throws, getFilePathFromURI copies the content into the directory
 * MPUtils.externalFilePath gives and returns the copy's path. unpackZip extracts into that same
 * directory, and every method is static with no shared state.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MPFileUtils {

    private static final String TAG = "MPFileUtils";

    /**
     * Only an exception switches to the copy fallback; an empty or null result from the first
     * attempt is returned unchanged. For example, a downloads document whose id is not a number
     * makes Long.valueOf throw, so the content is copied instead.
     */
    public static String getPath(Context context, Uri uri) {
        try {
            String pathKitkat = getUriRealPathAboveKitkat(context, uri);
            return pathKitkat;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DREG", "FilePath Catch: ".concat(String.valueOf(e)));
            return getFilePathFromURI(context, uri);
        }
    }

    /**
     * Names the copy after the last segment of the URI path, so two sources ending in the same
     * segment write to the same file, and FileOutputStream replaces any file already there.
     * Returns null when no name can be taken from the path.
     */
    private static String getFilePathFromURI(Context context, Uri contentUri) {
        String fileName = getFileName(contentUri);
        if (!TextUtils.isEmpty(fileName)) {
            String copyPath = MPUtils.externalFilePath(context).getPath();
            File copyFile = new File(copyPath + File.separator + fileName);
            Log.d("DREG", "FilePath copyFile: ".concat(String.valueOf(copyFile)));
            copy(context, contentUri, copyFile);
            return copyFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Takes the text after the last '/' of the decoded path, e.g. /document/raw:report.csv gives
     * raw:report.csv; returns null for a null URI or a path with no slash.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) return null;
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Opens the source through the content resolver and writes it over dstFile; a null stream ends
     * the call with nothing written, and any exception is printed and not rethrown.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, then flushes and closes both streams
     * itself; exceptions are dropped silently.
     */
    private static void copyStream(InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[4096];
            int read = 0;
            while (read != -1) {
                read = input.read(buffer);
                if (read != -1) {
                    output.write(buffer, 0, read);
                }
            }
            output.flush();

            input.close();
            output.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Extracts every entry under MPUtils.externalFilePath(context), creating directories as
     * needed, and deletes the archive only after every entry is processed. Returns false on any
     * IOException, leaving entries already written in place; skipped entries still give true.
     */
    public static boolean unpackZip(File file, boolean needDeleteZipFile, Context context) {
        try (InputStream is = new FileInputStream(file);
             ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is))) {
            ZipEntry ze;
            while((ze = zis.getNextEntry()) != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;
                String filename = ze.getName();
                File entry = new File(MPUtils.externalFilePath(context),filename);
                // Comparing canonical paths resolves '..' segments, so an entry name such as ../x
                // that would land outside the extraction directory is logged and skipped instead
                // of written.
                if (entry.getCanonicalPath().startsWith(MPUtils.externalFilePath(context).getCanonicalPath())) {
                    if (ze.isDirectory()) {
                        entry.mkdirs();
                        zis.closeEntry();
                        continue;
                    }
                    // A file entry may come before any entry for its directory, so the parent
                    // chain is created for each file.
                    entry.getParentFile().mkdirs();
                    try (FileOutputStream fos = new FileOutputStream(entry)) {
                        // Each chunk is written as soon as it is read, and the byte buffer is
                        // reset after each write so it holds one chunk at a time.
                        while ((count = zis.read(buffer)) != -1) {
                            baos.write(buffer, 0, count);
                            byte[] bytes = baos.toByteArray();
                            fos.write(bytes);
                            baos.reset();
                        }
                    }
                    zis.closeEntry();
                } else {
                    Log.d(TAG, "unpackZip: entry skipped / SECURITY ERROR: " + filename);
                }
            }
            if (needDeleteZipFile) {
                file.delete();
            }
        } catch (IOException ex) {
            return false;
        }
        return true;
    }

    /**
     * Maps the whole file read-only and decodes it with the platform default charset; any failure,
     * including a missing file, yields null.
     */
    public static String readStringFromFile(File fileLocation) {
        try (FileInputStream stream = new FileInputStream(fileLocation)) {
            FileChannel fc = stream.getChannel();
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            return Charset.defaultCharset().decode(bb).toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isDocumentUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        return DocumentsContract.isDocumentUri(context, uri);
    }

    private static boolean isContentUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme());
    }

    private static boolean isFileUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Each of these tests compares a URI authority with one fixed document or content provider
     * authority string.
     */
    private static boolean isExternalStoreDoc(String authority) {
        return "com.android.externalstorage.documents".equals(authority);
    }

    private static boolean isDownloadDoc(String authority) {
        return "com.android.providers.downloads.documents".equals(authority);
    }

    private static boolean isMediaDoc(String authority) {
        return "com.android.providers.media.documents".equals(authority);
    }

    private static boolean isGooglePhotoDoc(String authority) {
        return "com.google.android.apps.photos.content".equals(authority);
    }

    /**
     * Returns the MediaStore DATA column of the first row the query yields, or an empty string
     * when the query gives no cursor or no rows. Callers pass either a media table with an _id
     * selection or a single-item URI with no selection.
     */
    private static String getRealPath(ContentResolver contentResolver, Uri uri, String whereClause) {
        String ret = "";
        Cursor cursor = contentResolver.query(uri, null, whereClause, null, null);
        if( cursor != null ) {
            boolean moveToFirst = cursor.moveToFirst();
            if( moveToFirst ) {
                Uri uri_temp = null;
                if(uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                    uri_temp = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else
                if( uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI ) {
                    uri_temp = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else
                if( uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI ) {
                    uri_temp = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                ret = cursor.getString(columnIndex);
            }
        }
        return ret;
    }

    /**
     * Tests the content scheme first, then the file scheme, then document URIs, so a
     * content-scheme URI never reaches the document branch. The photos authority returns its last
     * path segment directly; other content URIs go through getRealPath.
     */
    private static String getUriRealPathAboveKitkat(Context ctx, Uri uri)
    {
        String ret = "";
        if( ctx != null && uri != null)
        {
            if( isContentUri(uri))
            {
                if(isGooglePhotoDoc(uri.getAuthority()))
                {
                    ret = uri.getLastPathSegment();
                    return ret;
                }else
                {
                    ContentResolver contentResolver = ctx.getContentResolver();
                    ret = getRealPath(contentResolver, uri, null);
                }
            }else
            if( isFileUri(uri) )
            {
                ret = uri.getPath();
            }else
            if( isDocumentUri(ctx, uri) )
            {
                String docId = DocumentsContract.getDocumentId(uri);
                String uriAuthority = uri.getAuthority();
                if( isMediaDoc(uriAuthority) )
                {
                    // Media and external storage document ids have the form type:id; image:42
                    // splits into image and 42, and a type other than image, video or audio stays
                    // on the images table.
                    String idArr[] = docId.split(":");
                    if(idArr.length == 2)
                    {
                        String docType = idArr[0];
                        String realDocId = idArr[1];

                        Uri mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        if("image".equals(docType))
                        {
                            mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        }else
                        if("video".equals(docType))
                        {
                            mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        }else
                        if("audio".equals(docType))
                        {
                            mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        // For the example id this builds _id = 42, with the id text placed in the
                        // selection as it stands.
                        String whereClause = MediaStore.Images.Media._ID + " = " + realDocId;
                        ret = getRealPath(ctx.getContentResolver(), mediaContentUri, whereClause);
                    }
                }else
                if( isDownloadDoc(uriAuthority) )
                {
                    Uri downloadUri = Uri.parse("content://downloads/public_downloads");
                    // The whole document id must parse as a long; otherwise NumberFormatException
                    // reaches getPath and triggers the copy.
                    Uri downloadUriAppendId = ContentUris.withAppendedId(downloadUri, Long.valueOf(docId));
                    ret = getRealPath(ctx.getContentResolver(), downloadUriAppendId, null);

                }else
                if( isExternalStoreDoc(uriAuthority) )
                {
                    String idArr[] = docId.split(":");
                    if(idArr.length == 2)
                    {
                        String type = idArr[0];
                        String realDocId = idArr[1];
                        // Only the primary volume is resolved: primary:Documents/a.csv gives the
                        // externalFilePath directory plus /Documents/a.csv; any other volume or id
                        // shape leaves the empty result.
                        if("primary".equalsIgnoreCase(type))
                        {
                            return MPUtils.externalFilePath(ctx) + "/" + realDocId;
                        }
                    }
                }
            }
        }

        return ret;
    }

}
