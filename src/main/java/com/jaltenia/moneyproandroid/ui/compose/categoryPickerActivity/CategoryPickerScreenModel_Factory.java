/*
 * Builds CategoryPickerScreenModel instances from four injected services plus three values the
 * caller gives. create stores the providers. get pulls a value from each provider on every call
 * and passes them, with the selected id, the do-not-assign flag and the title, through newInstance
 * to the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter;

import dagger.internal.Provider;

public final class CategoryPickerScreenModel_Factory {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ICategoriesProvider> categoriesProvider;

  private final Provider<CategoryConverter> categoryConverterProvider;

  private CategoryPickerScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<ICategoriesProvider> categoriesProvider,
      Provider<CategoryConverter> categoryConverterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.categoriesProvider = categoriesProvider;
    this.categoryConverterProvider = categoryConverterProvider;
  }

  /**
   * Asks every provider again on each call, so sharing between models depends on the providers'
   * scoping. Example: get(3, true, "Expenses") builds a model with category 3 selected and
   * showDoNotAssign set.
   */
  public CategoryPickerScreenModel get(int selectedCategoryId, boolean showDoNotAssign,
      String title) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), categoriesProvider.get(), categoryConverterProvider.get(), selectedCategoryId, showDoNotAssign, title);
  }

  public static CategoryPickerScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<ICategoriesProvider> categoriesProvider,
      Provider<CategoryConverter> categoryConverterProvider) {
    return new CategoryPickerScreenModel_Factory(applicationContextProvider, loggerProvider, categoriesProvider, categoryConverterProvider);
  }

  /**
   * The last parameter is named topCategoryName here but title in get. The value passes through
   * unchanged as the constructor's last argument.
   */
  public static CategoryPickerScreenModel newInstance(Context applicationContext, ILogger logger,
      ICategoriesProvider categoriesProvider, CategoryConverter categoryConverter,
      int selectedCategoryId, boolean showDoNotAssign, String topCategoryName) {
    return new CategoryPickerScreenModel(applicationContext, logger, categoriesProvider, categoryConverter, selectedCategoryId, showDoNotAssign, topCategoryName);
  }
}
