/*
 * Abstract data binding of the schools menu. Subclasses supply setViewModel, and this class holds
 * the views callers reach directly. The constructor takes every listed view but keeps only four as
 * fields: the close button, the action button, the list separator and the onboarding hint. The
 * blur layout, container, list, info button and title are accepted without being stored here.
 */
package ui.schoolsmenu;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import menu.SchoolsMenuViewModel;
import io.alterac.blurkit.BlurLayout;

/**
 * Base binding of the schools menu (layout schools_menu_fragment): the close and action buttons,
 * the separator over the list and the onboarding hint, bound to the menu's view model.
 */
public abstract class SchoolsMenuFragmentBinding extends ViewDataBinding {
  public final FloatingActionButton closeButton;

  public final MaterialButton actionButton;

  public final View listSeparator;

  public final TextView tvOnboardingTap;

  /**
   * The view model the layout reads; null until something assigns it.
   */
  public SchoolsMenuViewModel viewModel;

  /**
   * The close button arrives as bClose and is stored as closeButton. localFieldCount tells the
   * base ViewDataBinding how many observable fields it tracks.
   */
  protected SchoolsMenuFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      FloatingActionButton bClose, BlurLayout blurLayout, ConstraintLayout clSchoolsMenuFragment,
      View listSeparator, MaterialButton actionButton, RecyclerView rvSchoolsMenuFragment,
      AppCompatImageButton infoButton, TextView titleText, TextView tvOnboardingTap) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = bClose;
    this.actionButton = actionButton;
    this.listSeparator = listSeparator;
    this.tvOnboardingTap = tvOnboardingTap;
  }

  public abstract void setViewModel(SchoolsMenuViewModel viewModel);
}
