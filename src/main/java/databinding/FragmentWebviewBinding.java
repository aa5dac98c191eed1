/*
 * Holds the two views of the web page layout for a fragment to use. inflate builds the concrete
 * binding through the data binding library's default component, and the constructor only stores
 * the views the subclass passes in.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.branelor.solonia.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of the in-app web page (layout webview_fragment): its toolbar and web view.
 */
public abstract class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView wvWebViewFragment;

  protected FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialToolbar toolbar, WebView wvWebViewFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.wvWebViewFragment = wvWebViewFragment;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates R.layout.webview_fragment, attaches it to root only when
    // attachToRoot is true, and returns the binding the library creates for that layout.
    return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.webview_fragment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
