/*
 * Supplies BottomSheetService objects for Dagger. The service needs no dependencies, so one shared
 * factory instance is enough for every request.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BottomSheetService_Factory implements Factory<BottomSheetService> {
  // Returns a new service each time. Any sharing has to come from the scope the binding is given.
  @Override
  public BottomSheetService get() {
    return newInstance();
  }

  // Always returns the same factory object, held in InstanceHolder.
  public static BottomSheetService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BottomSheetService newInstance() {
    return new BottomSheetService();
  }

  // The nested holder delays building INSTANCE until create is first called, and the JVM's class
  // initialisation makes that happen once even across threads.
  private static final class InstanceHolder {
    static final BottomSheetService_Factory INSTANCE = new BottomSheetService_Factory();
  }
}
