/*
 * Entry point a component implements to fill a DialogActivity's injected fields.
 */
package onlineBanking.ui.dialogActivity;

public interface DialogActivity_GeneratedInjector {
  void injectDialogActivity(DialogActivity dialogActivity);
}
