/*
 * Builds TransactionConverter instances from ten providers. get() wraps the five logic and lookup
 * dependencies in Lazy handles, so those are not resolved until the converter first asks for them.
 * The five converter dependencies are fetched eagerly on every get(). newInstance passes
 * everything to the constructor in one fixed order, and create() is the only route to a factory
 * because its constructor is private.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.IClassTypeProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IPayeeProvider;
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.ClassTypeConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.PayeeConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.PeriodicityConverter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransactionConverter_Factory implements Factory<TransactionConverter>
{
    /**
     * The first five providers are consumed only through DoubleCheck.lazy in get(). The remaining
     * five are called directly there.
     */
    private final Provider<MPTransactionLogic> transactionLogicProvider;
    private final Provider<MPBalanceLogic> balanceLogicProvider;
    private final Provider<IPayeeProvider> payeeProvider;
    private final Provider<IClassTypeProvider> classTypeProvider;
    private final Provider<ICategoriesProvider> categoriesProvider;
    private final Provider<BalanceConverter> balanceConverterProvider;
    private final Provider<CategoryConverter> categoryConverterProvider;
    private final Provider<PayeeConverter> payeeConverterProvider;
    private final Provider<ClassTypeConverter> classTypeConverterProvider;
    private final Provider<PeriodicityConverter> periodicityConverterProvider;
    
    /**
     * Only stores the providers; nothing is requested from any of them until get() runs.
     */
    private TransactionConverter_Factory(final Provider<MPTransactionLogic> transactionLogicProvider, final Provider<MPBalanceLogic> balanceLogicProvider, final Provider<IPayeeProvider> payeeProvider, final Provider<IClassTypeProvider> classTypeProvider, final Provider<ICategoriesProvider> categoriesProvider, final Provider<BalanceConverter> balanceConverterProvider, final Provider<CategoryConverter> categoryConverterProvider, final Provider<PayeeConverter> payeeConverterProvider, final Provider<ClassTypeConverter> classTypeConverterProvider, final Provider<PeriodicityConverter> periodicityConverterProvider) {
        this.transactionLogicProvider = transactionLogicProvider;
        this.balanceLogicProvider = balanceLogicProvider;
        this.payeeProvider = payeeProvider;
        this.classTypeProvider = classTypeProvider;
        this.categoriesProvider = categoriesProvider;
        this.balanceConverterProvider = balanceConverterProvider;
        this.categoryConverterProvider = categoryConverterProvider;
        this.payeeConverterProvider = payeeConverterProvider;
        this.classTypeConverterProvider = classTypeConverterProvider;
        this.periodicityConverterProvider = periodicityConverterProvider;
    }
    
    @Override
    public TransactionConverter get() {
        // DoubleCheck.lazy returns a handle that calls the wrapped provider on its first get() and
        // caches that result for later calls. If the provider is already a Lazy, it is returned as
        // is. Otherwise each factory get() makes a fresh handle, so two converters built here each
        // do their own first lookup and keep their own cached value. The five converter providers,
        // in contrast, are invoked right here, once per converter built.
        return newInstance(DoubleCheck.lazy(this.transactionLogicProvider), DoubleCheck.lazy(this.balanceLogicProvider), DoubleCheck.lazy(this.payeeProvider), DoubleCheck.lazy(this.classTypeProvider), DoubleCheck.lazy(this.categoriesProvider), this.balanceConverterProvider.get(), this.categoryConverterProvider.get(), this.payeeConverterProvider.get(), this.classTypeConverterProvider.get(), this.periodicityConverterProvider.get());
    }
    
    /**
     * Static entry point for building the factory; its parameter order matches the private
     * constructor one to one. Swapping two arguments of the same type would compile, but no two
     * parameters here share a type.
     */
    public static TransactionConverter_Factory create(final Provider<MPTransactionLogic> transactionLogicProvider, final Provider<MPBalanceLogic> balanceLogicProvider, final Provider<IPayeeProvider> payeeProvider, final Provider<IClassTypeProvider> classTypeProvider, final Provider<ICategoriesProvider> categoriesProvider, final Provider<BalanceConverter> balanceConverterProvider, final Provider<CategoryConverter> categoryConverterProvider, final Provider<PayeeConverter> payeeConverterProvider, final Provider<ClassTypeConverter> classTypeConverterProvider, final Provider<PeriodicityConverter> periodicityConverterProvider) {
        return new TransactionConverter_Factory(transactionLogicProvider, balanceLogicProvider, payeeProvider, classTypeProvider, categoriesProvider, balanceConverterProvider, categoryConverterProvider, payeeConverterProvider, classTypeConverterProvider, periodicityConverterProvider);
    }
    
    /**
     * Takes ready Lazy handles and converter instances, so a caller can build a converter without
     * providers, for example by wrapping already-built objects. lazy through lazy5 follow the same
     * order as the first five providers in create(): transaction logic, balance logic, payee,
     * class type, categories.
     */
    public static TransactionConverter newInstance(final Lazy<MPTransactionLogic> lazy, final Lazy<MPBalanceLogic> lazy2, final Lazy<IPayeeProvider> lazy3, final Lazy<IClassTypeProvider> lazy4, final Lazy<ICategoriesProvider> lazy5, final BalanceConverter balanceConverter, final CategoryConverter categoryConverter, final PayeeConverter payeeConverter, final ClassTypeConverter classTypeConverter, final PeriodicityConverter periodicityConverter) {
        return new TransactionConverter(lazy, lazy2, lazy3, lazy4, lazy5, balanceConverter, categoryConverter, payeeConverter, classTypeConverter, periodicityConverter);
    }
}
