/*
 * Dagger Factory that supplies MVPTransactionListItemViewHolder.Factory. create stores seven
 * providers, one for each constructor dependency. get reads each provider and passes the values to
 * newInstance, which calls the nested Factory's @Inject constructor. A caller can either wrap
 * providers for repeated resolution or build a Factory once from values it already holds.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPTransactionListItemViewHolder_Factory_Factory implements Factory<MVPTransactionListItemViewHolder.Factory> {
  /**
   * One provider for each dependency of MVPTransactionListItemViewHolder.Factory, all read only in
   * get.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  /**
   * Private, so create is the only entry point.
   */
  private MVPTransactionListItemViewHolder_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<MPIconManager> iconManagerProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    this.loggerProvider = loggerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.factoryTransactionTypeProvider = factoryTransactionTypeProvider;
  }

  @Override
  public MVPTransactionListItemViewHolder.Factory get() {
    // Providers are read in this order: logger, icon manager, payee logic, balance logic, category
    // interactor, theme manager, transaction type factory. This matches the parameters of
    // newInstance, and each get call builds a new Factory.
    return newInstance(loggerProvider.get(), iconManagerProvider.get(), payeeLogicProvider.get(), balanceLogicProvider.get(), categoryInteractorProvider.get(), themeManagerProvider.get(), factoryTransactionTypeProvider.get());
  }

  public static MVPTransactionListItemViewHolder_Factory_Factory create(
      Provider<ILogger> loggerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPPayeeLogic> payeeLogicProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    return new MVPTransactionListItemViewHolder_Factory_Factory(loggerProvider, iconManagerProvider, payeeLogicProvider, balanceLogicProvider, categoryInteractorProvider, themeManagerProvider, factoryTransactionTypeProvider);
  }

  public static MVPTransactionListItemViewHolder.Factory newInstance(ILogger logger,
      MPIconManager iconManager, MPPayeeLogic payeeLogic, MPBalanceLogic balanceLogic,
      CategoryInteractor categoryInteractor, MPThemeManager themeManager,
      MPTransactionType.Factory factoryTransactionType) {
    // Builds the Factory directly from these arguments, and it passes these exact references on to
    // every holder its create method builds.
    return new MVPTransactionListItemViewHolder.Factory(logger, iconManager, payeeLogic, balanceLogic, categoryInteractor, themeManager, factoryTransactionType);
  }
}
