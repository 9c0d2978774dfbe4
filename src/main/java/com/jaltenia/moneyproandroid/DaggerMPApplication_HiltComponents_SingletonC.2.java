package com.jaltenia.moneyproandroid;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListModel;
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivityScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivityScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListModel;
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryTableModel;
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryTableModel_HiltModules_BindsModule_Bind_LazyMapKey;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;
import java.util.Map;

public final class DaggerMPApplication_HiltComponents_SingletonC {
  /**
   * View-model-level component. Each field holds the provider of one screen model's Factory, and
   * the method below exposes them as a single map keyed by string. Callers must cast each value
   * back to the right Factory type, because the map values are plain Object.
   */
  private static final class ViewModelCImpl extends MPApplication_HiltComponents.ViewModelC {
    /**
     * Fields are declared in name order, so factoryProvider2 through factoryProvider9 come after
     * factoryProvider19. The number in each name, not its place in this list, ties the field to
     * its put in the map below. Keep that number and the key class together when renaming or
     * adding one.
     */
    Provider<BalanceListScreenModel.Factory> factoryProvider10;
    Provider<BalanceScreenModel.Factory> factoryProvider11;
    Provider<CategoryPickerScreenModel.Factory> factoryProvider12;
    Provider<CategoryScreenModel.Factory> factoryProvider13;
    Provider<CategoryTableModel.Factory> factoryProvider14;
    Provider<ClassTypeListModel.Factory> factoryProvider15;
    Provider<ConnectScreenModel.Factory> factoryProvider16;
    Provider<EmailLoginScreenModel.Factory> factoryProvider17;
    Provider<GenerateCodeScreenModel.Factory> factoryProvider18;
    Provider<MainActivityScreenModel.Factory> factoryProvider19;
    Provider<AWSMFARecoveryCodeScreenModel.Factory> factoryProvider2;
    Provider<PayeeListModel.Factory> factoryProvider20;
    Provider<SearchScreenModel.Factory> factoryProvider21;
    Provider<ShareProfileScreenModel.Factory> factoryProvider22;
    Provider<TransactionScreenModel.Factory> factoryProvider23;
    Provider<AWSMFAResetScreenModel.Factory> factoryProvider3;
    Provider<AWSMFASetupEnterCodeScreenModel.Factory> factoryProvider4;
    Provider<AWSMFASetupSuccessScreenModel.Factory> factoryProvider5;
    Provider<AWSResetPasswordScreenModel.Factory> factoryProvider6;
    Provider<AWSUserScreenModel.Factory> factoryProvider7;
    /**
     * Written with its full package name because only this model's map-key class is imported, not
     * the model itself. Leave it qualified, so the type stays on the ob.accountListActivity
     * variant that its key refers to.
     */
    Provider<com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListScreenModel.Factory> factoryProvider8;
    Provider<AccountScreenModel.Factory> factoryProvider9;

    // Assisted view model factories keyed by the view model's lazy class key name.
    Map<String, Object> hiltViewModelAssistedMapMapOfClassOfObjectAndObjectBuilder() {
      // Capacity 22 matches the 22 put calls below, so adding or removing a screen model means
      // changing both the count and a put. Each call builds a new map and calls get() on all 22
      // providers. Every provider field must be assigned before this runs, or get() on a null
      // field throws NullPointerException. Entries go in provider number order, 2 through 23,
      // which is also alphabetical by screen model name.
      return MapBuilder.<String, Object>newMapBuilder(22).put(AWSMFARecoveryCodeScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider2.get()).put(AWSMFAResetScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider3.get()).put(AWSMFASetupEnterCodeScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider4.get()).put(AWSMFASetupSuccessScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider5.get()).put(AWSResetPasswordScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider6.get()).put(AWSUserScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider7.get()).put(AccountListScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider8.get()).put(AccountScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider9.get()).put(BalanceListScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider10.get()).put(BalanceScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider11.get()).put(CategoryPickerScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider12.get()).put(CategoryScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider13.get()).put(CategoryTableModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider14.get()).put(ClassTypeListModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider15.get()).put(ConnectScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider16.get()).put(EmailLoginScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider17.get()).put(GenerateCodeScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider18.get()).put(MainActivityScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider19.get()).put(PayeeListModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider20.get()).put(SearchScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider21.get()).put(ShareProfileScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider22.get()).put(TransactionScreenModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider23.get()).build();
    }
  }
}
