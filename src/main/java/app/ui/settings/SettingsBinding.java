/*
 * Declares the settings screen binding, which holds the views that get updated plus the app
 * version string and the ProfileViewModel they are read from. The constructor receives 32 views in
 * a fixed order, which SettingsBindingImpl matches cast by cast. It keeps 13 of them as fields,
 * and drops the rest, including the app bar, the scroll view and every image view. In
 * SettingsBindingImpl each of the two setters stores its value and schedules a rebind.
 */
package app.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.settings.pushgroups.ProfileViewModel;

public abstract class SettingsBinding extends ViewDataBinding {
    /**
     * Formatted into the version label, and written by setAppVersion().
     */
    public String appVersion;
    public final MaterialButton buttonLogout;
    public final MaterialCardView cardLanguage;
    public final MaterialCardView cardLegal;
    public final MaterialCardView cardOrganizations;
    public final MaterialCardView cardPrivacyPolicy;
    public final MaterialCardView cardPushGroups;
    public final MaterialCardView cardSchool;
    public final MaterialTextView textLegalLabel;
    public final MaterialTextView textOrganizationsCount;
    public final MaterialTextView textPrivacyTitle;
    public final MaterialTextView textPushGroupsCount;
    public final TextView textVersion;
    public final MaterialToolbar toolbar;
    /**
     * Supplies the four LiveData values that drive the card visibility, the logout button and two
     * labels.
     */
    public ProfileViewModel viewModel;

    public abstract void setAppVersion(String appVersion);

    public abstract void setViewModel(ProfileViewModel profileViewModel);

    /**
     * Fields are assigned by parameter position, not by type. For example, cardLegal is the fifth
     * card argument and textVersion is the last argument. Adding or reordering a parameter here
     * needs the same change in the casts in SettingsBindingImpl.
     */
    public SettingsBinding(Object tag, View root, int staticFieldCount, AppBarLayout appBarLayout, MaterialCardView materialCardView, MaterialCardView materialCardView2, MaterialCardView materialCardView3, MaterialCardView materialCardView4, MaterialCardView materialCardView5, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, MaterialButton materialButton, MaterialCardView materialCardView6, NestedScrollView nestedScrollView, MaterialToolbar materialToolbar, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, TextView textView, MaterialTextView materialTextView5, MaterialTextView materialTextView6, MaterialTextView materialTextView7, MaterialTextView materialTextView8, MaterialTextView materialTextView9, MaterialTextView materialTextView10, TextView textView2) {
        super(tag, root, staticFieldCount);
        this.cardLanguage = materialCardView;
        this.cardSchool = materialCardView2;
        this.cardOrganizations = materialCardView3;
        this.cardPushGroups = materialCardView4;
        this.cardLegal = materialCardView5;
        this.buttonLogout = materialButton;
        this.cardPrivacyPolicy = materialCardView6;
        this.toolbar = materialToolbar;
        this.textPrivacyTitle = materialTextView;
        this.textLegalLabel = materialTextView3;
        this.textOrganizationsCount = materialTextView5;
        this.textPushGroupsCount = materialTextView8;
        this.textVersion = textView2;
    }
}
