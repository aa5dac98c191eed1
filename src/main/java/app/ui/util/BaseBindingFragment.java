package app.ui.util;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.DataObserver;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Base of the app's screens: inflates the screen's data-binding layout, is injected when the
 * object graph binds it (its view-model factory), then runs initialize(), binds the view model,
 * sets up the views and follows the view model's navigation commands, each once.
 */
public abstract class BaseBindingFragment<B extends ViewDataBinding> extends Fragment {
  /**
   * Filled by injection in onAttach; it stays null when the host activity has no dispatching
   * injector.
   */
  public ViewModelProvider.Factory viewModelFactory;

  private B binding;

  public abstract int getLayoutId();

  public B getBinding() {
    return binding;
  }

  public ViewModelProvider.Factory getViewModelFactory() {
    return viewModelFactory;
  }

  /** The view model whose navigation commands this screen follows; null when there is none. */
  @Nullable
  public BaseViewModel getBaseViewModel() {
    return null;
  }

  public void bindViewModel() {
  }

  public void setupViews() {
  }

  public void initialize() {
  }

  @Override
  public void onAttach(@NonNull Context context) {
    // Injection runs before super.onAttach, so viewModelFactory is set before any later callback
    // reads it. maybeInject leaves the fragment untouched when no injector is bound for its class.
    Object host = requireActivity();
    if (host instanceof HasAndroidInjector
        && ((HasAndroidInjector) host).androidInjector() instanceof DispatchingAndroidInjector) {
      ((DispatchingAndroidInjector<Object>) ((HasAndroidInjector) host).androidInjector()).maybeInject(this);
    }
    super.onAttach(context);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
    // Binding observers follow the view's lifecycle and stop when the view is destroyed.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initialize runs before the view model is bound, and setupViews runs after, so views are set
    // up with the binding already holding its model.
    initialize();
    bindViewModel();
    setupViews();
    BaseViewModel viewModel = getBaseViewModel();
    if (viewModel != null) {
      DataObserver navigation = new DataObserver(this);
      // A command is followed once: the view made again on coming back is not sent it again.
      viewModel.getNavigationCommands().observe(getViewLifecycleOwner(), event -> {
        // The Event is passed on whole; its content was only checked here and is now marked as
        // handled.
        if (event != null && event.getContentIfNotHandled() != null) {
          navigation.onChanged(event);
        }
      });
    }
  }
}
