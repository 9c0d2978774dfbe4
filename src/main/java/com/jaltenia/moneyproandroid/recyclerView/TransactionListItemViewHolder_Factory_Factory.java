/*
 * Supplies TransactionListItemViewHolder.Factory to a dagger component. It keeps one Provider per
 * dependency of that factory, and on each get() it pulls a value from every provider and builds a
 * new factory through newInstance. The static create is the only way to obtain this class, since
 * the constructor is private.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransactionListItemViewHolder_Factory_Factory implements Factory<TransactionListItemViewHolder.Factory> {
  /**
   * Holds one provider for each constructor argument of the holder factory.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private TransactionListItemViewHolder_Factory_Factory(
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.factoryTransactionTypeProvider = factoryTransactionTypeProvider;
  }

  @Override
  public TransactionListItemViewHolder.Factory get() {
    // Each call builds a separate holder factory from whatever the seven providers return at that
    // moment.
    return newInstance(loggerProvider.get(), themeManagerProvider.get(), iconManagerProvider.get(), payeeLogicProvider.get(), balanceLogicProvider.get(), categoryInteractorProvider.get(), factoryTransactionTypeProvider.get());
  }

  /**
   * Entry point for the component; it only stores the providers and calls none of them.
   */
  public static TransactionListItemViewHolder_Factory_Factory create(
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    return new TransactionListItemViewHolder_Factory_Factory(loggerProvider, themeManagerProvider, iconManagerProvider, payeeLogicProvider, balanceLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider);
  }

  /**
   * Builds the holder factory directly from ready values, skipping the providers. The arguments
   * follow the Factory constructor's parameter order, so the two must change together when a
   * dependency is added.
   */
  public static TransactionListItemViewHolder.Factory newInstance(ILogger logger, MPThemeManager themeManager,
      MPIconManager iconManager, MPPayeeLogic payeeLogic, MPBalanceLogic balanceLogic,
      CategoryInteractor categoryInteractor, MPTransactionType.Factory factoryTransactionType) {
    return new TransactionListItemViewHolder.Factory(logger, themeManager, iconManager, payeeLogic, balanceLogic, categoryInteractor, factoryTransactionType);
  }
}
