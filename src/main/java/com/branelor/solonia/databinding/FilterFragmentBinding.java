/*
 * View binding of the picker sheet that keeps the root and four child views in final fields.
 * inflate builds the tree without attaching it and adds it to the parent only when asked. It
 * always finishes in bind, which looks up each child by its id and casts it to the field's type.
 */
package com.branelor.solonia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.branelor.solonia.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of the picker sheet (layout filter_fragment): its title, search field, items and
 * done button.
 */
public final class FilterFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RadioGroup itemsList;

  @NonNull
  public final MaterialButton done;

  private FilterFragmentBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull SearchView searchView, @NonNull RadioGroup itemsList, @NonNull MaterialButton done) {
    this.rootView = rootView;
    this.title = title;
    this.searchView = searchView;
    this.itemsList = itemsList;
    this.done = done;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterFragmentBinding bind(@NonNull View rootView) {
    // The ids differ from the field names: tv_filter_title fills title, rg_filter_items fills
    // itemsList and b_filter_done fills done. So renaming a field does not change which view it
    // gets. A view of another type under one of these ids fails its cast.
    return new FilterFragmentBinding(rootView, (TextView) rootView.findViewById(R.id.tv_filter_title),
        (SearchView) rootView.findViewById(R.id.search_view),
        (RadioGroup) rootView.findViewById(R.id.rg_filter_items),
        (MaterialButton) rootView.findViewById(R.id.b_filter_done));
  }
}
