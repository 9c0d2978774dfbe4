/*
 * Produces MPCategorizationManager objects from five providers. create stores them, and each get()
 * reads a Context, MPDataManager, IExecutor, CategoryInteractor and MPOnlineCategoryMatchLogic in
 * that order and passes them to newInstance, which runs the constructor. The last dependency is
 * the type that MPOnlineCategoryMatchLogic_Factory produces, so that chain of factories can sit
 * behind this one.
 */
package onlineBanking.categorization;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPCategorizationManager_Factory implements Factory<MPCategorizationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  /**
   * Supplies the matching logic object. newInstance constructs it elsewhere with new, so it is a
   * concrete class, and any binding must supply that class or a subclass.
   */
  private final Provider<MPOnlineCategoryMatchLogic> onlineCategoryMatchLogicProvider;

  private MPCategorizationManager_Factory(Provider<Context> contextProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<IExecutor> executorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPOnlineCategoryMatchLogic> onlineCategoryMatchLogicProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.executorProvider = executorProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.onlineCategoryMatchLogicProvider = onlineCategoryMatchLogicProvider;
  }

  @Override
  public MPCategorizationManager get() {
    // Each call builds a new MPCategorizationManager. The five get() calls happen here rather than
    // in create, so dependencies are resolved late and once per manager.
    return newInstance(contextProvider.get(), dataManagerProvider.get(), executorProvider.get(), categoryInteractorProvider.get(), onlineCategoryMatchLogicProvider.get());
  }

  public static MPCategorizationManager_Factory create(Provider<Context> contextProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<IExecutor> executorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPOnlineCategoryMatchLogic> onlineCategoryMatchLogicProvider) {
    return new MPCategorizationManager_Factory(contextProvider, dataManagerProvider, executorProvider, categoryInteractorProvider, onlineCategoryMatchLogicProvider);
  }

  /**
   * The argument order must follow the MPCategorizationManager constructor, because newInstance
   * passes the arguments to it unchanged.
   */
  public static MPCategorizationManager newInstance(Context context, MPDataManager dataManager,
      IExecutor executor, CategoryInteractor categoryInteractor,
      MPOnlineCategoryMatchLogic onlineCategoryMatchLogic) {
    return new MPCategorizationManager(context, dataManager, executor, categoryInteractor, onlineCategoryMatchLogic);
  }
}
