/*
 * Holds the sign-in layout's six views and the LoginViewModel bound to them. inflate creates the
 * concrete binding, whose setViewModel stores the model in mViewModel. getViewModel reads it back
 * and is null until a model is set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.branelor.solonia.R;
import viewmodel.LoginViewModel;

/**
 * Binding of the sign-in screen (layout login_fragment): the e-mail form, its button and progress, and the web view of the sign-in pages.
 */
public abstract class LoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollViewContainer;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final CheckBox rememberEmailCheckbox;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final WebView webView;

  @Bindable
  protected LoginViewModel mViewModel;

  protected LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ScrollView scrollViewContainer, EditText emailInput, CheckBox rememberEmailCheckbox, ProgressBar progressBar, Button loginButton, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollViewContainer = scrollViewContainer;
    this.emailInput = emailInput;
    this.rememberEmailCheckbox = rememberEmailCheckbox;
    this.progressBar = progressBar;
    this.loginButton = loginButton;
    this.webView = webView;
  }

  /**
   * Implemented by the concrete binding, which also flags the change and schedules a rebind. A
   * null model makes clicks on the login button do nothing.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.login_fragment and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
