/*
 * Handles both the first launch and any later redirect through route, and every path in route ends
 * with finish(), so the activity never stays open. A URI is forwarded only when its host equals
 * the host of Constants.REDIRECT_BASE_URL and its path starts with /connect/plaid or
 * /connect/saltedge. The forwarded intent carries the provider enum name and the full URI under
 * the companion's extra keys.
 */
package onlineBanking.ui

import onlineBanking.utils.Constants
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import onlineBanking.objects.MPOBProvider

/**
 * Receives the deep link opened after a hosted OAuth authorization, detects the
 * provider from the URI's host and path and forwards the URI to `WebActivity`.
 */
@AndroidEntryPoint
class OAuthRedirectActivity : Hilt_OAuthRedirectActivity() {

    @Inject
    lateinit var logger: ILogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        route(intent?.data)
    }

    /**
     * Covers a redirect that arrives while this activity is already running: it routes the new
     * intent's data, not the launch intent's.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        route(intent.data)
    }

    private fun route(uri: Uri?) {
        if (uri == null) {
            finish()
            return
        }
        logger.d(tag(), "Redirect after OAuth")

        val path = uri.path.orEmpty()
        // The incoming host is lowercased but the base host is compared as parsed, so the match
        // only works when that host is lowercase. The path prefixes are matched ignoring case.
        val host = uri.host.orEmpty().lowercase()
        val isMoneyPro = host == Uri.parse(Constants.REDIRECT_BASE_URL).host

        val provider = when {
            isMoneyPro && path.startsWith("/connect/plaid", ignoreCase = true) -> MPOBProvider.Source.Plaid
            isMoneyPro && path.startsWith("/connect/saltedge", ignoreCase = true) -> MPOBProvider.Source.SaltedgePartners
            else -> null
        }

        if (provider == null) {
            logger.d(tag(), "Skip unknown redirect: $uri")
            finish()
            return
        }

        val target = Intent(this, WebActivity::class.java).apply {
            action = ACTION_OAUTH_RETURN
            putExtra(EXTRA_PROVIDER, provider.name)
            putExtra(EXTRA_URI, uri.toString())
            // CLEAR_TOP with SINGLE_TOP hands the URI to an existing WebActivity through
            // onNewIntent and closes the activities above it, rather than stacking a second copy.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(target)
        finish()
    }

    companion object {
        /**
         * Together with the two extra keys below, this action forms the contract of the intent
         * sent to WebActivity.
         */
        const val ACTION_OAUTH_RETURN = "OAuthRedirectActivity.OAUTH_RETURN"
        const val EXTRA_PROVIDER = "OAuthRedirectActivity.PROVIDER"
        const val EXTRA_URI = "OAuthRedirectActivity.RETURN_URI"
    }
}
