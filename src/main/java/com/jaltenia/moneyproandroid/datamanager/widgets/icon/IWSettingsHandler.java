/*
 * Stores per-widget settings for an icon home-screen widget in one private SharedPreferences file,
 * keying every entry by a fixed prefix followed by the widget id. Setting a category key clears
 * the previous category details, looks the category up through MPCategoryLogic, copies its flow
 * type, image name and name into preferences, and marks the widget configured. Balance and account
 * keys are stored on their own. The image methods read the stored image name back and pick
 * MPIconManager for custom images or MPThemeManager for theme images, using the length test in
 * isCustomImage. removeAll() clears entries for a batch of widget ids.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

public class IWSettingsHandler {

    private final static String TAG = "IWSettingsHandler";

    /**
     * All keys below live in this one file, each used as a prefix with the widget id appended. For
     * example, CATEGORY_PK + 7 gives "IWSettingsHandler.CategoryPK7".
     */
    private final static String PREFS_NAME = "com.jaltenia.moneypro.datamanager.widgets.IconWidget";

    private final static String CATEGORY_PK = "IWSettingsHandler.CategoryPK";
    private final static String BALANCE_PK = "IWSettingsHandler.BalancePK";
    private final static String ACCOUNT_PK = "IWSettingsHandler.AccountPK";
    private final static String STATUS = "IWSettingsHandler.Status";
    private final static String FLOW_TYPE = "IWSettingsHandler.FlowType";
    private final static String CATEGORY_IMAGE_NAME = "IWSettingsHandler.CategoryImageName";
    private final static String BALANCE_IMAGE_NAME = "IWSettingsHandler.BalanceImageName";
    private final static String CATEGORY_NAME = "IWSettingsHandler.CategoryName";
    private final static String BUDGET_PERCENT = "IWSettingsHandler.BudgetPercent";

    private final Context applicationContext;
    private final ILogger logger;
    private final MPThemeManager themeManager;
    private final MPCategoryLogic categoryLogic;
    private final MPIconManager iconManager;

    @Inject
    public IWSettingsHandler(Context applicationContext,
                             ILogger logger,
                             MPThemeManager themeManager,
                             MPCategoryLogic categoryLogic,
                             MPIconManager iconManager) {
        this.applicationContext = applicationContext;
        this.logger = logger;
        this.themeManager = themeManager;
        this.categoryLogic = categoryLogic;
        this.iconManager = iconManager;
    }

    private SharedPreferences preferences() {
        // Mode 0 is Context.MODE_PRIVATE. The file is looked up on each call rather than held in a
        // field.
        return applicationContext.getSharedPreferences(PREFS_NAME, 0);
    }

    String getCategoryPK(int appWidgetId) {

        return preferences().getString(CATEGORY_PK + appWidgetId, null);
    }

    void setCategoryPK(int appWidgetId, String categoryPK) {
        SharedPreferences.Editor prefs = preferences().edit();

        // The old flow type, image name, name and budget percent are removed through this same
        // editor. removeCategoryInfo applies it at once, so the removals land before the new
        // values are written below.
        if (getCategoryPK(appWidgetId) != null) {
            logger.d(TAG, "category pk exists");
            removeCategoryInfo(appWidgetId, prefs);
        }

        prefs.putString(CATEGORY_PK + appWidgetId, categoryPK);

        logger.d(TAG, "widget " + appWidgetId + "set category pk " + categoryPK);

        prefs.apply();

        // Copies the flow type, image name and name from the looked-up category. Budget percent is
        // not set here and stays removed until setBudgetPercent is called.
        configureCategory(categoryLogic.getObject(categoryPK), appWidgetId);

        // The STATUS flag is set only on this path, so isConfigured() becomes true only after a
        // category has been chosen.
        configure(appWidgetId);
    }

    void removeCategoryPK(int appWidgetId) {
        // Logs the current key before removing it, so the old value appears in the log.
        logger.d(TAG, "widget " + appWidgetId + " remove category pk " + getCategoryPK(appWidgetId));
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.remove(CATEGORY_PK + appWidgetId);
        // Category details are cleared together with the key. STATUS and the balance and account
        // keys are left unchanged.
        removeCategoryInfo(appWidgetId, prefs);
        prefs.apply();
    }

    String getBalancePK(int appWidgetId) {

        return preferences().getString(BALANCE_PK + appWidgetId, null);
    }

    /**
     * Unlike setCategoryPK, this neither copies balance details nor sets the configured flag. The
     * balance image name is stored only by configureBalance.
     */
    void setBalancePK(int appWidgetId, String balancePK) {
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putString(BALANCE_PK + appWidgetId, balancePK);
        prefs.apply();
        logger.d(TAG, "widget " + appWidgetId + " set balance pk " + balancePK);

    }

    void removeBalancePK(int appWidgetId) {
        logger.d(TAG, "widget " + appWidgetId + " remove balance pk " + getBalancePK(appWidgetId));
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.remove(BALANCE_PK + appWidgetId);

        prefs.apply();
    }

    String getAccountPK(int appWidgetId) {
        return preferences().getString(ACCOUNT_PK + appWidgetId, null);
    }

    void setAccountPK(int appWidgetId, String accountPK) {
        logger.d(TAG, "widget " + appWidgetId + "set account pk " + accountPK);
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putString(ACCOUNT_PK + appWidgetId, accountPK);
        prefs.apply();
    }

    void configureCategory(MPCategory category, int appWidgetId) {
        logger.d(TAG, "widget " + appWidgetId + "configureCategory");
        // A null category throws at the first read here, before anything is written.
        setFlowType(category.getFlowType(), appWidgetId);
        setCategoryImageName(category.imageName, appWidgetId);
        setCategoryName(category.name, appWidgetId);
    }

    void configureBalance(MPBalance balance, int appWidgetId) {
        logger.d(TAG, "widget " + appWidgetId + "configureBalance");
        setBalanceImageName(balance.imageName, appWidgetId);
    }

    private void configure(int appWidgetId) {
        logger.d(TAG, appWidgetId + " configured");
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putBoolean(STATUS + appWidgetId, true);
        prefs.apply();
    }

    boolean isConfigured(int appWidgetId) {
        // Defaults to false, so a widget that never went through setCategoryPK reports as
        // unconfigured.
        return preferences().getBoolean(STATUS + appWidgetId, false);
    }

    private void setFlowType(int flowType, int appWidgetId) {
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putInt(FLOW_TYPE + appWidgetId, flowType);
        prefs.apply();
    }

    private void setCategoryImageName(String imageName, int appWidgetId) {
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putString(CATEGORY_IMAGE_NAME + appWidgetId, imageName);
        prefs.apply();
    }

    private void setBalanceImageName(String imageName, int appWidgetId) {
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putString(BALANCE_IMAGE_NAME + appWidgetId, imageName);
        prefs.apply();
    }

    private void setCategoryName(String categoryName, int appWidgetId) {
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putString(CATEGORY_NAME + appWidgetId, categoryName);
        prefs.apply();
    }

    void setBudgetPercent(float budgetPercent, int appWidgetId) {
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putFloat(BUDGET_PERCENT + appWidgetId, budgetPercent);
        prefs.apply();
    }

    int getFlowType(int appWidgetId) {
        // Returns 1 when no flow type is stored, for example after removeCategoryInfo has run.
        return preferences().getInt(FLOW_TYPE + appWidgetId, 1);
    }

    float getBudgetPercent(int appWidgetId) {
        return preferences().getFloat(BUDGET_PERCENT + appWidgetId, 0);
    }

    String getCategoryName(int appWidgetId) {
        return preferences().getString(CATEGORY_NAME + appWidgetId, null);
    }

    public String getCategoryImageName(int appWidgetId) {
        return preferences().getString(CATEGORY_IMAGE_NAME + appWidgetId, null);
    }

    private String getBalanceImageName(int appWidgetId) {
        return preferences().getString(BALANCE_IMAGE_NAME + appWidgetId, null);
    }

    Drawable categoryImage(int appWidgetId, boolean currentAccount) {

        logger.d(TAG, "get image for widget " + appWidgetId);
        String imageName = getCategoryImageName(appWidgetId);
        logger.d(TAG, "image name " + imageName);
        logger.d(TAG, "is current acc " + currentAccount);

        // A missing or empty name yields no drawable, so callers get null.
        if ((imageName == null || imageName.isEmpty()))
            return null;

        // For the current account, the custom image is looked up without an account key. Otherwise
        // the stored account key is passed so the image is fetched for that account. Theme images
        // are fetched the same way in both branches.
        if (currentAccount) {
            if(isCustomImage(getCategoryImageName(appWidgetId)))
                return iconManager.getCustomGuideImage(imageName);
            else
                return themeManager.guideImage(imageName);
        }
        else {
            if(isCustomImage(getCategoryImageName(appWidgetId)))
                return iconManager.getCustomGuideImage(imageName, getAccountPK(appWidgetId));
            else
                return themeManager.guideImage(imageName);
        }
    }

    Drawable balanceImage(int appWidgetId) {
        logger.d(TAG, "get image for widget " + appWidgetId);
        String imageName = getBalanceImageName(appWidgetId);
        logger.d(TAG, "image name " + imageName);
        if (imageName == null || imageName.isEmpty())
            return null;

        if(isCustomImage(getBalanceImageName(appWidgetId)))
            return iconManager.getCustomGuideImage(imageName);
        else
            return themeManager.guideImage(imageName);
    }

    Drawable categoryImageTinted(int appWidgetId, int color) {
        String imageName = getCategoryImageName(appWidgetId);
        logger.d(TAG, "get image tinted for widget " + appWidgetId);
        logger.d(TAG, "image name " + imageName);
        if ((imageName == null || imageName.isEmpty()))
            return null;

        // Custom images are returned without applying the color; the tint is used only for theme
        // images.
        if(isCustomImage(getCategoryImageName(appWidgetId)))
            return iconManager.getCustomGuideImage(imageName);
        else
            return themeManager.guideImageTinted(imageName, color);
    }

    void removeAll(int[] appWidgetIds) {
        SharedPreferences.Editor prefs = preferences().edit();
        // For each id this removes the category and balance keys, the balance image name and the
        // category details. STATUS and ACCOUNT_PK entries are not removed. removeCategoryInfo
        // applies the shared editor on every pass, so removals are applied per id and once more at
        // the end. An empty array removes nothing.
        for (int appWidgetId: appWidgetIds) {
            prefs.remove(CATEGORY_PK + appWidgetId);
            prefs.remove(BALANCE_PK + appWidgetId);
            prefs.remove(BALANCE_IMAGE_NAME + appWidgetId);
            removeCategoryInfo(appWidgetId, prefs);
        }

        prefs.apply();
    }

    boolean configureNeeded(int appWidgetId) {
        // True when either the category or the balance key is missing. It does not consult STATUS,
        // so a widget can report configured yet still need configuration if its balance key was
        // never set.
        return getCategoryPK(appWidgetId) == null
                || getBalancePK(appWidgetId) == null;
    }

    /**
     * Applies the editor it is given, so any changes the caller put into that editor before this
     * call are applied too.
     */
    private void removeCategoryInfo(int appWidgetId, SharedPreferences.Editor prefs) {
        logger.d(TAG, "removeCategoryInfo " + appWidgetId);
        prefs.remove(FLOW_TYPE + appWidgetId);
        prefs.remove(CATEGORY_IMAGE_NAME + appWidgetId);
        prefs.remove(CATEGORY_NAME + appWidgetId);
        prefs.remove(BUDGET_PERCENT + appWidgetId);
        prefs.apply();
    }

    public static boolean isCustomImage(String imageName) {
        boolean isCustomImage = false;
        // The test looks only at length: a non-null name of six or more characters counts as
        // custom. For example, "abcdef" is custom and "abcde" is not, and null never is.
        if(imageName != null && imageName.length() >= 6) {
            isCustomImage = true;
        }
        return isCustomImage;
    }
}
