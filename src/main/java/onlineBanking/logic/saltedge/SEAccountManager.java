/*
 * Fetches the Salt Edge accounts of one connection through the backend manager and reports them
 * through small callback interfaces. Both methods send the same backend request for the whole
 * account list. fetchAccounts passes that list through, while fetchAccount filters it down to a
 * single id. Backend failures are forwarded unchanged, and a successful result also hands back the
 * requested connection id.
 */
package onlineBanking.logic.saltedge;

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure;

import java.util.List;

import onlineBanking.backend.MPOnlineBankingBackendManager;
import onlineBanking.backend.SEFetchAccountsResult;
import onlineBanking.backend.objects.SEAccount;
import onlineBanking.objects.MPOBProvider;

public class SEAccountManager {

    private final MPOnlineBankingBackendManager backendManager;

    public SEAccountManager(MPOnlineBankingBackendManager backendManager) {
        this.backendManager = backendManager;
    }

    public void fetchAccounts(MPOBProvider.Source source, String connectionId, AllAccountsCallback callback) {
        backendManager.fetchAccounts(connectionId, source, new SEFetchAccountsResult() {
            @Override
            public void onSuccess(List<SEAccount> data) {
                callback.onFetched(data, connectionId);
            }

            @Override
            public void onFailure(MPFailure failure) {
                callback.onFailure(failure);
            }
        });
    }

    /**
     * There is no single-account request, so this downloads every account of the connection and
     * scans for the id. It calls onFetched for the first match and stops there, so later
     * duplicates are ignored.
     */
    public void fetchAccount(MPOBProvider.Source source, String connectionId, String accountId, AccountCallback callback) {
        backendManager.fetchAccounts(connectionId, source, new SEFetchAccountsResult() {
            @Override
            public void onSuccess(List<SEAccount> data) {
                for (SEAccount account : data) {
                    if (account.getId().equals(accountId)) {
                        callback.onFetched(account, connectionId);
                        return;
                    }
                }
                // Reached when the list is empty or no id matches. A successful fetch then becomes
                // an account-not-found failure that carries the requested id.
                callback.onFailure(new MPFailure.FailureAccountNotFound(accountId));
            }

            @Override
            public void onFailure(MPFailure failure) {
                callback.onFailure(failure);
            }
        });
    }

    public interface AllAccountsCallback {
        void onFailure(MPFailure failure);
        void onFetched(List<SEAccount> accounts, String connectionId);
    }

    public interface AccountCallback {
        void onFailure(MPFailure failure);
        void onFetched(SEAccount account, String connectionId);
    }
}
