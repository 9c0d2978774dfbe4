/*
 * Supplies MPOnlineCategoryLogic instances through Dagger's Factory interface. create stores seven
 * providers, and each get() call asks every provider for a value and hands the results to
 * newInstance, which calls the MPOnlineCategoryLogic constructor. No dependency is resolved before
 * get() runs, and nothing is cached between calls.
 */
package onlineBanking.logic;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.objects.MPOnlineCategory;

public final class MPOnlineCategoryLogic_Factory implements Factory<MPOnlineCategoryLogic> {
    private final Provider<ILogger> loggerProvider;

    private final Provider<IExecutor> executorProvider;

    private final Provider<MPDataManager> dataManagerProvider;

    private final Provider<CategoryInteractor> categoryInteractorProvider;

    private final Provider<MPKeyWordLogic> keyWordLogicProvider;

    private final Provider<MPCategorizationManager> categorizationManagerProvider;

    /**
     * Supplies the nested MPOnlineCategory.Factory type, which goes last into the
     * MPOnlineCategoryLogic constructor.
     */
    private final Provider<MPOnlineCategory.Factory> factoryOnlineCategoryProvider;

    /**
     * The constructor is private, so create is the only way to obtain this factory. The providers
     * are stored as given, with no null check, so a null provider only shows up as a
     * NullPointerException when get() runs.
     */
    private MPOnlineCategoryLogic_Factory(Provider<ILogger> loggerProvider,
            Provider<IExecutor> executorProvider, Provider<MPDataManager> dataManagerProvider,
            Provider<CategoryInteractor> categoryInteractorProvider,
            Provider<MPKeyWordLogic> keyWordLogicProvider,
            Provider<MPCategorizationManager> categorizationManagerProvider,
            Provider<MPOnlineCategory.Factory> factoryOnlineCategoryProvider) {
        this.loggerProvider = loggerProvider;
        this.executorProvider = executorProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.categoryInteractorProvider = categoryInteractorProvider;
        this.keyWordLogicProvider = keyWordLogicProvider;
        this.categorizationManagerProvider = categorizationManagerProvider;
        this.factoryOnlineCategoryProvider = factoryOnlineCategoryProvider;
    }

    @Override
    public MPOnlineCategoryLogic get() {
        // Java evaluates these arguments left to right, so the providers are queried in field
        // order. If one throws, the later ones are never asked and no instance is built. Every
        // call returns a new object, while whether its dependencies are shared is up to each
        // provider.
        return newInstance(loggerProvider.get(), executorProvider.get(), dataManagerProvider.get(), categoryInteractorProvider.get(), keyWordLogicProvider.get(), categorizationManagerProvider.get(), factoryOnlineCategoryProvider.get());
    }

    public static MPOnlineCategoryLogic_Factory create(Provider<ILogger> loggerProvider,
            Provider<IExecutor> executorProvider, Provider<MPDataManager> dataManagerProvider,
            Provider<CategoryInteractor> categoryInteractorProvider,
            Provider<MPKeyWordLogic> keyWordLogicProvider,
            Provider<MPCategorizationManager> categorizationManagerProvider,
            Provider<MPOnlineCategory.Factory> factoryOnlineCategoryProvider) {
        return new MPOnlineCategoryLogic_Factory(loggerProvider, executorProvider, dataManagerProvider, categoryInteractorProvider, keyWordLogicProvider, categorizationManagerProvider, factoryOnlineCategoryProvider);
    }

    /**
     * Builds the logic straight from ready-made dependencies without any providers. Because get()
     * also goes through here, both paths use the same constructor call.
     */
    public static MPOnlineCategoryLogic newInstance(ILogger logger, IExecutor executor,
            MPDataManager dataManager, CategoryInteractor categoryInteractor,
            MPKeyWordLogic keyWordLogic, MPCategorizationManager categorizationManager,
            MPOnlineCategory.Factory factoryOnlineCategory) {
        return new MPOnlineCategoryLogic(logger, executor, dataManager, categoryInteractor, keyWordLogic, categorizationManager, factoryOnlineCategory);
    }
}
