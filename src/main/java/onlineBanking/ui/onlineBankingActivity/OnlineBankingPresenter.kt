/*
 * Presenter for an online-banking connect screen. It reads the stage and provider details from the
 * data source, and on the logo stage sends the user off to register. After sign-in and a GOLD
 * subscription it moves to the trusted-provider stage. On continue it launches a coroutine on its
 * own IO scope that fetches the provider, creating a customer when none exists, and checks for an
 * existing connection. It then opens the accounts screen or obtains a token URL for the web flow.
 * `customerCreationAttempted` and `connectionJob` are shared by these steps, so each continue run
 * creates at most one customer and only one run is active at a time.
 */
package onlineBanking.ui.onlineBankingActivity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.onlineBanking.onlineBankingActivity.OnlineBankingContract
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onlineBanking.backend.MPOnlineBankingBackendManager.CustomerNotFoundException
import onlineBanking.backend.SaltedgeBackendManager.SaltedgeProviderErrorException
import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.backend.requests.common.InvalidProviderUIDException
import onlineBanking.logic.MPOnlineBankingConnectionManager.ConnectionNotFoundException
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineBankingProviderManager.ProviderDisabledException
import onlineBanking.objects.MPOBProvider
import onlineBanking.ui.WebActivity
import onlineBanking.utils.OnlineBankingUtils
import sync.logic.MPCloudInvokeException
import sync.logic.auth.IAWSSignInInfoProvider

