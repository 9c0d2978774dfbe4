/*
 * Manages the current account's custom guide images, which are PNG files under "<files
 * dir>/.<account key>/CustomGuideImages". fetchData builds an in-memory list of MPCustomGuideImage
 * from the files in that folder, and the list is rebuilt after each add or delete. Adding writes a
 * PNG named by a UUID; deleting removes the file. Both queue a sync action through the sync helper
 * and then a refetch on the executor. The manager also stages picked images in a fixed "TEMP" file
 * or a ".Temp" folder, and turns bitmap drawables into circle-masked squares for display.
 */
package com.jaltenia.moneyproandroid.datamanager.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase;
import com.jaltenia.moneyproandroid.datamanager.utils.MPKotlinUtilsKt;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import sync.logic.MPSyncItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MPIconManager {
    private final Context applicationContext;
    private final ILogger logger;
    private final MPSyncHelperBase syncHelper;
    private final MPAccountManager accountManager;

    /**
     * Every getTempFilePath call in a given folder targets this same path, and deleteTempFile
     * removes it.
     */
    private final String TEMP_FILE_NAME = "TEMP";
    /**
     * fetchData caches this field, and getAccountPath fills it lazily. The no-argument path
     * helpers use it, so after an account switch they keep pointing at the old account until
     * fetchData runs.
     */
    private MPAccountBase account = null;

    /**
     * fetchData replaces this list wholesale rather than changing it in place, so a list returned
     * earlier by getIcons keeps its old contents.
     */
    private List<MPCustomGuideImage> images = new ArrayList<>();

    public List<MPCustomGuideImage> getIcons() {
        return images;
    }

    /**
     * Compares keys ignoring case and returns the first match, or null when no image matches.
     */
    public MPCustomGuideImage getObject(String primaryKey) {
        for (MPCustomGuideImage object : images) {
            if (object.primaryKey.equalsIgnoreCase(primaryKey)) {
                return object;
            }
        }
        return null;
    }

    public Drawable getCustomGuideImage(String fileName) {
        // Looks only in the cached account's folder; a missing or unreadable file yields null.
        Drawable image = Drawable.createFromPath(getCustomGuideImagesPath().getAbsolutePath() + "/" + fileName + ".png");
        return getCircularImage(image, applicationContext);
    }

    public Drawable getImage(String iconPath) {
        Drawable image = Drawable.createFromPath(iconPath);
        // Logs the miss only; the null still goes to getCircularImage, which returns null.
        if (image == null) {
            logger.d(MPKotlinUtilsKt.tag(this), "WARNING! null image for path " + iconPath);
        }
        return getCircularImage(image, applicationContext);
    }

    /**
     * Uses the given account's folder instead of the cached account.
     */
    public Drawable getCustomGuideImage(String fileName, String accountId) {
        return getImage(getCustomGuideImagesPath(accountId).getAbsolutePath() + "/" + fileName + ".png");
    }

    @Inject
    public MPIconManager(Context applicationContext,
                  ILogger logger,
                  MPSyncHelperBase syncHelper,
                  MPAccountManager accountManager) {
        this.applicationContext = applicationContext;
        this.logger = logger;
        this.syncHelper = syncHelper;
        this.accountManager = accountManager;
        // The list is filled while the object is being built, so accountManager must already have
        // a current account at that point.
        fetchData();
    }

    /**
     * Writes the PNG, queues a sync add only if a key could be derived, and then always queues a
     * refetch.
     */
    public void addCustomGuideImage(Bitmap bitmap, IExecutor executor) {
        File customGuideImagesPath = getCustomGuideImagesPath();
        String fileName = generateFileName();
        File file = new File(customGuideImagesPath, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // Rebuilding the object from the written path gives "<uuid>" as the key of
            // "<uuid>.png"; the key is null if the file is not a regular file.
            MPCustomGuideImage guideImage = new MPCustomGuideImage(file.getPath(), applicationContext);
            if (guideImage.primaryKey != null) {
                executor.execute(new MPDatabaseRunnable() {
                    @Override
                    public void run() {
                        // 1 is the insert action
                        syncHelper.commitSyncAction(this, guideImage, MPSyncItem.SyncActionAdd);
                    }
                }, false, null);
            }
        } catch (Exception e) {
            logger.exception("MPIconManager", e);
        }
        // Queued even when the write failed, so afterwards the list matches whatever is on disk.
        // It also sets the runnable's event to a refetch event.
        executor.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                fetchData();
                event = new MPDataManagerEvent("Event.Refetch");
            }
        }, true, null);
    }

    /**
     * Writes into ".Temp" rather than the account folder, and the result is neither synced nor
     * listed. Returns the path, or null on failure.
     */
    public String addTempImage(Bitmap bitmap) {
        File customGuideImagesPath = getTempPath();
        String fileName = generateFileName();
        File file = new File(customGuideImagesPath, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            logger.exception("MPIconManager", e);
            return null;
        }
        return file.getPath();
    }
    
    public String getTempFilePath(Uri uri) throws IOException {
        return getTempFilePath(uri, true);
    }

    /**
     * When customGuideImage is true, the "TEMP" file lands in the image folder itself, so a
     * fetchData run before deleteTempFile lists it as an image with the key "TEMP".
     */
    public String getTempFilePath(Uri uri, boolean customGuideImage) throws IOException {
        File directory;
        if (customGuideImage) {
            directory = getCustomGuideImagesPath();
        } else {
            directory = getTempPath();
        }
        File file = new File(directory, TEMP_FILE_NAME);
        // An IOException from opening the stream leaves the method. Only a failure inside the copy
        // is logged and turned into a null result.
        InputStream inputStream = applicationContext.getContentResolver().openInputStream(uri);
        try {
            MPUtils.copy(inputStream, file);
        } catch (IOException e) {
            logger.exception("MPIconManager", e);
            return null;
        }
        return file.getAbsolutePath();
    }

    public void deleteTempFile() {
        deleteTempFile(true);
    }

    public void deleteTempFile(boolean customGuideImage) {
        File directory;
        if (customGuideImage) {
            directory = getCustomGuideImagesPath();
        } else {
            directory = getTempPath();
        }
        // The result of delete is ignored, so a file that is already gone is not an error.
        new File(directory, TEMP_FILE_NAME).delete();
    }

    public void deleteCustomGuideImage(File file, IExecutor executor) {
        // The key must be derived before the file is deleted, because the constructor sets
        // primaryKey only while the file exists; deleting first would skip the sync delete.
        MPCustomGuideImage guideImage = new MPCustomGuideImage(file.getPath(), applicationContext);

        if (guideImage.primaryKey != null) {
            executor.execute(new MPDatabaseRunnable() {
                @Override
                public void run() {
                    // 3 is the delete action
                    syncHelper.commitSyncAction(this, guideImage, MPSyncItem.SyncActionDelete);
                }
            }, false, null);
        }

        MPUtils.delete(file);

        executor.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                fetchData();
                event = new MPDataManagerEvent("Event.Refetch");
            }
        }, true, null);
    }

    /**
     * Returns null for null input. Any drawable that is not a BitmapDrawable fails the cast with
     * ClassCastException.
     */
    public static Drawable getCircularImage(Drawable image, Context context) {
        if (image == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        Bitmap croppedBitmap = bitmap;
        if (width != height) {
            // Crop the centre square out of a non-square image
            int x = (width > size) ? (width - size) / 2 : 0;
            int y = (height > size) ? (height - size) / 2 : 0;
            croppedBitmap = Bitmap.createBitmap(bitmap, x, y, size, size);
        }

        // ARGB_8888 has an alpha channel, so the corners outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Paint paint1 = new Paint();
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // The anti-aliased circle is drawn first. SRC_IN then keeps the bitmap's pixels only where
        // the circle is opaque, so the drawing order matters.
        float radius = size / 2.0F;
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.drawBitmap(croppedBitmap, 0, 0, paint1);
        return new BitmapDrawable(context.getResources(), output);
    }

    public void fetchData() {
        account = accountManager.getCurrent();
        // Listing the folder and swapping in the new list happen under the lock; the account is
        // read before the lock is taken.
        synchronized (this) {
            List<File> files = getCustomGuideImagesFiles();
            images = new ArrayList<>();
            for (File file: files) {
                images.add(new MPCustomGuideImage(file.getPath(), applicationContext));
            }
            logger.d(MPKotlinUtilsKt.tag(this), "Fetched image count = " + images.size());
        }
    }

    private String getAccountPath() {
        if (account == null) {
            account = accountManager.getCurrent();
        }
        File filesDir = applicationContext.getFilesDir();
        // The folder name is a dot followed by the account key, so key "acc1" gives "<files
        // dir>/.acc1".
        return new File(filesDir, "." + account.getPrimaryKey()).getPath();
    }

    private File getTempPath() {
        File filesDir = applicationContext.getFilesDir();
        File temp = new File(filesDir, ".Temp");
        // The folder is created on first use.
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return temp;
    }

    private String getAccountPath(String accountId) {
        MPAccountBase account = accountManager.fetchAccount(accountId);
        File filesDir = applicationContext.getFilesDir();
        return new File(filesDir, "." + account.getPrimaryKey()).getPath();
    }

    private File getCustomGuideImagesPath() {
        File account = new File(getAccountPath());
        File images = new File(account,"CustomGuideImages");
        if (!images.exists()) {
            images.mkdirs();
        }
        return images;
    }

    private File getCustomGuideImagesPath(String accountId) {
        File account = new File(getAccountPath(accountId));
        File images = new File(account,"CustomGuideImages");
        if (!images.exists()) {
            images.mkdirs();
        }
        return images;
    }

    private List<File> getCustomGuideImagesFiles() {
        List<String> imageFiles = new ArrayList<>();
        List<File> imageFilesUrl = new ArrayList<>();
        File customGuideImagesPath = getCustomGuideImagesPath();
        File[] files = customGuideImagesPath.listFiles();
        for (File file : files) {
            // Subdirectories are skipped; only regular files become images.
            if (file.isFile()) {
                imageFilesUrl.add(file);
                imageFiles.add(file.getName());
            }
        }
        return imageFilesUrl;
    }

    private static String generateFileName() {
        // A UUID name keeps new images from colliding with existing ones, and the UUID becomes the
        // image's key.
        String UUID = MPObject.UUID();
        return UUID + ".png";
    }
}
