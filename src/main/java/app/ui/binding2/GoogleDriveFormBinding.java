/*
 * Base for a link entry form. Its constructor receives five views but keeps only the add button
 * and the link input as fields, so the title, subtitle and input layout can be reached only
 * through the root view.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class GoogleDriveFormBinding extends ViewDataBinding {
    public static final int DEFAULT_TAG = 0;
    public final MaterialButton addButton;
    public final RequiredFieldTextInputEditText linkInput;

    public GoogleDriveFormBinding(Object tag, View root, int staticFieldCount, MaterialButton addButton, MaterialTextView subtitleText, RequiredFieldTextInputEditText linkInput, TextInputLayout linkLayout, MaterialTextView titleText) {
        super(tag, root, staticFieldCount);
        this.addButton = addButton;
        this.linkInput = linkInput;
    }
}
