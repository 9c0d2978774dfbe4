/*
 * Builds TransactionScreenModel instances by combining 25 dependency providers, fixed when the
 * factory is made, with per-screen values supplied on each call. create() stores the providers
 * through the private constructor. get() resolves them and passes everything, in a fixed
 * positional order, to the static newInstance, which calls the TransactionScreenModel constructor.
 * Fourteen dependencies are fetched from their providers on every get(), while eleven are wrapped
 * in Lazy holders and obtained only when the model first asks for them. The factory keeps no state
 * beyond the providers, so one instance can serve any number of get() calls.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter;
import com.jaltenia.moneyproandroid.datamanager.logic.IClassTypeProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IPayeeProvider;
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.ClassTypeConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.PayeeConverter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Date;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.MPOnlineCategoryLogic;

public final class TransactionScreenModel_Factory {
  /**
   * Application context, resolved eagerly on each get(); whether every model shares one context
   * object depends on the provider, not on this factory.
   */
  private final Provider<Context> applicationContextProvider;

  /**
   * Logger and the four emitter providers below are all resolved eagerly on every get().
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> alertDialogEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider;

  /**
   * This and the next two providers are never called here; get() only wraps them with
   * DoubleCheck.lazy, so building a model does not construct the exporter, support manager or path
   * manager.
   */
  private final Provider<MPLogExporter> logExporterProvider;

  private final Provider<MPFeedbackSupportManager> supportManagerProvider;

  private final Provider<MPAccountPathManager> accountPathManagerProvider;

  /**
   * All five converter providers, from this field through categoryConverterProvider, are resolved
   * eagerly on each get().
   */
  private final Provider<TransactionConverter> transactionConverterProvider;

  private final Provider<PayeeConverter> payeeConverterProvider;

  private final Provider<ClassTypeConverter> classTypeConverterProvider;

  private final Provider<BalanceConverter> balanceConverterProvider;

  private final Provider<CategoryConverter> categoryConverterProvider;

  /**
   * Both currency providers are resolved eagerly, unlike the balance, payee and class-type
   * providers after them, which get() wraps lazily.
   */
  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<ICurrencyProvider> currencyProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<IPayeeProvider> payeeProvider;

  private final Provider<IClassTypeProvider> classTypeProvider;

  /**
   * The only provider between the lazily wrapped class-type and categorization providers that
   * get() resolves eagerly.
   */
  private final Provider<ICategoriesProvider> categoriesProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  /**
   * Every provider from categorizationManagerProvider down to the last field is wrapped lazily in
   * get().
   */
  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider;

  /**
   * Because this is wrapped lazily, no image attachment factory is obtained until the model first
   * calls get() on its holder.
   */
  private final Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider;

  /**
   * Private, so instances come only from create(); providers are stored without checks, so a null
   * provider causes a failure only when get() uses it.
   */
  private TransactionScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<MPLogExporter> logExporterProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<TransactionConverter> transactionConverterProvider,
      Provider<PayeeConverter> payeeConverterProvider,
      Provider<ClassTypeConverter> classTypeConverterProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<ICurrencyProvider> currencyProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<IPayeeProvider> payeeProvider,
      Provider<IClassTypeProvider> classTypeProvider,
      Provider<ICategoriesProvider> categoriesProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.alertDialogEmitterProvider = alertDialogEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.bottomSheetDialogEmitterProvider = bottomSheetDialogEmitterProvider;
    this.logExporterProvider = logExporterProvider;
    this.supportManagerProvider = supportManagerProvider;
    this.accountPathManagerProvider = accountPathManagerProvider;
    this.transactionConverterProvider = transactionConverterProvider;
    this.payeeConverterProvider = payeeConverterProvider;
    this.classTypeConverterProvider = classTypeConverterProvider;
    this.balanceConverterProvider = balanceConverterProvider;
    this.categoryConverterProvider = categoryConverterProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.currencyProvider = currencyProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeProvider = payeeProvider;
    this.classTypeProvider = classTypeProvider;
    this.categoriesProvider = categoriesProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.onlineCategoryLogicProvider = onlineCategoryLogicProvider;
    this.factoryImageAttachmentProvider = factoryImageAttachmentProvider;
  }

  /**
   * Resolves the eager providers, wraps the lazy ones in fresh DoubleCheck holders and appends the
   * eight per-call arguments unchanged. Fresh holders are made per call, so a lazy dependency is
   * fetched at most once per returned model, not once per factory. For example, two models from
   * two get() calls each trigger their own call to transactionLogicProvider the first time each
   * uses it. The parameters here put isOnline before mpTransaction, matching newInstance.
   */
  public TransactionScreenModel get(MPTransaction.Key key, Integer transactionIndex, Date date, String title,
      String toEmailAddress, boolean createManyTransaction, boolean isOnline,
      MPTransaction mpTransaction) {
    // The argument list must mirror newInstance's parameter order exactly; title and
    // toEmailAddress are both String and createManyTransaction and isOnline both boolean, so
    // swapping either pair still compiles but feeds the wrong values.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), alertDialogEmitterProvider.get(), snackbarEmitterProvider.get(), disableUIEmitterProvider.get(), bottomSheetDialogEmitterProvider.get(), DoubleCheck.lazy(logExporterProvider), DoubleCheck.lazy(supportManagerProvider), DoubleCheck.lazy(accountPathManagerProvider), transactionConverterProvider.get(), payeeConverterProvider.get(), classTypeConverterProvider.get(), balanceConverterProvider.get(), categoryConverterProvider.get(), defaultCurrencyProvider.get(), currencyProvider.get(), DoubleCheck.lazy(balanceLogicProvider), DoubleCheck.lazy(payeeProvider), DoubleCheck.lazy(classTypeProvider), categoriesProvider.get(), DoubleCheck.lazy(categorizationManagerProvider), DoubleCheck.lazy(transactionLogicProvider), DoubleCheck.lazy(onlineTransactionLogicProvider), DoubleCheck.lazy(onlineCategoryLogicProvider), DoubleCheck.lazy(factoryImageAttachmentProvider), key, transactionIndex, date, title, toEmailAddress, createManyTransaction, isOnline, mpTransaction);
  }

  /**
   * The only way to build this factory; each call returns a new instance holding the given
   * providers, none of which is called until get().
   */
  public static TransactionScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<MPLogExporter> logExporterProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<TransactionConverter> transactionConverterProvider,
      Provider<PayeeConverter> payeeConverterProvider,
      Provider<ClassTypeConverter> classTypeConverterProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<ICurrencyProvider> currencyProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<IPayeeProvider> payeeProvider,
      Provider<IClassTypeProvider> classTypeProvider,
      Provider<ICategoriesProvider> categoriesProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider) {
    // Every provider has a distinct type argument, so a mis-ordered pair here fails to compile
    // rather than wiring the wrong dependency.
    return new TransactionScreenModel_Factory(applicationContextProvider, loggerProvider, alertDialogEmitterProvider, snackbarEmitterProvider, disableUIEmitterProvider, bottomSheetDialogEmitterProvider, logExporterProvider, supportManagerProvider, accountPathManagerProvider, transactionConverterProvider, payeeConverterProvider, classTypeConverterProvider, balanceConverterProvider, categoryConverterProvider, defaultCurrencyProvider, currencyProvider, balanceLogicProvider, payeeProvider, classTypeProvider, categoriesProvider, categorizationManagerProvider, transactionLogicProvider, onlineTransactionLogicProvider, onlineCategoryLogicProvider, factoryImageAttachmentProvider);
  }

  /**
   * Builds a model from already resolved values, bypassing the providers; get() funnels through
   * here, and a caller with its own Lazy holders can use it directly. The twenty-five dependencies
   * come first, then key, transactionIndex, date, title, toEmailAddress, createManyTransaction,
   * isOnline and mpTransaction.
   */
  public static TransactionScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter alertDialogEmitter, ISnackbarEmitter snackbarEmitter,
      IDisableUIEmitter disableUIEmitter, IBottomDialogEmitter bottomSheetDialogEmitter,
      Lazy<MPLogExporter> logExporter, Lazy<MPFeedbackSupportManager> supportManager,
      Lazy<MPAccountPathManager> accountPathManager, TransactionConverter transactionConverter,
      PayeeConverter payeeConverter, ClassTypeConverter classTypeConverter,
      BalanceConverter balanceConverter, CategoryConverter categoryConverter,
      IDefaultCurrencyProvider defaultCurrencyProvider, ICurrencyProvider currencyProvider,
      Lazy<MPBalanceLogic> balanceLogic, Lazy<IPayeeProvider> payeeProvider,
      Lazy<IClassTypeProvider> classTypeProvider, ICategoriesProvider categoriesProvider,
      Lazy<MPCategorizationManager> categorizationManager,
      Lazy<MPTransactionLogic> transactionLogic,
      Lazy<MPOnlineBankingTransactionLogic> onlineTransactionLogic,
      Lazy<MPOnlineCategoryLogic> onlineCategoryLogic,
      Lazy<MPImageAttachment.Factory> factoryImageAttachment, MPTransaction.Key key,
      Integer transactionIndex, Date date, String title, String toEmailAddress,
      boolean createManyTransaction, boolean isOnline, MPTransaction mpTransaction) {
    // Forwards all values in the same order they arrived; transactionIndex is a boxed Integer and
    // is passed on without any null check.
    return new TransactionScreenModel(applicationContext, logger, alertDialogEmitter, snackbarEmitter, disableUIEmitter, bottomSheetDialogEmitter, logExporter, supportManager, accountPathManager, transactionConverter, payeeConverter, classTypeConverter, balanceConverter, categoryConverter, defaultCurrencyProvider, currencyProvider, balanceLogic, payeeProvider, classTypeProvider, categoriesProvider, categorizationManager, transactionLogic, onlineTransactionLogic, onlineCategoryLogic, factoryImageAttachment, key, transactionIndex, date, title, toEmailAddress, createManyTransaction, isOnline, mpTransaction);
  }
}
