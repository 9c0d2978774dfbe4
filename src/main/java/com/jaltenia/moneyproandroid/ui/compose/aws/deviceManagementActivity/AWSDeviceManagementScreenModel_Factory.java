/*
 * Builds AWSDeviceManagementScreenModel instances for Dagger. create wraps six providers, and each
 * get call pulls one value from every provider and passes them to newInstance, which calls the
 * model's constructor. newInstance also lets callers pass the six dependencies directly, without
 * any provider.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.deviceManagementActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.converters.DeviceConverter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.MPSyncLogic;

public final class AWSDeviceManagementScreenModel_Factory implements Factory<AWSDeviceManagementScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IBillingStoreInfoProvider> storeInfoProvider;

  private final Provider<DeviceConverter> deviceConverterProvider;

  /**
   * Private, so create is the only way to get a factory. The providers are stored as given and
   * none is called here, so no dependency is resolved until get runs.
   */
  private AWSDeviceManagementScreenModel_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPSyncLogic> syncLogicProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider,
      Provider<DeviceConverter> deviceConverterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.storeInfoProvider = storeInfoProvider;
    this.deviceConverterProvider = deviceConverterProvider;
  }

  /**
   * Returns a new model on every call, since nothing is cached here. The providers are read left
   * to right in the order of the constructor's parameters. Whether two models share a dependency
   * depends on each provider's scope, not on this factory.
   */
  @Override
  public AWSDeviceManagementScreenModel get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), syncLogicProvider.get(), storeInfoProvider.get(), deviceConverterProvider.get());
  }

  public static AWSDeviceManagementScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPSyncLogic> syncLogicProvider,
      Provider<IBillingStoreInfoProvider> storeInfoProvider,
      Provider<DeviceConverter> deviceConverterProvider) {
    return new AWSDeviceManagementScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, syncLogicProvider, storeInfoProvider, deviceConverterProvider);
  }

  /**
   * The argument order must match the AWSDeviceManagementScreenModel constructor exactly. Adding
   * or reordering a constructor parameter means updating this method, get and create together.
   */
  public static AWSDeviceManagementScreenModel newInstance(Context applicationContext,
      ILogger logger, IAlertDialogEmitter dialogEmitter, MPSyncLogic syncLogic,
      IBillingStoreInfoProvider storeInfo, DeviceConverter deviceConverter) {
    return new AWSDeviceManagementScreenModel(applicationContext, logger, dialogEmitter, syncLogic, storeInfo, deviceConverter);
  }
}
