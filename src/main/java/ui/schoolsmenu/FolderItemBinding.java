/*
 * Binds the folder_item row and keeps only its root view. inflate always inflates without
 * attaching, then adds the root to the parent itself when asked, and returns bind's wrapper. bind
 * wraps any view given as the root without looking inside it.
 */
package ui.schoolsmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branelor.solonia.R;

/**
 * View binding of one folder row of the documents list (layout folder_item).
 */
public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FolderItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached makes inflate return the row itself rather than the parent. When
    // attachToParent is true, a non-null parent is required, and it receives the row.
    View root = inflater.inflate(R.layout.folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    return new FolderItemBinding(rootView);
  }
}
