/*
 * Contract the component implements to inject a ProvidersSearchActivityKt;
 * Hilt_ProvidersSearchActivityKt calls it.
 */
package onlineBanking.ui;

public interface ProvidersSearchActivityKt_GeneratedInjector {
    void injectProvidersSearchActivityKt(ProvidersSearchActivityKt activity);
}
