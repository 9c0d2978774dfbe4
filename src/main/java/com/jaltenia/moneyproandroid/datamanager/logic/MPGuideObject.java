/*
 * Defines a base data object for guide-style records that hold a primary key, a display name and
 * an image name, and moves them between SQLite rows, JSON and drawables. readFields and
 * writeFields map the key, name and image name, and saveToJson and restoreFromJSON add the same
 * two fields to the superclass JSON. image and imageTinted choose among three sources: a custom
 * image from the icon manager, a themed image, or the name from defaultImageName. The inner
 * runnables give database subclasses a row-count query for checking dependencies before a delete.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import org.json.JSONException;
import org.json.JSONObject;

public class MPGuideObject extends MPObject {
  /**
   * writeFields uses these column names, but readFields ignores them and reads by column position
   * instead.
   */
  public static class GuideEntry
  {
    static final String COLUMN_KEY = "primaryKey";
    static final String COLUMN_NAME = "name";
    static final String COLUMN_IMAGE_NAME = "imageName";

  }

  /**
   * Both are transient, which keeps them out of serialization; each instance builds its own sync
   * helper from the logger it is given.
   */
  protected final transient ILogger logger;
  protected final transient MPSyncHelper syncHelper;

  @MPField
  private String name;
  @MPField
  private String imageName;

  /**
   * The name and image name start as empty strings, not null, so image() takes the default branch
   * until an image name is set.
   */
  public MPGuideObject(ILogger logger)
  {
    this.logger = logger;
    this.syncHelper = new MPSyncHelper(logger);
    this.name = "";
    this.imageName = "";
  }

  public MPGuideObject(String key, ILogger logger)
  {
    super(key);
    this.logger = logger;
    this.syncHelper = new MPSyncHelper(logger);
    this.name = "";
    this.imageName = "";
  }

  public MPGuideObject(String key, String name, String imageName, ILogger logger)
  {
    super(key);
    this.name = name;
    this.imageName = imageName;
    this.logger = logger;
    this.syncHelper = new MPSyncHelper(logger);
  }

  //region Getters

  public String getName()
  {
    return this.name;
  }

  public String getImageName()
  {
    return this.imageName;
  }

  //endregion

  //region Setters

  public void setName(String name)
  {
    this.name = name;
  }

  public void setImageName(String imageName)
  {
    this.imageName = imageName;
  }

  //endregion

  @Override
  public JSONObject saveToJson(MPContext mp_context)
  {
    // If a put fails, the exception is logged and the JSON built so far is still returned.
    JSONObject json = super.saveToJson(mp_context);
    try {
      json.put("name", name);
      json.put("imageName", imageName);
    } catch (JSONException e) {
      logger.exception(tag(), e);
    }
    return json;
  }

  @Override
  public void restoreFromJSON(JSONObject json) throws JSONException
  {
    super.restoreFromJSON(json);

    // getString throws JSONException when a key is missing, so the input must contain both fields.
    this.name = json.getString("name");
    this.imageName = json.getString("imageName");
  }

  /**
   * Reads by position: column 0 is the key, 1 the name and 2 the image name. It returns 3, the
   * next unread index, so an overriding reader can carry on from there.
   */
  protected int readFields(Cursor cursor) {
    int index = 0;
    setPrimaryKey(cursor.getString(index++));
    this.name = cursor.getString(index++);
    this.imageName = cursor.getString(index++);
    return index;
  }

  public ContentValues writeFields() {
    ContentValues values = new ContentValues();
    values.put(GuideEntry.COLUMN_KEY, getPrimaryKey());
    values.put(GuideEntry.COLUMN_NAME, name);
    values.put(GuideEntry.COLUMN_IMAGE_NAME, imageName);
    return values;
  }

  //region Misc

  public Drawable image(MPThemeManager themeManager, MPIconManager iconManager)
  {
    if (this.imageName != null && !this.imageName.isEmpty()) {
      if (isCustomImage()) {
        Drawable custom = iconManager.getCustomGuideImage(this.imageName);
        if (custom != null)
          return custom;
        // Clearing the name makes later calls skip the custom lookup. Only this in-memory object
        // changes; nothing is written to the database here. If the default name is also empty, the
        // theme lookup below is called with the now-empty name.
        this.imageName = "";

        String defaultImage = defaultImageName();
        if (defaultImage != null && !defaultImage.isEmpty())
          return themeManager.guideImage(defaultImage);
      }
      return themeManager.guideImage(this.imageName);

    } else {

      String defaultImage = defaultImageName();
      if (defaultImage != null && !defaultImage.isEmpty())
        return themeManager.guideImage(defaultImage);
    }
    return null;
  }

  public Drawable imageTinted(int color, MPThemeManager themeManager, MPIconManager iconManager)
   {
    // Unlike image(), this returns a custom image untinted. A null result is passed straight back,
    // without clearing the name or trying the default.
    if (this.imageName != null && !this.imageName.isEmpty()) {
      if (isCustomImage())
        return iconManager.getCustomGuideImage(this.imageName);
      else
        return themeManager.guideImageTinted(this.imageName, color);

    } else {
      String defaultImage = defaultImageName();
      if (defaultImage != null && !defaultImage.isEmpty())
        return themeManager.guideImageTinted(defaultImage, color);
    }
    return null;
  }

  /**
   * Returns an empty string here, so the default branches of image() and imageTinted() return null
   * unless a subclass overrides this method.
   */
  public String defaultImageName()
  {
    return "";
  }

  public boolean isCustomImage()
  {
    // Length is the only test for a custom image. Any name of six or more characters, such as
    // "abcdef", goes to the icon manager; "abc" goes to the theme manager.
    return this.imageName != null && this.imageName.length() >= 6;
  }

  //endregion

  public abstract class DeleteRunnable extends FetchRunnable {

    /**
     * Starts false, and nothing in this class sets it.
     */
    boolean isDeleted = false;

  }

  abstract class FetchRunnable extends MPDatabaseRunnable {

    /**
     * Returns how many rows in tableID have columnName equal to key, or 0 when the cursor yields
     * no row. The table and column names are concatenated into the SQL, while key is bound as a
     * parameter.
     */
    int hasDependencies(String tableID, String columnName, String key) {

      Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + tableID + " WHERE " + columnName + " = ?", new String[] { key });
      int hasChilds = 0;
      if(cursor.moveToFirst())
        hasChilds = cursor.getInt(0);

      cursor.close();
      return hasChilds;

    }

  }

  //region Logging
  protected void log(String msg) {
    logger.d(tag(), msg);
  }

  protected void exception(Exception ex) {
    logger.exception(tag(), ex);
  }
  //endregion
}
