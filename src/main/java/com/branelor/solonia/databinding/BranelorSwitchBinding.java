/*
 * Keeps the switch layout's root and its three child views in fields, so callers never look them
 * up. Both inflate and bind end in bind, which finds each child by id once and hands all of them
 * to the private constructor.
 */
package com.branelor.solonia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branelor.solonia.R;

/**
 * View binding of BranelorSwitch (layout branelor_switch): the two labels and the thumb.
 */
public final class BranelorSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView offLabel;

  @NonNull
  public final TextView onLabel;

  @NonNull
  public final View thumb;

  private BranelorSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView offLabel,
      @NonNull TextView onLabel, @NonNull View thumb) {
    this.rootView = rootView;
    this.offLabel = offLabel;
    this.onLabel = onLabel;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BranelorSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent, and bind
    // needs that root to cast it to ConstraintLayout. Attaching, when asked for, is done by hand
    // on the next lines. A root that is not a ConstraintLayout fails that cast.
    View root = inflater.inflate(R.layout.branelor_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BranelorSwitchBinding bind(@NonNull View rootView) {
    return new BranelorSwitchBinding((ConstraintLayout) rootView,
        (TextView) rootView.findViewById(R.id.off_label),
        (TextView) rootView.findViewById(R.id.on_label), rootView.findViewById(R.id.thumb));
  }
}
