/*
 * Declares one method that injects a WebActivity's dependencies.
 */
package onlineBanking.ui;

public interface WebActivity_GeneratedInjector {
    void injectWebActivity(WebActivity webActivity);
}
