/*
 * Represents one selectable entry in a report filter list, built from a balance, transaction type,
 * class type, payee, category, or a plain key and name, copying that source's key, name, image
 * name and usually its drawable. The image method falls back from the stored drawable to the image
 * name and then to a default name. level and isParent read an entry's position in a flat list to
 * show it as an indented tree under an optional leading 'All' entry. Factory bundles the context,
 * logger, theme and icon managers so callers pass only a balance or category and a selection flag.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.List;

import javax.inject.Inject;

public class MPFilter extends MPGuideObject{

    public boolean isSelected;
    /**
     * Empty for top-level entries; level and isParent treat any non-empty value as a child entry.
     */
    public String parentPrimaryKey = "";
    /**
     * Cached drawable; when non-null, image returns it without any lookup.
     */
    public Drawable image = null;
    public boolean isHidden = false;
    /**
     * Needed to resolve string resources, including the 'All' title compared in isFilterTypeAll.
     */
    private final Context applicationContext;

    MPFilter(int primaryKey, int nameRes, boolean isSelected, Context applicationContext, ILogger logger){
        super(logger);
        // Assigned before setName because getString below reads applicationContext.
        this.applicationContext = applicationContext;
        // The int key is passed on as its decimal text, so 5 becomes "5".
        setPrimaryKey(String.valueOf(primaryKey));
        setName(getString(nameRes));
        // No image name, so image falls through to defaultImageName.
        setImageName(null);
        this.isSelected = isSelected;
    }

    MPFilter(int primaryKey, String name, boolean isSelected, Context applicationContext, ILogger logger){
        super(logger);
        this.applicationContext = applicationContext;
        setPrimaryKey(String.valueOf(primaryKey));
        setName(name);
        setImageName(null);
        this.isSelected = isSelected;
    }

    MPFilter(MPBalance balance, boolean isSelected, Context applicationContext, MPThemeManager themeManager, MPIconManager iconManager, ILogger logger){
        super(logger);
        this.applicationContext = applicationContext;
        setPrimaryKey(balance.getPrimaryKey());
        setName(balance.getName());
        setImageName(balance.getImageName());
        image = balance.image(themeManager, iconManager);
        isHidden = balance.isHidden();
        this.isSelected = isSelected;

    }

    /**
     * Key is the type's identifier as text; the name comes from its name() method.
     */
    MPFilter(MPTransactionType transactionType, boolean isSelected, Context applicationContext, MPThemeManager themeManager, MPIconManager iconManager, ILogger logger){
        super(logger);
        this.applicationContext = applicationContext;
        setPrimaryKey(String.valueOf(transactionType.identifier));
        setName(transactionType.name());
        setImageName(transactionType.getImageName());
        image = transactionType.image(themeManager, iconManager);
        this.isSelected = isSelected;
    }

    MPFilter(MPClassType classType, boolean isSelected, Context applicationContext, MPThemeManager themeManager, MPIconManager iconManager, ILogger logger){
        super(logger);
        this.applicationContext = applicationContext;
        setPrimaryKey(classType.getPrimaryKey());
        setName(classType.getName());
        setImageName(classType.getImageName());
        image = classType.image(themeManager, iconManager);
        this.isSelected = isSelected;
    }

    MPFilter(MPPayee payee, boolean isSelected, Context applicationContext, MPThemeManager themeManager, MPIconManager iconManager, ILogger logger){
        super(logger);
        this.applicationContext = applicationContext;
        setPrimaryKey(payee.getPrimaryKey());
        setName(payee.getName());
        setImageName(payee.getImageName());
        image = payee.image(themeManager, iconManager);
        this.isSelected = isSelected;
    }

    public MPFilter(MPCategory category, List<String> selectedKeys, Context applicationContext, ILogger logger, MPThemeManager themeManager, MPIconManager iconManager) {
        super(logger);
        this.applicationContext = applicationContext;
        setPrimaryKey(category.getPrimaryKey());
        setName(category.getName());
        setImageName(category.getImageName());
        image = category.image(themeManager, iconManager);
        isHidden = category.isHidden();
        // Null keys select nothing, and an empty list selects every category; otherwise only
        // listed keys are selected, so keys ["4"] select the category with key "4" and no other.
        isSelected = selectedKeys!= null && (selectedKeys.contains(getPrimaryKey()) || selectedKeys.isEmpty());
        parentPrimaryKey = category.getParentPrimaryKey();
    }

    public MPFilter(MPCategory category, boolean isSelected, Context applicationContext, MPThemeManager themeManager, MPIconManager iconManager, ILogger logger){
        super(logger);
        this.applicationContext = applicationContext;
        setPrimaryKey(category.getPrimaryKey());
        setName(category.getName());
        setImageName(category.getImageName());
        image = category.image(themeManager, iconManager);
        isHidden = category.isHidden();
        this.isSelected = isSelected;
        parentPrimaryKey = category.getParentPrimaryKey();
    }

    @Override
    public Drawable image(MPThemeManager mpThemeManager, MPIconManager mpIconManager) {
        // Order: the stored drawable, then the image name (custom icon or themed guide image),
        // then defaultImageName, else null.
        if (image != null){
            return image;
        } else if (!TextUtils.isEmpty(getImageName())){
            if (isCustomImage()) {
                return mpIconManager.getCustomGuideImage(getImageName());
            } else {
                return mpThemeManager.guideImage(getImageName());
            }
        } else {
            String imgName = defaultImageName();
            if (imgName == null || imgName.isEmpty()){
                return null;
            } else {
                return mpThemeManager.guideImage(imgName);
            }
        }
    }

    /**
     * Gives the indent depth: 0 for the 'All' entry; otherwise one step if the list starts with
     * 'All', plus one if this entry has a parent. A child category under a leading 'All' gets 2,
     * and a top-level one gets 1. items must be non-empty because its first element is read.
     */
    public int level(List<MPFilter> items) {
        if (isFilterTypeAll())
            return 0;
        else {
            int level = 0;
            if (items.get(0).isFilterTypeAll()){
                level++;
            }
            if (!TextUtils.isEmpty(parentPrimaryKey)){
                level++;
            }
            return level;
        }
    }

    /**
     * True only for a top-level entry whose next entry in the list is deeper; the last entry and
     * any child are never parents.
     */
    public boolean isParent(List<MPFilter> items){
        if (!TextUtils.isEmpty(parentPrimaryKey)) {
            return false;
        }
        // indexOf finds the first element equal to this one under equals, so the result depends on
        // how MPGuideObject defines equality.
        int index = items.indexOf(this);
        if (index == items.size() - 1){
            return false;
        }

        MPFilter nextClass = items.get(items.indexOf(this) + 1);
        if (nextClass.level(items) > this.level(items)){
            return true;
        }

        return false;
    }

    /**
     * Identifies the synthetic 'All' entry by a null key, a null image name and a name equal to
     * the localized all-title string.
     */
    public boolean isFilterTypeAll(){
        return getPrimaryKey() == null && getName().equals(getString(R.string.FiltrTypeAllTitle)) && getImageName() == null;
    }

    private String getString(int id) {
        return applicationContext.getString(id);
    }

    /**
     * Keeps the shared dependencies so callers build balance and category filters from the data
     * plus a selection flag.
     */
    public static class Factory {

        private final Context applicationContext;
        private final ILogger logger;
        private final MPThemeManager themeManager;
        private final MPIconManager iconManager;

        @Inject
        public Factory(Context applicationContext, ILogger loger, MPThemeManager themeManager, MPIconManager iconManager) {
            this.applicationContext = applicationContext;
            this.logger = loger;
            this.themeManager = themeManager;
            this.iconManager = iconManager;
        }

        public MPFilter create(MPBalance balance, boolean isSelected){
            return new MPFilter(balance, isSelected, applicationContext, themeManager, iconManager, logger);
        }

        public MPFilter create(MPCategory category, boolean isSelected) {
            return new MPFilter(category, isSelected, applicationContext, themeManager, iconManager, logger);
        }
    }
}
