/*
 * Gives typed access to the calculator keyboard layout: digit keys, the four arithmetic
 * operations, erase, result, separator, sign, and the currency and save buttons. Both inflate
 * overloads build the tree from R.layout.view_calculator_keyboard and pass its root to bind. bind
 * fills one local per key in a fixed order, stops at the first id it cannot find, and then throws
 * with that id's resource name. Otherwise it hands every view to the private constructor, so a
 * returned instance never has a null field. The root is exposed as a LinearLayout through getRoot.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ViewCalculatorKeyboardBinding implements ViewBinding {
  /**
   * Private, so outside code reaches the root only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set by bind to the root view itself rather than to a looked-up child, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout calculatorKeyboard;

  /**
   * A Button, like save below; every other key field is an ImageButton. Changing a view's type in
   * the layout means changing the matching type here and in bind.
   */
  @NonNull
  public final Button currency;

  /**
   * Ten fields, digit0 through digit9, one per decimal key. Each is filled from the id with the
   * same digit, for example digit7 from R.id.digit_7.
   */
  @NonNull
  public final ImageButton digit0;

  @NonNull
  public final ImageButton digit1;

  @NonNull
  public final ImageButton digit2;

  @NonNull
  public final ImageButton digit3;

  @NonNull
  public final ImageButton digit4;

  @NonNull
  public final ImageButton digit5;

  @NonNull
  public final ImageButton digit6;

  @NonNull
  public final ImageButton digit7;

  @NonNull
  public final ImageButton digit8;

  @NonNull
  public final ImageButton digit9;

  @NonNull
  public final ImageButton erase;

  @NonNull
  public final ImageButton eraseDone;

  /**
   * Four fields for the arithmetic operation keys, each bound to the id of the same name in snake
   * case.
   */
  @NonNull
  public final ImageButton operationAddition;

  @NonNull
  public final ImageButton operationDivision;

  @NonNull
  public final ImageButton operationMultiplication;

  @NonNull
  public final ImageButton operationSubtraction;

  @NonNull
  public final ImageButton result;

  @NonNull
  public final Button save;

  @NonNull
  public final ImageButton separator;

  @NonNull
  public final ImageButton sign;

  /**
   * Private so that instances come only from bind. The first two arguments receive the same root
   * object from bind.
   */
  private ViewCalculatorKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout calculatorKeyboard, @NonNull Button currency,
      @NonNull ImageButton digit0, @NonNull ImageButton digit1, @NonNull ImageButton digit2,
      @NonNull ImageButton digit3, @NonNull ImageButton digit4, @NonNull ImageButton digit5,
      @NonNull ImageButton digit6, @NonNull ImageButton digit7, @NonNull ImageButton digit8,
      @NonNull ImageButton digit9, @NonNull ImageButton erase, @NonNull ImageButton eraseDone,
      @NonNull ImageButton operationAddition, @NonNull ImageButton operationDivision,
      @NonNull ImageButton operationMultiplication, @NonNull ImageButton operationSubtraction,
      @NonNull ImageButton result, @NonNull Button save, @NonNull ImageButton separator,
      @NonNull ImageButton sign) {
    this.rootView = rootView;
    this.calculatorKeyboard = calculatorKeyboard;
    this.currency = currency;
    this.digit0 = digit0;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.digit5 = digit5;
    this.digit6 = digit6;
    this.digit7 = digit7;
    this.digit8 = digit8;
    this.digit9 = digit9;
    this.erase = erase;
    this.eraseDone = eraseDone;
    this.operationAddition = operationAddition;
    this.operationDivision = operationDivision;
    this.operationMultiplication = operationMultiplication;
    this.operationSubtraction = operationSubtraction;
    this.result = result;
    this.save = save;
    this.separator = separator;
    this.sign = sign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalculatorKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalculatorKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params and the keyboard root is
    // returned instead of the parent. When attachToParent is true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_calculator_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalculatorKeyboardBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup; after a break it identifies the missing view for the
    // message below.
    int id;
    missingId: {
      // Needs no lookup because this field is the root. The cast throws ClassCastException before
      // any child is checked if the root is not a LinearLayout.
      LinearLayout calculatorKeyboard = (LinearLayout) rootView;
      // Keys are checked in this order, and only the first absent one is reported. For example, if
      // both erase and save are missing, id stops at R.id.erase and save is never looked up.
      id = R.id.currency;
      Button currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.digit_0;
      ImageButton digit0 = ViewBindings.findChildViewById(rootView, id);
      if (digit0 == null) {
        break missingId;
      }

      id = R.id.digit_1;
      ImageButton digit1 = ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.digit_2;
      ImageButton digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.digit_3;
      ImageButton digit3 = ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.digit_4;
      ImageButton digit4 = ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      id = R.id.digit_5;
      ImageButton digit5 = ViewBindings.findChildViewById(rootView, id);
      if (digit5 == null) {
        break missingId;
      }

      id = R.id.digit_6;
      ImageButton digit6 = ViewBindings.findChildViewById(rootView, id);
      if (digit6 == null) {
        break missingId;
      }

      id = R.id.digit_7;
      ImageButton digit7 = ViewBindings.findChildViewById(rootView, id);
      if (digit7 == null) {
        break missingId;
      }

      id = R.id.digit_8;
      ImageButton digit8 = ViewBindings.findChildViewById(rootView, id);
      if (digit8 == null) {
        break missingId;
      }

      id = R.id.digit_9;
      ImageButton digit9 = ViewBindings.findChildViewById(rootView, id);
      if (digit9 == null) {
        break missingId;
      }

      id = R.id.erase;
      ImageButton erase = ViewBindings.findChildViewById(rootView, id);
      if (erase == null) {
        break missingId;
      }

      id = R.id.erase_done;
      ImageButton eraseDone = ViewBindings.findChildViewById(rootView, id);
      if (eraseDone == null) {
        break missingId;
      }

      id = R.id.operation_addition;
      ImageButton operationAddition = ViewBindings.findChildViewById(rootView, id);
      if (operationAddition == null) {
        break missingId;
      }

      id = R.id.operation_division;
      ImageButton operationDivision = ViewBindings.findChildViewById(rootView, id);
      if (operationDivision == null) {
        break missingId;
      }

      id = R.id.operation_multiplication;
      ImageButton operationMultiplication = ViewBindings.findChildViewById(rootView, id);
      if (operationMultiplication == null) {
        break missingId;
      }

      id = R.id.operation_subtraction;
      ImageButton operationSubtraction = ViewBindings.findChildViewById(rootView, id);
      if (operationSubtraction == null) {
        break missingId;
      }

      id = R.id.result;
      ImageButton result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageButton separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sign;
      ImageButton sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as the private root and once as
      // calculatorKeyboard, so both references point to the same view.
      return new ViewCalculatorKeyboardBinding((LinearLayout) rootView, calculatorKeyboard, currency,
          digit0, digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9, erase,
          eraseDone, operationAddition, operationDivision, operationMultiplication,
          operationSubtraction, result, save, separator, sign);
    }
    // Converts the id left over from the failed lookup into its resource name. Labels have their
    // own namespace, so this local can share the label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
