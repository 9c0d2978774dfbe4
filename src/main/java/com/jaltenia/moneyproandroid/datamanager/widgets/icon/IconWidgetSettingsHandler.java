/*
 * Stores per-widget settings for the icon home-screen widget in one private SharedPreferences
 * file, keying every value by a fixed prefix plus the widget id, and turns stored image names into
 * drawables. Setting a category PK first clears the previous category details, then looks the
 * category up through the interactor, caches its flow type, image name and name, and marks the
 * widget configured. The balance image name is cached only when configureBalance is called.
 * Readers fall back to null, flow type 1 or budget percent 0 when nothing is stored. Image lookups
 * use the icon manager for names that isCustomImage accepts and the theme manager for all others.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class IconWidgetSettingsHandler {

    /**
     * Every icon widget shares this one file, and widgets are kept apart only by appending the
     * widget id to the key prefixes below; for example, CATEGORY_PK with id 7 gives
     * "IWSettingsHandler.CategoryPK7".
     */
    private static final String PREFS_NAME="com.jaltenia.moneypro.datamanager.widgets.IconWidget";
    private static final String TAG            ="IWSettingsHandler";
    private static final String CATEGORY_PK    ="IWSettingsHandler.CategoryPK";
    /**
     * Only setCategoryPK writes this flag, setting it true at its end, and isConfigured reads it;
     * configureNeeded ignores it and checks the stored PKs instead.
     */
    private static final String STATUS         ="IWSettingsHandler.Status";
    private static final String BALANCE_PK     ="IWSettingsHandler.BalancePK";
    private static final String ACCOUNT_PK     ="IWSettingsHandler.AccountPK";
    private static final String CATEGORY_NAME  ="IWSettingsHandler.CategoryName";
    private static final String FLOW_TYPE      ="IWSettingsHandler.FlowType";
    private static final String BALANCE_IMAGE_NAME   ="IWSettingsHandler.BalanceImageName";
    private static final String CATEGORY_IMAGE_NAME ="IWSettingsHandler.CategoryImageName";
    private static final String BUDGET_PERCENT ="IWSettingsHandler.BudgetPercent";


    private final Context applicationContext;
    private final ILogger logger;
    private final MPThemeManager themeManager;
    private final CategoryInteractor categoryInteractor;
    private final MPIconManager iconManager;

    @Inject public IconWidgetSettingsHandler(@NonNull Context applicationContext,
                                             @NonNull ILogger logger,
                                             @NonNull MPThemeManager themeManager,
                                             @NonNull CategoryInteractor categoryInteractor,
                                             @NonNull MPIconManager iconManager) {
        this.applicationContext = applicationContext;
        this.logger = logger;
        this.themeManager = themeManager;
        this.categoryInteractor = categoryInteractor;
        this.iconManager = iconManager;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Android caches SharedPreferences per file name, so each call
     * sees the values that earlier editors have already applied.
     */
    private SharedPreferences preferences() {
        return applicationContext.getSharedPreferences(PREFS_NAME, 0);
    }

    @Nullable String getCategoryPK(int appWidgetId) {
        return preferences().getString(CATEGORY_PK + appWidgetId, null);
    }

    /**
     * Replaces the widget's category. The old flow type, image name, name and budget percent are
     * removed first, so a category switch never mixes old details with new ones. The pk must
     * resolve through categoryInteractor.getObject, because configureCategory dereferences the
     * result.
     */
    void setCategoryPK(int appWidgetId, String pk) {
        SharedPreferences.Editor prefs = preferences().edit();

        // Old details are cleared only when a previous category exists. removeCategoryInfo applies
        // the shared editor itself, and that removal has to reach memory before configureCategory
        // writes the new values, or it would erase them.
        if (getCategoryPK(appWidgetId) != null) {
            logger.d(TAG, "category pk exists");
            removeCategoryInfo(appWidgetId, prefs);
        }

        prefs.putString(CATEGORY_PK + appWidgetId, pk);

        logger.d(TAG, "widget "+appWidgetId+"set category pk "+pk);
        prefs.apply();

        // This runs after the PK is applied. configureCategory caches the details first and
        // configure then sets STATUS, so isConfigured turns true only once the details are stored.
        configureCategory(categoryInteractor.getObject(pk), appWidgetId);
        configure(appWidgetId);
    }

    /**
     * Removes the PK and its cached details through one editor; STATUS keeps whatever value it
     * had.
     */
    void removeCategoryPK(int appWidgetId) {
        logger.d(TAG, "widget "+appWidgetId+" remove category pk "+getCategoryPK(appWidgetId));

        SharedPreferences.Editor prefs = preferences().edit();
        prefs.remove(CATEGORY_PK + appWidgetId);
        removeCategoryInfo(appWidgetId, prefs);
        prefs.apply();
    }

    @Nullable String getBalancePK(int appWidgetId) {
        return preferences().getString(BALANCE_PK + appWidgetId, null);
    }

    /**
     * Stores the balance PK only. The balance image name is written separately by
     * configureBalance, and balanceImage returns null until that has happened.
     */
    void setBalancePK(int appWidgetId, String pk) {

        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putString(BALANCE_PK + appWidgetId, pk);
        prefs.apply();

        logger.d(TAG, "widget "+appWidgetId+" set balance pk "+pk);
    }

    void removeBalancePK(int appWidgetId) {
        logger.d(TAG, "widget "+appWidgetId+" remove balance pk "+getBalancePK(appWidgetId));

        SharedPreferences.Editor prefs = preferences().edit();
        prefs.remove(BALANCE_PK + appWidgetId);
        prefs.apply();
    }

    /**
     * Read by categoryImage when the widget is not showing the current account.
     */
    @Nullable String getAccountPK(int appWidgetId) {
        return preferences().getString(ACCOUNT_PK + appWidgetId, null);
    }

    void setAccountPK(int appWidgetId, String pk) {
        logger.d(TAG, "widget "+appWidgetId+"set account pk "+pk);

        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putString(ACCOUNT_PK + appWidgetId, pk);
        prefs.apply();
    }


    /**
     * Copies the three fields the widget draws from into preferences, each with its own editor and
     * apply; category must be non-null.
     */
    void configureCategory(MPCategory category, int appWidgetId) {
        logger.d(TAG, "widget "+appWidgetId+"configureCategory");
        setFlowType(category.getFlowType(), appWidgetId);
        setCategoryImageName(category.getImageName(), appWidgetId);
        setCategoryName(category.getName(), appWidgetId);
    }


    /**
     * Caches only the balance's image name, which balanceImage later resolves; balance must be
     * non-null.
     */
    void configureBalance(MPBalance balance, int appWidgetId) {
        logger.d(TAG, "widget "+appWidgetId+"configureBalance");
        setBalanceImageName(balance.getImageName(), appWidgetId);
    }

    private void configure(int appWidgetId) {
        logger.d(TAG, appWidgetId+" configured");
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putBoolean(STATUS + appWidgetId, true);
        prefs.apply();
    }

    boolean isConfigured(int appWidgetId) {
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

    /**
     * Only callers set this value. removeCategoryInfo deletes it, after which getBudgetPercent
     * reports 0.
     */
    void setBudgetPercent(float budgetPercent, int appWidgetId) {
        SharedPreferences.Editor prefs = preferences().edit();
        prefs.putFloat(BUDGET_PERCENT + appWidgetId, budgetPercent);
        prefs.apply();
    }

    /**
     * Defaults to 1 when category details were never stored or have been cleared.
     */
    int getFlowType(int appWidgetId) {
        return preferences().getInt(FLOW_TYPE + appWidgetId, 1);
    }

    float getBudgetPercent(int appWidgetId) {
        return preferences().getFloat(BUDGET_PERCENT + appWidgetId, 0f);
    }

    @Nullable String getCategoryName(int appWidgetId) {
        return preferences().getString(CATEGORY_NAME + appWidgetId, null);
    }

    @Nullable public String getCategoryImageName(int appWidgetId) {
        return preferences().getString(CATEGORY_IMAGE_NAME + appWidgetId, null);
    }

    @Nullable private String getBalanceImageName(int appWidgetId) {
        return preferences().getString(BALANCE_IMAGE_NAME + appWidgetId, null);
    }

    /**
     * Returns null for a missing or empty name. Otherwise a custom name goes to the icon manager
     * and any other name goes to the theme's guide image. For a custom name on a widget not bound
     * to the current account, the stored account PK is passed to the icon manager as well.
     */
    @Nullable Drawable categoryImage(int appWidgetId, boolean isCurrentAccount) {
        logger.d(TAG, "get image for widget "+appWidgetId);

        String imageName = getCategoryImageName(appWidgetId);
        logger.d(TAG,"image name "+imageName);
        logger.d(TAG,"is current acc "+isCurrentAccount);
        if ((imageName == null) || imageName.isEmpty()) { return null; }
        if (isCurrentAccount) {
            if (isCustomImage(getCategoryImageName(appWidgetId))) {
                return iconManager.getCustomGuideImage(imageName);
            } else {
                return themeManager.guideImage(imageName);
            }
        } else {
            if (isCustomImage(getCategoryImageName(appWidgetId))) {
                return iconManager.getCustomGuideImage(imageName, getAccountPK(appWidgetId));
            } else {
                return themeManager.guideImage(imageName);
            }
        }
    }

    /**
     * Same resolution as categoryImage, but no account PK is ever passed for custom balance
     * images.
     */
    @Nullable Drawable balanceImage(int appWidgetId) {
        logger.d(TAG, "get image for widget "+appWidgetId);

        String imageName = getBalanceImageName(appWidgetId);
        logger.d(TAG,"image name "+imageName);

        if ((imageName == null) || imageName.isEmpty()) { return null; }
        if (isCustomImage(getBalanceImageName(appWidgetId))) {
            return iconManager.getCustomGuideImage(imageName);
        } else {
            return themeManager.guideImage(imageName);
        }
    }

    /**
     * Only theme images get the tint; a custom image comes back from the icon manager with
     * tintColor unused.
     */
    @Nullable Drawable categoryImageTinted(int appWidgetId, int tintColor) {
        String imageName = getCategoryImageName(appWidgetId);

        logger.d(TAG, "get image tinted for widget "+appWidgetId);
        logger.d(TAG, "image name "+imageName);

        if ((imageName == null) || imageName.isEmpty()) { return null; }
        if (isCustomImage(getCategoryImageName(appWidgetId))) {
            return iconManager.getCustomGuideImage(imageName);
        } else {
            return themeManager.guideImageTinted(imageName, tintColor);
        }
    }

    /**
     * Queues the removals for all given ids on one editor and applies it once at the end.
     * removeCategoryInfo also applies that editor on each pass, so earlier ids reach memory before
     * the loop finishes. ACCOUNT_PK and STATUS keys are not among those removed.
     */
    void removeAll(int[] appWidgetIds) {

        SharedPreferences.Editor prefs = preferences().edit();
        for (int appWidgetId : appWidgetIds) {
            prefs.remove(CATEGORY_PK + appWidgetId);
            prefs.remove(BALANCE_PK + appWidgetId);
            prefs.remove(BALANCE_IMAGE_NAME + appWidgetId);

            removeCategoryInfo(appWidgetId, prefs);
        }

        prefs.apply();
    }

    /**
     * True when either PK is absent; for example, a widget that has a category but no balance
     * still needs configuring.
     */
    boolean configureNeeded(int appWidgetId) {
        return getCategoryPK(appWidgetId) == null || getBalancePK(appWidgetId) == null;
    }

    /**
     * Removes the four category-derived keys on the caller's editor and applies it. Callers that
     * add more changes to the same editor after this call must apply again.
     */
    private void removeCategoryInfo(int appWidgetId, SharedPreferences.Editor editor) {
        logger.d(TAG, "removeCategoryInfo "+appWidgetId);
        editor.remove(FLOW_TYPE + appWidgetId);
        editor.remove(CATEGORY_IMAGE_NAME + appWidgetId);
        editor.remove(CATEGORY_NAME + appWidgetId);
        editor.remove(BUDGET_PERCENT + appWidgetId);
        editor.apply();
    }

    /**
     * Classifies by length alone. Null, or a name shorter than six characters, counts as a theme
     * image: "abcde" (5) is not custom, while "abcdef" (6) is.
     */
    static public boolean isCustomImage(String imageName) {
        return imageName != null && imageName.length() >= 6;
    }
}
