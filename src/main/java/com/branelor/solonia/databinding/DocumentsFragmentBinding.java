/*
 * Abstract data binding of the documents screen. It exposes its three views as final fields, set
 * once in the constructor. inflate passes this layout and the default binding component to
 * ViewDataBinding.inflateInternal, which returns the concrete binding for the inflated tree.
 */
package com.branelor.solonia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.branelor.solonia.R;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of the documents screen (layout documents_fragment): its toolbar, the tabs of the open folder path and the
 * list of the open entry.
 */
public abstract class DocumentsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecyclerView documentsList;

  /**
   * The base constructor takes the binding component, the root and the count of observed local
   * fields. Subclasses pass in the views they have already found in the inflated tree, in the
   * order toolbar, tabs, list.
   */
  protected DocumentsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialToolbar toolbar, TabLayout tabLayout,
      RecyclerView documentsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.documentsList = documentsList;
  }

  @NonNull
  public static DocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DocumentsFragmentBinding>inflateInternal(inflater, R.layout.documents_fragment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
