/*
 * Builds DebugListItemViewModel for Dagger from providers of a bottom-sheet dialog emitter,
 * MPOnlineBankingLogic and FaultManager. create stores the three providers, and get asks each one
 * for a value on every call and forwards them to newInstance. newInstance calls the constructor,
 * so constructing with ready instances and constructing through Dagger end in the same place.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import com.jaltenia.moneyproandroid.logic.FaultManager;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

public final class DebugListItemViewModel_Factory implements Factory<DebugListItemViewModel> {
  private final Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider;

  /**
   * Held as a provider, so the banking logic is not requested until a view model is actually
   * built.
   */
  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<FaultManager> faultManagerProvider;

  private DebugListItemViewModel_Factory(
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<FaultManager> faultManagerProvider) {
    this.bottomSheetDialogEmitterProvider = bottomSheetDialogEmitterProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.faultManagerProvider = faultManagerProvider;
  }

  @Override
  public DebugListItemViewModel get() {
    // Values are resolved in constructor-parameter order. A failure in any provider propagates
    // before the view model is created.
    return newInstance(bottomSheetDialogEmitterProvider.get(), bankingLogicProvider.get(), faultManagerProvider.get());
  }

  public static DebugListItemViewModel_Factory create(
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<FaultManager> faultManagerProvider) {
    return new DebugListItemViewModel_Factory(bottomSheetDialogEmitterProvider, bankingLogicProvider, faultManagerProvider);
  }

  /**
   * Parameter order here must stay aligned with the view model constructor and with the argument
   * order used in get.
   */
  public static DebugListItemViewModel newInstance(IBottomDialogEmitter bottomSheetDialogEmitter,
      MPOnlineBankingLogic bankingLogic, FaultManager faultManager) {
    return new DebugListItemViewModel(bottomSheetDialogEmitter, bankingLogic, faultManager);
  }
}
