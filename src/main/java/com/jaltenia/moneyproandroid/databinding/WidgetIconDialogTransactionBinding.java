/*
 * Binds the transaction widget dialog layout, rooted in a CardView, to typed fields, one of which
 * is a nested binding for an included calculator keyboard. inflate creates the layout and hands
 * its root to bind. bind looks up seven child ids in order and wraps the calculator view in its
 * own binding as soon as it is found. It builds the holder only when every lookup succeeds. A
 * missing view raises NullPointerException carrying the resource name of the first id not found.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class WidgetIconDialogTransactionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView appIcon;

  /**
   * A nested binding rather than a plain view, giving direct access to the keyboard's own child
   * views.
   */
  @NonNull
  public final ViewCalculatorKeyboardBinding calculator;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RelativeLayout inputField;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView widgetBg;

  private WidgetIconDialogTransactionBinding(@NonNull CardView rootView,
      @NonNull ImageView appIcon, @NonNull ViewCalculatorKeyboardBinding calculator,
      @NonNull RelativeLayout content, @NonNull RelativeLayout inputField, @NonNull TextView title,
      @NonNull RelativeLayout topBar, @NonNull ImageView widgetBg) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.calculator = calculator;
    this.content = content;
    this.inputField = inputField;
    this.title = title;
    this.topBar = topBar;
    this.widgetBg = widgetBg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetIconDialogTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetIconDialogTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attaching happens separately below, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.widget_icon_dialog_transaction, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetIconDialogTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.calculator;
      // Looked up as a plain View because it is handed to ViewCalculatorKeyboardBinding.bind next
      // instead of being stored directly.
      View calculator = ViewBindings.findChildViewById(rootView, id);
      if (calculator == null) {
        break missingId;
      }
      // The keyboard binding is built before the remaining lookups run, so it is created even when
      // a later view is missing and the method then throws.
      ViewCalculatorKeyboardBinding binding_calculator = ViewCalculatorKeyboardBinding.bind(calculator);

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.input_field;
      RelativeLayout inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.widget_bg;
      ImageView widgetBg = ViewBindings.findChildViewById(rootView, id);
      if (widgetBg == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast assumes the layout root is a
      // CardView.
      return new WidgetIconDialogTransactionBinding((CardView) rootView, appIcon,
          binding_calculator, content, inputField, title, topBar, widgetBg);
    }
    // The failing id is converted to its resource name so the exception message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
