/*
 * Wraps an image file on disk as an IMPObject that can be stored as JSON and replaced during sync.
 * Static helpers either create an empty file in the external pictures directory or place one in
 * the account temp directory. The File and InputStream variants copy the data in, choose a free
 * name, then call normalizeBitmap to rotate the image by its EXIF orientation and shrink it to at
 * most 2048 px per side. Keyed objects live under the custom objects data path, and replace copies
 * a synced temp file into that place. picture() and date() read the file lazily and cache their
 * results in transient fields.
 */
package com.jaltenia.moneyproandroid.datamanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MPImageAttachment implements Serializable, IMPObject
{
    /**
     * Stays null for objects built without a key; when a key is given it is also the file name
     * under the custom objects data path.
     */
    public String primaryKey = null;

    public File file; // Path to file on the disk

    /**
     * Caches filled on the first call of picture() and date(); being transient they are skipped by
     * Java serialization and rebuilt from the file.
     */
    private transient Drawable mPicture;
    private transient Date mDate;

    /**
     * accountProvider is consulted only in replace, to find the current account;
     * accountPathManager resolves the storage and temp directories.
     */
    private final Context applicationContext;
    private final transient MPAccountPathManager accountPathManager;
    private final ILogger logger;
    private final transient ICurrentAccountProvider accountProvider;

    /**
     * Holds the four dependencies each attachment needs, so callers supply only the optional key;
     * create() gives an object with no key and no file, while create(key) resolves the file from
     * the key.
     */
    public static class Factory {
        private final Context applicationContext;
        private final ILogger logger;
        private final MPAccountPathManager accountPathManager;
        private final ICurrentAccountProvider accountProvider;

        @Inject
        public Factory(Context applicationContext, ILogger logger, MPAccountPathManager accountPathManager, ICurrentAccountProvider accountProvider) {
            this.applicationContext = applicationContext;
            this.logger = logger;
            this.accountPathManager = accountPathManager;
            this.accountProvider = accountProvider;
        }

        public MPImageAttachment create() {
            return new MPImageAttachment(applicationContext, logger, accountPathManager, accountProvider);
        }

        public MPImageAttachment create(String primaryKey) {
            return new MPImageAttachment(primaryKey, applicationContext, logger, accountPathManager, accountProvider);
        }
    }

    /**
     * File.createTempFile actually creates the empty file and adds random characters after the
     * timestamp prefix, so two calls within the same second still get distinct files; returns null
     * if creation fails, so callers must check.
     */
    public static MPImageAttachment getSystemTempImageAttachment(Factory imageAttachmentFactory, Context context)
    {
        String tempFileName = generateFileName();
        File tempDir = MPUtils.externalFilePath(Environment.DIRECTORY_PICTURES, context);

        MPImageAttachment imageAttachment = imageAttachmentFactory.create();

        try {
            imageAttachment.file = File.createTempFile(tempFileName, ".jpg", tempDir);
        } catch (IOException e) {
            return null;
        }

        return imageAttachment;
    }

    /**
     * Only computes a path in the account temp directory; no file is created, and unlike
     * createTempImageAttachment an existing file with the same name is not avoided.
     */
    public static MPImageAttachment getTempImageAttachment(MPAccountPathManager accountPathManager, Factory imageAttachmentFactory)
    {
        String tempFileName = generateFileName();
        File tempDir = new File(accountPathManager.getTempPath());

        MPImageAttachment imageAttachment = imageAttachmentFactory.create();
        imageAttachment.file = new File(tempDir, tempFileName + ".jpg");

        return imageAttachment;
    }

    public static MPImageAttachment createTempImageAttachment(File sourceFile, MPAccountPathManager accountPathManager, Factory imageAttachmentFactory)
    {
        String tempFileName = generateFileName();
        File tempDir = new File(accountPathManager.getTempPath());

        MPImageAttachment imageAttachment = imageAttachmentFactory.create();
        imageAttachment.file = new File(tempDir, tempFileName + ".jpg");
        // If the stamped name is taken, the loop tries stamp_1.jpg, then stamp_2.jpg and so on
        // until a free name is found, so copies made within the same second do not overwrite each
        // other.
        for (int i = 1; imageAttachment.file.exists(); i++) {
            imageAttachment.file = new File(tempDir, tempFileName + "_" + i + ".jpg");
        }

        try {
            MPUtils.copy(sourceFile, imageAttachment.file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Runs after the copy, so rotation and downscaling act on the temp copy and never on
        // sourceFile; a copy failure returns null before this point.
        imageAttachment.normalizeBitmap();

        return imageAttachment;
    }

    /**
     * Uses the same naming, copy and normalization steps as the File overload, with the bytes read
     * from the stream.
     */
    public static MPImageAttachment createTempImageAttachment(InputStream is, MPAccountPathManager accountPathManager, Factory imageAttachmentFactory)
    {
        String tempFileName = generateFileName();
        File tempDir = new File(accountPathManager.getTempPath());

        MPImageAttachment imageAttachment = imageAttachmentFactory.create();
        imageAttachment.file = new File(tempDir, tempFileName + ".jpg");
        for (int i = 1; imageAttachment.file.exists(); i++) {
            imageAttachment.file = new File(tempDir, tempFileName + "_" + i + ".jpg");
        }

        try {
            MPUtils.copy(is, imageAttachment.file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        imageAttachment.normalizeBitmap();

        return imageAttachment;
    }

    /**
     * Uses a fixed en_US locale so the digits stay ASCII whatever the device locale; the result
     * has the 15-character shape yyyyMMdd_HHmmss and a resolution of one second.
     */
    public static String generateFileName()
    {
        Locale locale = new Locale("en", "US");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", locale);
        Date dateOfCreation = new Date();
        return formatter.format(dateOfCreation);
    }

    /**
     * Leaves primaryKey null and file unset; the static helpers assign file themselves after
     * construction.
     */
    public MPImageAttachment(Context applicationContext, ILogger logger, MPAccountPathManager accountPathManager, ICurrentAccountProvider accountProvider)
    {
        this.applicationContext = applicationContext;
        this.logger = logger;
        this.accountPathManager = accountPathManager;
        this.accountProvider = accountProvider;
    }

    private MPImageAttachment(String primaryKey, Context applicationContext, ILogger logger, MPAccountPathManager accountPathManager, ICurrentAccountProvider accountProvider)
    {
        this.applicationContext = applicationContext;
        this.logger = logger;
        this.accountPathManager = accountPathManager;
        this.accountProvider = accountProvider;
        this.primaryKey = primaryKey;

        // The key is used directly as the file name, so the location is fully determined by the
        // key and the account path manager.
        this.file = new File(accountPathManager.getCustomObjectsDataPath(), this.primaryKey);

        // Parent directories are created so that a later write or copy into file can succeed; an
        // existing file is left untouched.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
    }

    /**
     * Decodes only on the first call. If decoding fails, createFromPath yields null, nothing is
     * cached and the next call tries again; once a Drawable is cached, later changes to the file
     * are not seen.
     */
    public Drawable picture() {
        if (mPicture == null) {
            mPicture = Drawable.createFromPath(file.getAbsolutePath());
        }
        return mPicture;
    }

    public Date date()
    {
        if (mDate == null) {
            // The part before the first dot is taken as the timestamp text; for example, a name
            // "X.jpg" gives the base "X".
            String[] fileNameParts = file.getName().split("\\.");
            if (fileNameParts.length > 0) {
                String fileNameBase = fileNameParts[0];
                String format = "yyyy-MM-dd HH:mm:ss ZZ";
                // The pattern is chosen by the base's length: 28 characters selects the pattern
                // with an AM/PM marker, and every other length keeps the zone pattern.
                if (fileNameBase.length() == 25) {
                    format = "yyyy-MM-dd HH:mm:ss ZZ";
                } else if (fileNameBase.length() == 27) {
                    format = "yyyy-MM-dd HH:mm:ss ZZ";
                } else if (fileNameBase.length() == 28) {
                    format = "yyyy-MM-dd HH:mm:ss a ZZ";
                }
                Locale locale = new Locale("en", "US");
                SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
                // A parse failure leaves mDate null, so date() returns null and tries parsing
                // again on the next call.
                try {
                    mDate = formatter.parse(fileNameBase);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return mDate;
    }

    // IMPObject

    @Override
    public IMPObject newObject() {
        // Returns a fresh object that shares this one's dependencies but has no key and no file.
        return new MPImageAttachment(applicationContext, logger, accountPathManager, accountProvider);
    }

    @Override
    public String primaryKey() {
        return primaryKey;
    }

    @Override
    public File objectDataUID() {
        // The file itself serves as the data identifier, so this is null for objects whose file
        // was never set.
        return file;
    }

    @Override
    public String tableID() {
        // Every attachment reports the single table name from Entry, which tempFileName also
        // embeds.
        return Entry.TABLE_NAME;
    }

    @Override
    public JSONObject saveToJson(MPContext context) {
        // Only the key is written; the file path is rebuilt from the key rather than taken from
        // JSON.
        JSONObject json = new JSONObject();
        try {
            json.put("primaryKey", primaryKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void restoreFromJSON(JSONObject json) throws JSONException {
        // getString throws JSONException when the key is absent; file is not recomputed here, so
        // it keeps whatever path it had before.
        primaryKey = json.getString("primaryKey");
    }

    @Override
    public List<String> hasUnresolvedDependencies(MPContext context) {
        return null;
    }

    @Override
    public IMPObject factoryFetchWithDependencies(MPContext context, String primaryKey, DependenciesInfo dependenciesInfo, ILogger logger) {
        // Builds through the keyed constructor so that file is resolved from the key; context and
        // dependenciesInfo are unused, and the logger argument replaces this object's own logger.
        return new MPImageAttachment(primaryKey, applicationContext, logger, accountPathManager, accountProvider);
    }

    @Override
    public void replace(MPSyncContext context, String tempPrimaryKey, int tempVersion, int storedVersion, ReplacementInfo info) throws MPInternalException {
        // file is recomputed from the current account's custom objects path, overriding the path
        // set in the constructor, so the result depends on which account is current when replace
        // runs.
        MPAccount account = accountProvider.getCurrent();
        file = new File(account.getCustomObjectsDataPath(applicationContext), primaryKey);
        if (!file.exists()) file.getParentFile().mkdirs();
        // Value 3 removes the stored file; anything else copies the synced temp file over it.
        if (tempVersion == 3) {
            MPUtils.delete(file);
        } else {
            // The synced copy is looked up among the app's temp files under the name
            // accountKey.custom_attachment.primaryKey, built by tempFileName.
            File tempAttachment = MPUtils.tempFilePath(tempFileName(account), applicationContext);
            try {
                // The old file is deleted before the copy; a failure in either step is rethrown as
                // MPInternalException carrying only the cause's message.
                MPUtils.delete(file);
                MPUtils.copy(tempAttachment, file);
            } catch (Exception e) {
                throw new MPInternalException(e.getMessage());
            }
        }
    }

    // Helpers

    private void normalizeBitmap()
    {
        // Works in two passes over the same file: first bake the EXIF rotation into the pixels,
        // then cap the size, each pass rewriting the file only when needed.
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // Only the three pure rotations map to an angle; mirrored or unknown orientations keep
            // rotation at 0, and the file is not rewritten in this pass.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            float rotation = 0f;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
            if (rotation != 0) {
                Bitmap sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (sourceBitmap == null) {
                    return;
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // The matrix rotation swaps width and height for 90 and 270 degrees; the rotated
                // pixels replace the file as a JPEG at quality 100.
                Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                file.delete();
                FileOutputStream fos = new FileOutputStream(file);
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            // The file is decoded again so that the size check sees the already rotated image from
            // the first pass.
            Bitmap sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (sourceBitmap == null) {
                return;
            }
            // Maximum size 2048 px for larger side if larger.
            if (sourceBitmap.getWidth() > 2048 || sourceBitmap.getHeight() > 2048) {
                // Both sides are scaled by 2048 divided by the larger side, keeping the aspect
                // ratio: 4000x3000 becomes 2048x1536, and 1000x3000 becomes round(682.67)=683 by
                // 2048.
                int largerSide = Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight());
                Bitmap rescaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, Math.round(sourceBitmap.getWidth() * 2048.0f / largerSide), Math.round(sourceBitmap.getHeight() * 2048.0f / largerSide), false);
                file.delete();
                FileOutputStream fos = new FileOutputStream(file);
                rescaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * For example, account key A and attachment key K give "A.custom_attachment.K".
     */
    private String tempFileName(MPAccountBase account) {
        return account.getPrimaryKey() + "." + tableID() + "." + primaryKey;
    }

    // Static constants

    public static class Entry
    {
        /**
         * Read at call time by tableID and tempFileName, so the table name and the temp file names
         * always agree.
         */
        public static String TABLE_NAME = "custom_attachment";
    }
}