@TagPrefix(prefix = "OnlineBanking")
class OnlineBankingPresenter(
    source: IMVPDataSource,
    logger: ILogger,
    private val accountProvider: IAWSSignInInfoProvider,
    private val billingManager: MPBillingManager,
    private val bankingLogic: MPOnlineBankingLogic,
    private val accountSettingProvider: IAccountSettingsProvider
) : MVPBasePresenter<OnlineBankingContract.View>(source, logger), OnlineBankingContract.Presenter {

    companion object {
        const val PARAM_STAGE = "OnlineBankingPresenter.Stage"

        const val STAGE_LOGO = 0

        const val STAGE_TRUSTED_PROVIDER = 1
        const val STAGE_PROVIDER = 2

        const val PARAM_PROVIDER_UID = "OnlineBankingPresenter.ProviderId"
        const val PARAM_PROVIDER_NAME = "OnlineBankingPresenter.Name"
        const val PARAM_PROVIDER_OAUTH = "OnlineBankingPresenter.ProviderOAuth"
        const val PARAM_SHOW_TRUSTED_PROVIDER = "OnlineBankingPresenter.TrustedProvider"
        const val PARAM_SHOW_ACCOUNT = "OnlineBankingPresenter.ShowAccount"
        const val PARAM_BALANCE_PK = "OnlineBankingPresenter.BalancePK"
        const val PARAM_IS_RECONNECT_FOR_DELETED_CONNECTION =
            "OnlineBankingPresenter.IsReconnectForDeletedConnection"
    }

    /**
     * Defaults to 0, which is STAGE_LOGO. It is a var because a sign-in plus subscription moves it
     * to STAGE_TRUSTED_PROVIDER.
     */
    private var stage: Int = source.getInt(PARAM_STAGE, 0)

    private val providerUID: String? = source.getString(PARAM_PROVIDER_UID)
    private val providerName: String? = source.getString(PARAM_PROVIDER_NAME)
    private val isProviderOAuth: Boolean = source.getBoolean(PARAM_PROVIDER_OAUTH, false)
    override val balancePK: String? = source.getString(PARAM_BALANCE_PK)
    private val isReconnectDeletedConnection: Boolean =
        source.getBoolean(PARAM_IS_RECONNECT_FOR_DELETED_CONNECTION, false)

    /**
     * Rebuilt, not mutated, whenever the stage changes, then pushed to the view with update.
     */
    private var model: Model? = null
    /**
     * Reset at the start of each continue run and set by createCustomer. A second creation within
     * the same run throws CustomerNotFoundException instead of calling the backend again.
     */
    private var customerCreationAttempted = false

    /**
     * Kept so that a tap on continue while a run is still active is ignored.
     */
    private var connectionJob: Job? = null

    override val email: String?
        get() = accountProvider.currentUser?.email

    /**
     * Owned by the presenter and cancelled in detachView. Once the scope is cancelled, coroutines
     * launched on it are cancelled at once.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun detachView() {
        super.detachView()
        // Cancelling stops in-flight backend work. The finally block in onContinueButtonClick
        // still restores the view because it runs under NonCancellable.
        scope.cancel()
    }

    override fun viewIsReady() {
        super.viewIsReady()

        // Both values are required. Returning here keeps the later providerName!! calls in this
        // class from seeing null.
        if (TextUtils.isEmpty(providerUID) || TextUtils.isEmpty(providerName)) {
            view?.finish()
            return
        }

        view?.setActionBarViewModel(actionBarViewModel)

        model = Model(stage, providerName!!)
        view?.update(model!!)
    }

    override fun configureHolders(): MutableMap<Int, MVPListViewAdapter.MVPHolderInstance> {
        return mutableMapOf()
    }

    override fun configureViewModels(): MutableList<MVPBaseCellViewModel> {
        return mutableListOf()
    }

    override fun onLeftBarButtonClick() {
        view?.finish()
    }

    override fun onCloseButtonClick() {
        view?.setResultAndFinish(false)
    }

    override fun onBackButtonClick() {
        view?.setResultAndFinish(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            when (requestCode) {
                // Result of the registration flow. It advances only when the result is OK and a
                // user is signed in. Without GOLD it shows the subscription dialog, and
                // onSubscriptionActivated later performs the same advance.
                1001 -> {
                    if (resultCode == Activity.RESULT_OK && accountProvider.currentUser != null) {
                        if (billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
                            stage = STAGE_TRUSTED_PROVIDER
                            model = Model(stage, providerName!!)
                            view?.update(model!!)
                        } else {
                            view?.showSubscriptionDialog()
                        }
                    }
                }

                OnlineBankingActivity.REQUEST_CODE_CONNECT_OR_SHOW_ACCOUNTS -> {
                    // Passes the child screen's outcome straight through: OK finishes with true,
                    // anything else with false.
                    view?.setResultAndFinish(resultCode == Activity.RESULT_OK)
                }
            }
        } else if (requestCode == OnlineBankingActivity.REQUEST_CODE_CONNECT_OR_SHOW_ACCOUNTS && resultCode == Activity.RESULT_OK) {
            view?.setResultAndFinish(false)
        }
    }

    override fun onSubscriptionActivated() {
        stage = STAGE_TRUSTED_PROVIDER
        model = Model(stage, providerName!!)
        view?.update(model!!)
    }

    override fun onContinueButtonClick() {
        // Only stage 0 goes to registration. Every other stage value runs the connection flow.
        if (stage == STAGE_LOGO) {
            view?.startAWSRegistrationActivity()
        } else {
            if (connectionJob?.isActive == true)
                return

            // A null uid does nothing and leaves the continue button enabled.
            providerUID?.let { uid ->
                view?.disableContinueButton()

                // We have two attempts: 1: create customer + token, 2: create token
                customerCreationAttempted = false

                connectionJob = scope.launch {
                    try {
                        checkForLogin(uid)
                    } catch (e: CancellationException) {
                        // Rethrown so that cancellation from detachView is not reported as a
                        // connection error.
                        throw e
                    } catch (e: Exception) {
                        // These three failures are treated as expected and are not logged, but
                        // they still show the connection error.
                        if (e is MPCloudInvokeException ||
                            e is SaltedgeProviderErrorException ||
                            e is CustomerNotFoundException
                        ) {
                            // do nothing
                        } else {
                            logger.exception(tag(), e)
                        }
                        withContext(Dispatchers.Main) {
                            view?.showConnectionError()
                        }
                    } finally {
                        // NonCancellable makes the progress dialog close and the button re-enable
                        // even when the scope was cancelled.
                        withContext(Dispatchers.Main + NonCancellable) {
                            view?.hideProgressDialog()
                            view?.enableContinueButton()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows progress, then resolves the provider, then decides between opening accounts and
     * starting a web session. Every failure not handled inside is thrown to the catch in
     * onContinueButtonClick.
     */
    private suspend fun checkForLogin(uid: String) {
        withContext(Dispatchers.IO) {

            withContext(Dispatchers.Main) {
                view?.showProgressDialog()
            }

            // if there is no customer yet, create it and fetch the provider again
            val provider = bankingLogic.providerManager.fetchProvider(uid).fold(
                { it },
                { error ->
                    when (error) {
                        is CustomerNotFoundException -> {

                            // If the uid cannot be split, InvalidProviderUIDException reaches the
                            // generic catch, where it is logged and shown as a connection error.
                            val source = OnlineBankingUtils.splitUID(uid)?.first
                                ?: throw InvalidProviderUIDException(uid)

                            // The customer is created as a partners customer only when the uid's
                            // source resolves to SaltedgePartners.
                            val isPartners =
                                OnlineBankingUtils.getSourceForName(source) == MPOBProvider.Source.SaltedgePartners
                            createCustomer(isPartners)

                            // A second fetch after creating the customer. Any failure now is
                            // thrown rather than handled.
                            bankingLogic.providerManager.fetchProvider(uid).getOrThrow()
                        }

                        else -> {
                            throw error
                        }
                    }
                }
            )

            // Success means a connection exists for this provider, so the code chooses between
            // showing accounts and reconnecting.
            bankingLogic.providerManager.checkProviderForConnect(provider).fold(
                { connection ->
                    withContext(Dispatchers.Main) {
                        view?.hideProgressDialog()
                    }

                    val sharedPreference = accountSettingProvider.secureStorage()
                    // Only UIDs stored for the current profile count as connected here; a
                    // connection found on another profile, or one not finished, is reconnected
                    // for this profile.
                    if (sharedPreference.providerUIDsForProfile!!.contains(uid)) {
                        logger.d(tag(), "$uid is connected")
                        // A connection stored for this profile but not finished falls through to a
                        // new token, the same as one from another profile.
                        if ((connection as OBSEConnection).isFinished()) {
                            // a finished connection opens its accounts and no web flow follows
                            withContext(Dispatchers.Main) {
                                view?.startAccountsActivity(uid)
                            }
                            // Leaves only this lambda. Nothing follows the fold, so checkForLogin
                            // ends without creating a token.
                            return@fold
                        }
                    } else {
                        logger.d(tag(), "$uid is connected on other profile")
                    }

                    // The session type is a reconnect for a new profile, unless the screen was
                    // opened with PARAM_IS_RECONNECT_FOR_DELETED_CONNECTION set.
                    createSEToken(
                        provider, isProviderOAuth,
                        OnlineBankingUtils.connectType(if (!isReconnectDeletedConnection) WebActivity.SessionType.TYPE_RECONNECT_FOR_NEW_PROFILE else WebActivity.SessionType.TYPE_RECONNECT_FOR_DELETED_CONNECTION)
                    )
                },
                { error ->
                    when (error) {
                        is ProviderDisabledException -> {
                            // A disabled provider closes the screen without showing the connection
                            // error.
                            withContext(Dispatchers.Main) {
                                view?.hideProgressDialog()
                                view?.finish()
                            }
                        }

                        is ConnectionNotFoundException -> {
                            // No connection exists yet, so a fresh connect session is started.
                            logger.d(tag(), "$uid is not connected")

                            createSEToken(
                                provider, isProviderOAuth,
                                OnlineBankingUtils.connectType(WebActivity.SessionType.TYPE_CONNECT)
                            )
                        }

                        is CustomerNotFoundException -> {
                            // Here the customer type comes from provider.regulated, not from the
                            // uid's source. If a customer was already created in this run,
                            // createCustomer throws.
                            createCustomer(provider.regulated)

                            createSEToken(
                                provider, isProviderOAuth,
                                OnlineBankingUtils.connectType(WebActivity.SessionType.TYPE_CONNECT)
                            )
                        }

                        else -> {
                            throw error
                        }
                    }
                }
            )
        }
    }

    /**
     * Requests a token URL for the provider. On CustomerNotFoundException it creates a customer
     * and requests once more, then opens the web activity on the main thread.
     */
    private suspend fun createSEToken(
        provider: MPOBProvider,
        isOauthProvider: Boolean,
        @WebActivity.SessionType sessionType: Int
    ) {
        logger.d(tag(), "{createSEToken}")

        val result1 = bankingLogic.connectionManager.createSaltedgeToken(
            provider.regulated,
            provider.uniqueId,
            OnlineBankingUtils.connectType(sessionType)
        )

        // Other errors, and a failure of the retry, propagate to onContinueButtonClick's catch.
        val url = result1.fold(
            { url ->
                url
            },
            { error ->
                when (error) {
                    is CustomerNotFoundException -> {
                        // When the customer was already created earlier in this run, this throws
                        // CustomerNotFoundException. The run then ends in an unlogged connection
                        // error.
                        createCustomer(provider.regulated)

                        val result2 = bankingLogic.connectionManager.createSaltedgeToken(
                            provider.regulated,
                            provider.uniqueId,
                            OnlineBankingUtils.connectType(sessionType)
                        )

                        result2.getOrThrow()
                    }

                    else -> {
                        throw error
                    }
                }
            }
        )

        withContext(Dispatchers.Main) {
            // The web activity receives sessionType as passed in, while the token request receives
            // connectType(sessionType).
            view?.startWebActivity(url, provider.uniqueId, isOauthProvider, sessionType)
        }
    }

    /**
     * Guards customer creation to a single attempt per continue run. Any backend failure is thrown
     * via getOrThrow.
     */
    private suspend fun createCustomer(isPartners: Boolean) {

        if (customerCreationAttempted) {
            // we can try create customer only once
            throw CustomerNotFoundException()
        }
        // Set before the backend call, so a failed creation still counts as the one attempt.
        customerCreationAttempted = true

        bankingLogic.onlineBackendManager.createSaltedgeCustomer(isPartners).getOrThrow()
    }

    /**
     * Plain holder of what the view renders: the current stage and the provider's display name.
     */
    class Model(
        internal var stage: Int,
        internal var providerName: String
    )

}
