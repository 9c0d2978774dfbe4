/*
 * Binds the view_numeric_password layout: a LinearLayout root holding four ImageViews,
 * numericPass1 to numericPass4. integralNumericPass is not found by id but is the root itself, so
 * it and getRoot() are the same object. The inflate overloads inflate the layout and forward to
 * bind, which checks the four images in number order and throws if any is absent.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ViewNumericPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView; set in bind from the root and never searched for.
   */
  @NonNull
  public final LinearLayout integralNumericPass;

  @NonNull
  public final ImageView numericPass1;

  @NonNull
  public final ImageView numericPass2;

  @NonNull
  public final ImageView numericPass3;

  @NonNull
  public final ImageView numericPass4;

  private ViewNumericPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout integralNumericPass, @NonNull ImageView numericPass1,
      @NonNull ImageView numericPass2, @NonNull ImageView numericPass3,
      @NonNull ImageView numericPass4) {
    this.rootView = rootView;
    this.integralNumericPass = integralNumericPass;
    this.numericPass1 = numericPass1;
    this.numericPass2 = numericPass2;
    this.numericPass3 = numericPass3;
    this.numericPass4 = numericPass4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumericPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumericPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_numeric_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumericPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root because the child lookup searches only beneath it. This happens before
      // any id is set, and a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout integralNumericPass = (LinearLayout) rootView;

      // Images are checked 1 to 4. If only numeric_pass3 is absent, id still holds
      // R.id.numeric_pass3 at the break, and the message ends with id/numeric_pass3.
      id = R.id.numeric_pass1;
      ImageView numericPass1 = ViewBindings.findChildViewById(rootView, id);
      if (numericPass1 == null) {
        break missingId;
      }

      id = R.id.numeric_pass2;
      ImageView numericPass2 = ViewBindings.findChildViewById(rootView, id);
      if (numericPass2 == null) {
        break missingId;
      }

      id = R.id.numeric_pass3;
      ImageView numericPass3 = ViewBindings.findChildViewById(rootView, id);
      if (numericPass3 == null) {
        break missingId;
      }

      id = R.id.numeric_pass4;
      ImageView numericPass4 = ViewBindings.findChildViewById(rootView, id);
      if (numericPass4 == null) {
        break missingId;
      }

      return new ViewNumericPasswordBinding((LinearLayout) rootView, integralNumericPass,
          numericPass1, numericPass2, numericPass3, numericPass4);
    }
    // id is definitely assigned here, since every break follows an assignment of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
