package com.branelor.solonia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.branelor.solonia.R;

/**
 * View binding of the picker sheet (layout filter_fragment): its search field.
 */
public final class FilterFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SearchView searchView;

  private FilterFragmentBinding(@NonNull View rootView, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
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
    return new FilterFragmentBinding(rootView, (SearchView) rootView.findViewById(R.id.search_view));
  }
}
