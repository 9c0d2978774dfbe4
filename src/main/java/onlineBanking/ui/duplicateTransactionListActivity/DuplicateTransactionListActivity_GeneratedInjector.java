package onlineBanking.ui.duplicateTransactionListActivity;

/**
 * Generated class from Hilt processor.
 */
@SuppressWarnings({"RedundantSuppression"})
public interface DuplicateTransactionListActivity_GeneratedInjector {
  /**
   * Injects the members into the given instance.
   */
  void injectDuplicateTransactionListActivity(DuplicateTransactionListActivity activity);
}
