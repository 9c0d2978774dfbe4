/*
 * Gives typed access to the four help titles and four help texts of the view_footer_balance_help
 * layout, whose root is a LinearLayout. Both inflate overloads inflate that layout and forward the
 * root to bind, so inflate and bind fail the same way when the layout lacks a view. bind checks
 * all eight TextViews, texts first and titles second, and only then calls the private constructor,
 * so a returned binding never holds a null field.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ViewFooterBalanceHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helpText1;

  @NonNull
  public final TextView helpText2;

  @NonNull
  public final TextView helpText3;

  @NonNull
  public final TextView helpText4;

  @NonNull
  public final TextView helpTitle1;

  @NonNull
  public final TextView helpTitle2;

  @NonNull
  public final TextView helpTitle3;

  @NonNull
  public final TextView helpTitle4;

  private ViewFooterBalanceHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView helpText1, @NonNull TextView helpText2, @NonNull TextView helpText3,
      @NonNull TextView helpText4, @NonNull TextView helpTitle1, @NonNull TextView helpTitle2,
      @NonNull TextView helpTitle3, @NonNull TextView helpTitle4) {
    this.rootView = rootView;
    this.helpText1 = helpText1;
    this.helpText2 = helpText2;
    this.helpText3 = helpText3;
    this.helpText4 = helpText4;
    this.helpTitle1 = helpTitle1;
    this.helpTitle2 = helpTitle2;
    this.helpTitle3 = helpTitle3;
    this.helpTitle4 = helpTitle4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFooterBalanceHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterBalanceHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater only reads layout params from parent. The explicit
    // addView below is the sole place the view is attached, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_footer_balance_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterBalanceHelpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: every null check breaks to the code after
    // it. There id, reassigned before each lookup, identifies the view that was missing.
    missingId: {
      id = R.id.help_text_1;
      TextView helpText1 = ViewBindings.findChildViewById(rootView, id);
      if (helpText1 == null) {
        break missingId;
      }

      id = R.id.help_text_2;
      TextView helpText2 = ViewBindings.findChildViewById(rootView, id);
      if (helpText2 == null) {
        break missingId;
      }

      id = R.id.help_text_3;
      TextView helpText3 = ViewBindings.findChildViewById(rootView, id);
      if (helpText3 == null) {
        break missingId;
      }

      id = R.id.help_text_4;
      TextView helpText4 = ViewBindings.findChildViewById(rootView, id);
      if (helpText4 == null) {
        break missingId;
      }

      // Titles are searched after all texts, so when help_text_2 and help_title_1 are both
      // missing, the reported id is help_text_2.
      id = R.id.help_title_1;
      TextView helpTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle1 == null) {
        break missingId;
      }

      id = R.id.help_title_2;
      TextView helpTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle2 == null) {
        break missingId;
      }

      id = R.id.help_title_3;
      TextView helpTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle3 == null) {
        break missingId;
      }

      id = R.id.help_title_4;
      TextView helpTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle4 == null) {
        break missingId;
      }

      // The cast assumes the bound view's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewFooterBalanceHelpBinding((LinearLayout) rootView, helpText1, helpText2,
          helpText3, helpText4, helpTitle1, helpTitle2, helpTitle3, helpTitle4);
    }
    // The message carries the resource name, not the raw integer, of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
