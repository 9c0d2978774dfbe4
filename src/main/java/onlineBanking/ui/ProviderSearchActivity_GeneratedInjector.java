/*
 * Contract the component implements to inject a ProviderSearchActivity in one call.
 */
package onlineBanking.ui;

public interface ProviderSearchActivity_GeneratedInjector {
    void injectProviderSearchActivity(ProviderSearchActivity activity);
}
