package onlineBanking.ui;

/**
 * Generated class from Hilt processor.
 */
@SuppressWarnings({"RedundantSuppression"})
public interface SERedirectActivity_GeneratedInjector {
  /**
   * Injects the members into the given instance.
   */
  void injectSERedirectActivity(SERedirectActivity activity);
}
