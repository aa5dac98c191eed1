/*
 * Holds the terms layout's scroll container, web view and accept button, plus the
 * TermsOfUseViewModel bound to them. inflate builds the concrete binding, whose setViewModel
 * stores the model that getViewModel returns; it stays null until set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.branelor.solonia.R;
import viewmodel.TermsOfUseViewModel;

/**
 * Binding of the terms-of-use screen (layout terms_of_use_fragment): the terms in a scrolling web view and the accept button.
 */
public abstract class TermsOfUseBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollViewContainer;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Button acceptTermsOfUseButton;

  /**
   * The concrete binding reads this when the accept button is clicked, not when the model is set.
   */
  @Bindable
  protected TermsOfUseViewModel mViewModel;

  protected TermsOfUseBinding(Object _bindingComponent, View _root, int _localFieldCount, ScrollView scrollViewContainer, WebView webView, Button acceptTermsOfUseButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollViewContainer = scrollViewContainer;
    this.webView = webView;
    this.acceptTermsOfUseButton = acceptTermsOfUseButton;
  }

  /**
   * A null model leaves the accept button doing nothing.
   */
  public abstract void setViewModel(@Nullable TermsOfUseViewModel viewModel);

  @Nullable
  public TermsOfUseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TermsOfUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.terms_of_use_fragment and attaches it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<TermsOfUseBinding>inflateInternal(inflater, R.layout.terms_of_use_fragment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
