/*
 * Binds the activity_aws_mfa_setup_generate_code layout: a RelativeLayout root with a code block,
 * image and label, copy and share buttons, two more labels and a separator. Both inflate overloads
 * route through bind. bind looks up the eight ids in a fixed order and either returns a holder
 * with every field set or throws naming the first missing id. The fields are public and final, so
 * callers read the views straight from the holder.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivityAwsMfaSetupGenerateCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout codeBlock;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final TextView enterCodeLabel;

  @NonNull
  public final TextView infoLabel;

  /**
   * Typed as plain View, so any kind of view with the separator id is accepted.
   */
  @NonNull
  public final View separator;

  /**
   * An ImageButton, unlike copyButton, which is a Button; code that swaps their handling must keep
   * the two types apart.
   */
  @NonNull
  public final ImageButton shareButton;

  private ActivityAwsMfaSetupGenerateCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout codeBlock, @NonNull ImageView codeImage, @NonNull TextView codeLabel,
      @NonNull Button copyButton, @NonNull TextView enterCodeLabel, @NonNull TextView infoLabel,
      @NonNull View separator, @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.codeBlock = codeBlock;
    this.codeImage = codeImage;
    this.codeLabel = codeLabel;
    this.copyButton = copyButton;
    this.enterCodeLabel = enterCodeLabel;
    this.infoLabel = infoLabel;
    this.separator = separator;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAwsMfaSetupGenerateCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller is responsible for placing getRoot()
    // in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAwsMfaSetupGenerateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent without
    // adding it. The addView below then attaches it, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_aws_mfa_setup_generate_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAwsMfaSetupGenerateCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Each id is checked in turn, and the first null ends the block. Later ids are not searched,
      // so only one missing view is ever reported.
      id = R.id.code_block;
      LinearLayout codeBlock = ViewBindings.findChildViewById(rootView, id);
      if (codeBlock == null) {
        break missingId;
      }

      id = R.id.code_image;
      ImageView codeImage = ViewBindings.findChildViewById(rootView, id);
      if (codeImage == null) {
        break missingId;
      }

      id = R.id.code_label;
      TextView codeLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeLabel == null) {
        break missingId;
      }

      id = R.id.copy_button;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.enter_code_label;
      TextView enterCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeLabel == null) {
        break missingId;
      }

      id = R.id.info_label;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is typed by the target variable. A View target
      // accepts any match, while the other lookups rely on the found view having the declared
      // type.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eight lookups succeed, and it fails if the
      // bound view has a different type.
      return new ActivityAwsMfaSetupGenerateCodeBinding((RelativeLayout) rootView, codeBlock,
          codeImage, codeLabel, copyButton, enterCodeLabel, infoLabel, separator, shareButton);
    }
    // Example: if codeBlock through infoLabel exist but separator does not, id holds separator
    // here, and shareButton was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
