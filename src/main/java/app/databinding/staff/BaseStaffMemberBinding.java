/*
 * Declares the views and the three variables of one staff directory row. A concrete subclass
 * implements the setters for member, index and listener, and decides how each change reaches the
 * views.
 */
package app.databinding.staff;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.staff.ui.model.StaffMemberUI;
import com.google.android.material.textview.MaterialTextView;

import staffui.StaffSelectionListener;

/**
 * Base binding of one staff directory row (layout staff_member): avatar, names and title, with
 * the row's member, its index and the directory's state.
 */
public abstract class BaseStaffMemberBinding extends ViewDataBinding {
  public final ImageView avatar;

  public final ConstraintLayout container;

  public final MaterialTextView firstName;

  public final MaterialTextView lastName;

  public final MaterialTextView titleText;

  /**
   * Set through setStaffMember; the subclass decides which views it fills from it.
   */
  public StaffMemberUI staffMember;

  /**
   * Row position given by setIndex; being a primitive, it is 0 until a value is assigned.
   */
  public int index;

  /**
   * Null until a value is assigned.
   */
  public StaffSelectionListener status;

  /**
   * Keeps the views the subclass found in the inflated layout; localFieldCount goes to
   * ViewDataBinding as the number of observed values.
   */
  protected BaseStaffMemberBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView avatar, ConstraintLayout container, MaterialTextView firstName,
      MaterialTextView lastName, MaterialTextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.avatar = avatar;
    this.container = container;
    this.firstName = firstName;
    this.lastName = lastName;
    this.titleText = titleText;
  }

  public abstract void setIndex(int index);

  public abstract void setStaffMember(StaffMemberUI staffMember);

  public abstract void setStatus(StaffSelectionListener status);
}
