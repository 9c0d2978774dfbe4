/*
 * Runs a bank connection flow inside a WebView and reports the outcome through a
 * WebViewRedirectListener. It configures the WebView and intercepts each navigation. A redirect
 * carrying connection_id is parsed into a JSONObject, and that connection is fetched once. The
 * fixed return URI instead starts repeated fetches of the provider's connection until it finishes,
 * stalls or times out. initializeWithUrl must run first because it stores the listener, session
 * type, provider UID and start time that the URL handling reads later, and the host activity must
 * pass file picker results back to onFileChooserResult.
 */
package onlineBanking.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.datamanager.utils.errors.BaseException
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.backend.requests.common.InvalidProviderUIDException
import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.objects.MPOBProvider
import onlineBanking.ui.WebActivity

import org.json.JSONObject

import java.util.Date

/**
 * Keeps the state of one web session in mutable fields. Calling initializeWithUrl again overwrites
 * that state for every later redirect.
 */
class SEWebTools(private val activity: MPAppCompatActivity, private val logger: ILogger, private val bankingLogic: MPOnlineBankingLogic) {

    /**
     * Stays null until initializeWithUrl succeeds, so redirects seen before then reach no
     * listener.
     */
    private var webViewListener: WebViewRedirectListener? = null
    /**
     * The session start time. It is the baseline both for the lastAttemptAfterDate check and for
     * the FINISH_TIMEOUT window.
     */
    private var startMillis: Long? = null
    /**
     * Reading this before initializeWithUrl has succeeded throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var providerUID: String
    /**
     * The polling code treats any value other than TYPE_REFRESH as a reconnect, null included.
     */
    private var sessionType: Int? = null
    /**
     * Holds the page's pending file request between onShowFileChooser and onFileChooserResult.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    companion object {
        /**
         * The host activity must match this request code in its result handling and then forward
         * the result to onFileChooserResult.
         */
        const val FILE_CHOOSER_RESULT_CODE = 0
        /**
         * Milliseconds after the session start, after which an unfinished connection is no longer
         * polled.
         */
        private const val FINISH_TIMEOUT = 10000
    }

    fun initializeWithUrl(webView: WebView, url: String?, sessionType: Int, providerUID: String, listener: WebViewRedirectListener) {
        // On a null or empty URL no state is stored and the listener gets InvalidURLException
        // instead.
        if (url.isNullOrEmpty()) {
            logger.d(tag(), "incorrect url")
            listener.onFailure(InvalidURLException(url))

            return
        }

        // The time is taken before loading, so any connection attempt made during this page
        // session counts as newer than the baseline.
        startMillis = System.currentTimeMillis()
        logger.d(tag(), "start load url on: " + Date(startMillis!!))

        this.webViewListener = listener
        this.sessionType = sessionType
        this.providerUID = providerUID

        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.allowFileAccess = true
        webView.webViewClient = MPWebViewClient()
        // Returning true claims the page's file request, so the stored callback must later receive
        // a value or the page's file input keeps waiting.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                this@SEWebTools.filePathCallback = filePathCallback
                startFilePicker()
                return true
            }
        }

        webView.loadUrl(url)
    }

    fun extractDataObjectFromUrl(url: String): JSONObject? {
        logger.d(tag(), "extractDataObjectFromUrl: $url")

        val dataJsonObject = JSONObject()
        val params = url.split('?', '&')
        if (params.isEmpty() || params.size == 1) {
            logger.d(tag(), "extractDataObjectFromUrl ERROR: empty params list")
            return null
        }

        logger.d(tag(), "parse params: $params")

        val size = params.size
        // Index 0 is skipped because it holds the URL before the first '?'.
        for (index in 1 until size) {
            logger.d(tag(), "parse string to pair: ${params[index]}")

            // A part such as "a=b=c" or a bare "flag" does not split into exactly two pieces, so
            // it is dropped.
            val param = params[index].split("=")
            if (param.size == 2) {
                logger.d(tag(), "add value to json")
                // put replaces an earlier value, so for a repeated key the last value wins.
                dataJsonObject.put(param[0], param[1])
            }
        }

        return dataJsonObject
    }

    /**
     * Decides between fetching one connection by its id and polling the provider's connection
     * stage.
     */
    fun handleAfterRedirect(dataObject: JSONObject, @WebActivity.SessionType sessionType: Int, providerUID: String, startFetchStateMillis: Long, listener: WebViewRedirectListener?){
        val source = OnlineBankingUtils.splitUID(providerUID)?.first?.let { OnlineBankingUtils.getSourceForName(it) }
        // If the provider UID does not resolve to a source, the call fails before any fetch.
        if (source == null) {
            listener?.onFailure(InvalidProviderUIDException(providerUID))
            return
        }

        // A connect session without connection_id still goes to handleDataWithConnection, which
        // reports a cancel with stage Undefined.
        if (!dataObject.has("connection_id") && sessionType != WebActivity.SessionType.TYPE_CONNECT) {
            fetchProviderAndCheckStage(listener, sessionType, providerUID, startFetchStateMillis)
            return
        }

        handleDataWithConnection(dataObject, source, listener)
    }

    private fun handleDataWithConnection(dataObject: JSONObject, source: MPOBProvider.Source, listener: WebViewRedirectListener?) {
        logger.d(tag(),"dataJsonObject parsed")
        if (!dataObject.has("connection_id")) {
            logger.d(tag(),"ERROR: no connection id")
            listener?.onCancelClicked(OBSEConnection.Stage.Undefined, null)

            return
        }

        val connectionId = dataObject.getString("connection_id")
        // The fetch runs on the IO dispatcher, so listener callbacks from this coroutine arrive on
        // a background thread.
        CoroutineScope(Dispatchers.IO).launch {
            bankingLogic.connectionManager.fetchConnection(connectionId, source)
                .onSuccess { notifyAboutStage((it as OBSEConnection).stage, connectionId, listener) }
                .onFailure {
                    if (it is MPOnlineBankingConnectionManager.ConnectionNotFoundException) {
                        logger.d(tag(), "connection is null")
                        listener?.onCancelClicked(OBSEConnection.Stage.Undefined, null)
                    } else {
                        listener?.onCancelClicked(OBSEConnection.Stage.Undefined, null)
                    }
                }
        }
    }

    private fun startFilePicker() {
        val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
        fileIntent.type = "*/*"
        activity.startActivityForResult(fileIntent, FILE_CHOOSER_RESULT_CODE)
    }

    /**
     * Answers the page's pending file request with the picked file, or with null when the picker
     * was cancelled.
     */
    fun onFileChooserResult(resultCode: Int, data: Intent?) {
        filePathCallback?.onReceiveValue(if (resultCode == Activity.RESULT_OK) data?.data?.let { arrayOf(it) } else null)
        // Clearing the callback makes sure the same page request is answered only once.
        filePathCallback = null
    }

    /**
     * Returns true when the caller should load the URL in the WebView. Returns false when this
     * method has handled it or it is empty.
     */
    private fun urlIsSaltedgeRedirection(url: String): Boolean {
        logger.d(tag(), "urlIsSaltedgeRedirection: $url")
        if (TextUtils.isEmpty(url)) {
            return false
        }

        // This is an exact string match, so the return URI with a query string appended falls
        // through to the connection_id check.
        if (url == Constants.PARAM_REDIRECT_URI_SALTEDGE) {
            logger.d(tag(), "redirect to RETURN_URL")

            webViewListener?.onRedirect()
            // Polling is measured from startMillis, which initializeWithUrl set.
            fetchProviderAndCheckStage(webViewListener, sessionType, providerUID, startMillis!!)

            return true
        }

        // The substring may appear anywhere in the URL, not only as a query key.
        if (url.contains("connection_id")) {
            logger.d(tag(), "contains connection id")
            val dataObject = extractDataObjectFromUrl(url) ?: return false

            // Uses the same source lookup as handleAfterRedirect. An unresolvable provider UID is
            // reported through onFailure.
            OnlineBankingUtils.splitUID(providerUID)?.first?.let { OnlineBankingUtils.getSourceForName(it) }?.let { handleDataWithConnection(dataObject, it, webViewListener) } ?: webViewListener?.onFailure(InvalidProviderUIDException(providerUID))

            return false
        }

        // Any other URL is passed back for the WebView to load.
        return true
    }

    /**
     * Fetches the provider's connection and maps its stage and freshness to one listener callback,
     * or schedules another attempt.
     */
    private fun fetchProviderAndCheckStage(listener: WebViewRedirectListener?, @WebActivity.SessionType sessionType: Int?, providerUID: String, startFetchStateMillis: Long) {
        logger.d(tag(), "fetchProviderAndCheckStage")
        CoroutineScope(Dispatchers.IO).launch {
            val provider = bankingLogic.connectionManager.fetchConnection(providerUID)
                .onFailure {
                    if (it is MPOnlineBankingConnectionManager.ConnectionNotFoundException) {
                        logger.d(Companion.tag(), "null connection fetched")
                        listener?.onCancelClicked(OBSEConnection.Stage.Undefined, null)
                    } else {
                        listener?.onCancelClicked(OBSEConnection.Stage.Undefined, null)
                    }
                }
                .getOrNull() ?: return@launch

            logger.d(tag(), "onFetched: ${provider.id}")
            if (provider !is OBSEConnection) {
                logger.d(tag(), "ERROR: is not SE connection")
                return@launch
            }

            // A last attempt that is not newer than the session start means this session changed
            // nothing, so the current stage is reported as a cancel.
            if (!provider.lastAttemptAfterDate(Date(startFetchStateMillis))) {
                logger.d(tag(), "connection not updated")

                listener?.onCancelClicked(provider.stage, null)
                return@launch
            }

            if (provider.stage == OBSEConnection.Stage.Interactive) {
                logger.d(tag(), "cancel clicked on interactive step")
                listener?.onCancelClicked(provider.stage, null)

                return@launch
            }

            if (!provider.isFinished()) {
                logger.d(Companion.tag(), "connection not finished: ${provider.stage}")

                // Example: the session started at 0 and the stage is still FetchRecent at 12000
                // ms. The timeout has passed, so this is reported as success. Any other unfinished
                // stage gets onConnectionSecretFetchError.
                if (System.currentTimeMillis() - startFetchStateMillis > FINISH_TIMEOUT) {
                    logger.d(Companion.tag(), "timeout")
                    if (provider.stage == OBSEConnection.Stage.FetchFull
                        || provider.stage == OBSEConnection.Stage.FetchRecent) {

                        logger.d(Companion.tag(), "connection complete with fetch status")
                        if (sessionType != WebActivity.SessionType.TYPE_REFRESH) {
                            listener?.onConnectionReconnectSuccess()
                        } else {
                            listener?.onConnectionRefreshSuccess()
                        }
                    } else {
                        listener?.onConnectionSecretFetchError("Not finished")
                    }
                } else {
                    // Before the timeout only these stages are polled again. Other unfinished
                    // stages are reported as a cancel together with the connection id.
                    if (provider.stage == OBSEConnection.Stage.Disconnect
                        || provider.stage == OBSEConnection.Stage.FetchRecent
                        || provider.stage == OBSEConnection.Stage.FetchFull) {

                        // Poll again on the main thread until the connection finishes or times out
                        logger.d(Companion.tag(), "next fetch attempt")
                        // The delayed re-entry starts on the main looper, but the call launches a
                        // fresh IO coroutine, so the fetch itself stays off the main thread.
                        // Attempts come every 2000 ms until the timeout branch is reached.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            fetchProviderAndCheckStage(listener, sessionType, providerUID, startFetchStateMillis)
                        }, 2000)
                    } else {
                        listener?.onCancelClicked(provider.stage, provider.id)
                    }
                }
            } else {
                logger.d(Companion.tag(), "connection is finished")

                if (sessionType != WebActivity.SessionType.TYPE_REFRESH) {
                    listener?.onConnectionReconnectSuccess()
                } else {
                    listener?.onConnectionRefreshSuccess()
                }
            }
        }
    }

    /**
     * An Interactive stage is reported as a cancel with stage Undefined and keeps the id. Any
     * other stage with a null or empty id produces no callback at all.
     */
    private fun notifyAboutStage(stage: OBSEConnection.Stage?, connectionId: String?, listener: WebViewRedirectListener?) {
        if (stage == OBSEConnection.Stage.Interactive) {
            listener?.onCancelClicked(OBSEConnection.Stage.Undefined, connectionId)
        } else {
            if (connectionId.isNullOrEmpty()) {
                return
            }
            listener?.onConnectionFetchSuccess(stage, connectionId)
        }
    }

    inner class MPWebViewClient : WebViewClient() {

        /**
         * Every non-empty URL returns true, so the WebView never navigates on its own. A page
         * loads only through view.loadUrl when urlIsSaltedgeRedirection returns true. Null or
         * empty URLs return false and are left to the WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url.isNullOrEmpty()) {
                logger.d(tag(), "incorrect url")
                return false
            }

            logger.d(tag(), "load correct url: ${url.isEmpty()}")
            if (view != null && urlIsSaltedgeRedirection(url)) {
                view.loadUrl(url)
            }

            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Skips progress UI updates while the activity is closing.
            if (!activity.isFinishing) {
                activity.startProgress()
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (!activity.isFinishing) {
                activity.stopProgress()
            }
        }
    }

    /**
     * Callbacks may arrive on the main thread or on IO threads, depending on the path that
     * produced the result.
     */
    interface WebViewRedirectListener {
        fun onConnectionFetchSuccess(stage: OBSEConnection.Stage?, connectionId: String?)
        fun onConnectionReconnectSuccess()
        fun onConnectionRefreshSuccess()
        fun onCancelClicked(stage: OBSEConnection.Stage?, connectionId: String?)
        fun onConnectionSecretFetchError(stage: String?)
        fun onRedirect()
        fun onFailure(error: Throwable?)
    }

    class InvalidURLException(val url: String?) : BaseException(2018)
}
