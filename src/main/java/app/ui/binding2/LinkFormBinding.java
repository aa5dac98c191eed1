/*
 * Base for a generic link entry form with the same shape as GoogleDriveFormBinding. Five views
 * reach the constructor, and only the add button and the link input stay as fields, so the title,
 * subtitle and input layout are reachable only from the root view.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class LinkFormBinding extends ViewDataBinding {
    public static final int DEFAULT_TAG = 0;
    public final MaterialButton addButton;
    public final RequiredFieldTextInputEditText linkInput;

    public LinkFormBinding(Object tag, View root, int staticFieldCount, MaterialButton addButton, MaterialTextView subtitleText, RequiredFieldTextInputEditText linkInput, TextInputLayout linkLayout, MaterialTextView titleText) {
        super(tag, root, staticFieldCount);
        this.addButton = addButton;
        this.linkInput = linkInput;
    }
}
