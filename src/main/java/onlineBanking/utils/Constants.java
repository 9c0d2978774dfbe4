/*
 * Holds shared string constants: provider names, a client name, redirect URIs built from one local
 * base URL, and a set of TD_ and type strings. Every member is a public static final String, so
 * the class is only a namespace and is never instantiated by the code here.
 */
package onlineBanking.utils;

public class Constants {
    public static final String ONLINE_BANKING                   = "OnlineBanking";

    /**
     * Client and provider
     */
    public static final String PARAM_PROVIDER_PLAID             = "Plaid";
    public static final String PARAM_PROVIDER_SALTEDGE          = "Saltedge";
    public static final String PARAM_PROVIDER_SALTEDGE_PARTNERS = "SaltedgePartners";
    public static final String PARAM_CLIENT_NAME                = "Ledger App";

    /**
     * Redirect URIs
     */
    public static final String REDIRECT_BASE_URL                = "http://127.0.0.1:8787";
    /**
     * Both redirect URIs are derived from REDIRECT_BASE_URL, so changing the base moves them
     * together; the Plaid one becomes the base followed by /connect/plaid.
     */
    public static final String PARAM_REDIRECT_URI_PLAID         = REDIRECT_BASE_URL + "/connect/plaid";
    public static final String PARAM_REDIRECT_URI_SALTEDGE      = REDIRECT_BASE_URL + "/connect/saltedge";

    /**
     * Two spellings are kept as separate constants; code matching only one of them would miss the
     * other form.
     */
    public static final String TD_UNCATEGORY_1                  = "uncategorize";
    public static final String TD_UNCATEGORY_2                  = "uncategorized";
    public static final String TD_CATEGORIZATION_CONFINDECE     = "categorization_confidence";
    public static final String TD_PENDING                       = "pending";
    public static final String TD_POSSIBLE_DUPLICATE            = "possible_duplicate";
    public static final String TD_TIME                          = "time";
    public static final String TYPE_TRANSFER                    = "transfer";
}
