/*
 * Builds ClassTypeScreenModel instances for Dagger by holding one provider for each constructor
 * dependency and resolving them at each get call. create wraps the five providers in a new
 * factory. get pulls a value from every provider in constructor order and hands them to
 * newInstance. newInstance is the only place that calls the constructor, so a change to the
 * constructor signature must be mirrored there, in the provider fields and in create.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.converters.ClassTypeConverter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClassTypeScreenModel_Factory implements Factory<ClassTypeScreenModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ClassTypeConverter> classTypeConverterProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  /**
   * Private so that instances come only through create.
   */
  private ClassTypeScreenModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<ClassTypeConverter> classTypeConverterProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.classTypeConverterProvider = classTypeConverterProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
  }

  @Override
  public ClassTypeScreenModel get() {
    // Providers are resolved on every call, so whether two models share a logger or logic object
    // depends on each provider's scope, not on this factory.
    return newInstance(savedStateHandleProvider.get(), applicationContextProvider.get(), loggerProvider.get(), classTypeConverterProvider.get(), classTypeLogicProvider.get());
  }

  public static ClassTypeScreenModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<ClassTypeConverter> classTypeConverterProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider) {
    return new ClassTypeScreenModel_Factory(savedStateHandleProvider, applicationContextProvider, loggerProvider, classTypeConverterProvider, classTypeLogicProvider);
  }

  public static ClassTypeScreenModel newInstance(SavedStateHandle savedStateHandle,
      Context applicationContext, ILogger logger, ClassTypeConverter classTypeConverter,
      MPClassTypeLogic classTypeLogic) {
    // Static so that callers holding resolved values can build a model without wrapping them in
    // providers first.
    return new ClassTypeScreenModel(savedStateHandle, applicationContext, logger, classTypeConverter, classTypeLogic);
  }
}
