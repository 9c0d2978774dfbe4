/*
 * Represents one custom guide image, stored as a PNG file in an account's image folder, as a
 * syncable IMPObject. Its key is the file name without the extension, and the file itself is the
 * object's data. For sync, saveToJson and restoreFromJSON carry only the key.
 * factoryFetchWithDependencies rebuilds an object from a key and an account. replace applies an
 * incoming delete or change to the file on disk and then asks MPIconManager to rescan, so the
 * manager's list matches the folder.
 */
package com.jaltenia.moneyproandroid.datamanager.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import sync.logic.MPSyncItem;

/**
 * Wrapper class for custom guide image.
 * Contains UID
 * */
public class MPCustomGuideImage implements IMPObject {
    /**
     * Stays null for objects built with the Context-only constructor until replace sets it.
     */
    public File file;
    /**
     * Serves as both the sync key and the file name stem. replace and tempFileName read it, so a
     * constructor or restoreFromJSON must set it first.
     */
    public String primaryKey;
    private final Context applicationContext;

    /**
     * Maps a key to "<key>.png" inside the folder the account reports; key "abc" gives the file
     * "abc.png" there. The file does not have to exist yet.
     */
    private MPCustomGuideImage(Context applicationContext, String UID, MPAccountBase account) {
        this.applicationContext = applicationContext;
        primaryKey = UID;
        file = new File(account.getCustomGuideImagesPath(applicationContext), UID + ".png");
    }

    public MPCustomGuideImage(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * How the key is derived: "abc.png" gives "abc", "a.b.png" gives "a.b" (cut at the last dot),
     * ".hidden" stays ".hidden" because the first dot is at index 0, and "noext" stays "noext". If
     * the path is not an existing regular file, primaryKey stays null, and MPIconManager checks
     * for that before queuing a sync.
     */
    public MPCustomGuideImage(String filePath, Context applicationContext) {
        this.applicationContext = applicationContext;
        file = new File(filePath);
        if (file.isFile()) {
            String fileName = file.getName();
            if (fileName.indexOf(".") > 0) {
                primaryKey = fileName.substring(0, fileName.lastIndexOf("."));
            } else {
                primaryKey = fileName;
            }
        }
    }

    /**
     * When the file cannot be read as an image, createFromPath yields null and getCircularImage
     * passes that null back.
     */
    public Drawable getDrawable() {
       return MPIconManager.getCircularImage(Drawable.createFromPath(file.getAbsolutePath()), applicationContext);
    }

    // MARK: - IMPObject
    @Override
    public IMPObject newObject() {
        // Returns an empty shell with the same context, to be filled in by restoreFromJSON.
        return new MPCustomGuideImage(applicationContext);
    }

    @Override
    public String primaryKey() {
        return primaryKey;
    }

    @Override
    public String tableID() {
        return Entry.TABLE_NAME;
    }

    @Override
    public File objectDataUID() {
        return file;
    }

    @Override
    public JSONObject saveToJson(MPContext context) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("primaryKey", this.primaryKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void restoreFromJSON(JSONObject jsonObject) throws JSONException {
        // getString throws if "primaryKey" is absent, and the exception leaves this method with
        // the key unchanged.
        this.primaryKey = jsonObject.getString("primaryKey");
    }

    @Override
    public List<String> hasUnresolvedDependencies(MPContext context) {
        // Reports null rather than an empty list.
        return null;
    }

    @Override
    public IMPObject factoryFetchWithDependencies(MPContext context, String primaryKey, DependenciesInfo dependenciesInfo, ILogger logger) {
        // The cast requires a CustomGuideImageDependenciesInfo; any other subtype throws
        // ClassCastException. fromUID only builds the path and does not touch the disk.
        CustomGuideImageDependenciesInfo depInfo = (CustomGuideImageDependenciesInfo)dependenciesInfo;
        return fromUID(primaryKey, depInfo.account);
    }

    @Override
    public void replace(MPSyncContext context, String sourcePrimaryKey, int action, int iface, ReplacementInfo replacementInfo) throws MPInternalException {
        CustomGuideImageReplacementInfo customGuideImageReplacementInfo = (CustomGuideImageReplacementInfo)replacementInfo;
        MPAccountBase account = customGuideImageReplacementInfo.account;
        String fileName = primaryKey + ".png";
        // A key containing a separator, such as "x/y", or a NUL would put the file outside the
        // image folder. Such a key writes nothing, but the manager still rescans.
        if (!isPlainFileName(fileName)) {
            customGuideImageReplacementInfo.iconManager.fetchData();
            return;
        }
        file = new File(account.getCustomGuideImagesPath(applicationContext), fileName);

        if (action == MPSyncItem.SyncActionDelete) {
            MPUtils.delete(file);
        } else {
            // Other actions copy the incoming temp file "<account key>.custom_guide_images.<key>"
            // over the image, for example "acc1.custom_guide_images.abc". The copy goes to a side
            // file that is then renamed over the image, so a copy failure keeps the old image.
            File tempFile = MPUtils.tempFilePath(tempFileName(account), applicationContext);
            // The side file sits in the same directory as the target, so the rename stays within
            // one folder.
            File stagedFile = new File(file.getParentFile(), fileName + ".part");
            try {
                MPUtils.delete(stagedFile);
                MPUtils.copy(tempFile, stagedFile);
                // If renameTo reports failure, the side file is removed so no ".part" file is left
                // behind, and any existing image stays as it was.
                if (!stagedFile.renameTo(file)) {
                    MPUtils.delete(stagedFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MPUtils.delete(stagedFile);
            }
        }
        // Runs after both the delete and the copy paths, so the manager's list reflects the
        // folder.
        customGuideImageReplacementInfo.iconManager.fetchData();
    }

    private static boolean isPlainFileName(String fileName) {
        // getName returns only the last path component, so "abc.png" passes while "../abc.png"
        // becomes "abc.png" and fails the comparison.
        return fileName.indexOf('\0') < 0 && new File(fileName).getName().equals(fileName);
    }

    private String tempFileName(MPAccountBase account) {
        return account.getPrimaryKey() + "." + tableID() + "." + primaryKey;
    }

    /**
     * Builds an object from a key without checking that the file exists.
     */
    MPCustomGuideImage fromUID(String UID, MPAccountBase account) {
        return new MPCustomGuideImage(applicationContext, UID, account);
    }

    // MARK: - Static subclasses
    public static class Entry {
        /**
         * tableID returns this value and tempFileName embeds it, so changing it changes both the
         * sync table id and the temp name that replace reads.
         */
        public static final String TABLE_NAME = "custom_guide_images";
    }

    /**
     * Passed to factoryFetchWithDependencies to supply the account whose folder holds the image.
     */
    static public class CustomGuideImageDependenciesInfo extends DependenciesInfo {
        final MPAccountBase account;
        public CustomGuideImageDependenciesInfo(MPAccountBase account) {
            this.account = account;
        }
    }

    /**
     * Carries the account whose folder replace writes into, and the manager whose fetchData runs
     * afterwards.
     */
    static public class CustomGuideImageReplacementInfo extends ReplacementInfo {
        final MPIconManager iconManager;
        final MPAccountBase account;
        public CustomGuideImageReplacementInfo(MPIconManager iconManager, MPAccountBase account) {
            this.iconManager = iconManager;
            this.account = account;
        }
    }
}
