/*
 * Binds the settings screen to a ProfileViewModel and an app version string using a seven-bit
 * dirty mask. Setters and LiveData callbacks only OR bits into the mask and schedule a rebind.
 * executeBindings() later swaps the mask for zero and updates only the views whose bits are set.
 * Each of the view model's four LiveData fields owns a listener slot from 0 to 3, and the version
 * label is built from a string resource that takes the version as its argument.
 */
package app.ui.settings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.branelor.solonia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.di.providers.FilterItem;
import app.di.providers.OtherStatusItem;
import app.settings.pushgroups.ProfileViewModel;
import app.ui.util.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SettingsBindingImpl extends SettingsBinding {
    /**
     * Maps view ids to slots 9 to 32. Slots 0 to 8 are not listed here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set so hasPendingBindings() reports pending work until the constructor
     * sets the real initial flag.
     */
    public long dirtyFlags = -1;

    /**
     * i is the listener slot and selects the bit: slot 0 gives 1, slot 1 gives 2, slot 2 gives 4
     * and slot 3 gives 8. fieldId 0 means the whole LiveData value changed; any other fieldId or
     * slot is ignored and returns false. Returning true lets the base class schedule the rebind.
     */
    @Override
    public boolean onFieldChange(int i, Object changedVar, int fieldId) {
        if (i == 0) {
            LiveData<Boolean> szFromRemoteRepo;
            if (fieldId != 0) {
                return false;
            }
            szFromRemoteRepo = (LiveData<Boolean>) changedVar;
            boolean changed = false;
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
            return changed;
        } else if (i == 1) {
            LiveData<Boolean> szFromRemoteRepo;
            if (fieldId != 0) {
                return false;
            }
            szFromRemoteRepo = (LiveData<Boolean>) changedVar;
            boolean changed = false;
            synchronized (this) {
                this.dirtyFlags |= 2;
                changed = true;
            }
            return changed;

        } else if (i == 2) {
            LiveData szFromRemoteRepo;
            if (fieldId != 0) {
                return false;
            }
            szFromRemoteRepo = (LiveData) changedVar;
            boolean changed = false;
            synchronized (this) {
                this.dirtyFlags |= 4;
                changed = true;
            }
            return changed;

        } else if (i != 3) {
            return false;
        } else {
            LiveData szFromRemoteRepo;
            if (fieldId != 0) {
                return false;
            }
            szFromRemoteRepo = (LiveData) changedVar;
            boolean changed = false;
            synchronized (this) {
                this.dirtyFlags |= 8;
                changed = true;
            }
            return changed;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 64. Bit 64 is part of every mask tested in
            // executeBindings(), so the next pass refreshes all views and re-reads all four slots.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 36 and 37 are the ids these setters pass to notifyPropertyChanged(). Any other id is
        // refused with false.
        if (variableId == 36) {
            setAppVersion((String) variable);
        } else if (variableId == 37) {
            setViewModel((ProfileViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        synchronized (this) {
            // Bit 16 on its own triggers only the version branch: 16 & 80 is 16, while 16 & 111 is
            // 0, so no LiveData is read again.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public void setViewModel(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 32 is in the masks 97, 98, 100 and 104, so a new view model makes the next pass
            // re-read all four LiveData slots. Because 32 & 80 is 0, the version label is left
            // unchanged.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }

    // Flag bits 0-3 track the observed LiveData, 4 the app version, 5 the view model, 6 a full rebind.
    @Override
    public void executeBindings() {
        long dirtyFlags;
        String format;
        synchronized (this) {
            // Copying and then zeroing under the lock means that a change arriving while views are
            // being updated sets fresh bits and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String appVersion = this.appVersion;
        ProfileViewModel viewModel = this.viewModel;
        // 80 is bit 16 (version) plus bit 64 (full rebind). The text is formatted only when it
        // will be written below.
        if ((dirtyFlags & 80) != 0) {
            format = this.textVersion.getResources().getString(R.string.app_version_name, appVersion);
        } else {
            format = null;
        }
        String filterItemName = null;
        String otherStatusItemName = null;
        Boolean showLogout = null;
        Boolean showCards = null;
        // 111 is every bit except 16, so a version-only change skips the whole LiveData block.
        if ((dirtyFlags & 111) != 0) {
            // Each inner mask is the slot's own bit plus 32 and 64, for example 97 = 1 + 32 + 64
            // for the logout LiveData. A slot is therefore also read again when the view model is
            // replaced or a full rebind is requested.
            if ((dirtyFlags & 97) != 0) {
                LiveData<Boolean> showLogoutData = viewModel != null ? viewModel.showLogout : null;
                // Re-registers the slot on the current LiveData and detaches a stale one. When
                // the view model is null it unregisters, and the values stay null.
                updateLiveDataRegistration(0, showLogoutData);
                if (showLogoutData != null) {
                    showLogout = showLogoutData.getValue();
                }
            }
            if ((dirtyFlags & 98) != 0) {
                LiveData<Boolean> showCardsData = viewModel != null ? viewModel.showCards : null;
                updateLiveDataRegistration(1, showCardsData);
                if (showCardsData != null) {
                    showCards = showCardsData.getValue();
                }
            }
            if ((dirtyFlags & 100) != 0) {
                LiveData<FilterItem> filterItemData = viewModel != null ? viewModel.filterItem : null;
                updateLiveDataRegistration(2, filterItemData);
                // Only the item's name is shown. A null LiveData, a null value or a null item all
                // leave the label text null.
                FilterItem filterItem = filterItemData != null ? filterItemData.getValue() : null;
                if (filterItem != null) {
                    filterItemName = filterItem.name;
                }
            }
            if ((dirtyFlags & 104) != 0) {
                LiveData<OtherStatusItem> otherStatusItemData = viewModel != null ? viewModel.otherStatusItem : null;
                updateLiveDataRegistration(3, otherStatusItemData);
                FilterItem otherStatusItem = otherStatusItemData != null ? otherStatusItemData.getValue() : null;
                if (otherStatusItem != null) {
                    otherStatusItemName = otherStatusItem.name;
                }
            }
        }
        // The view writes use the same masks as the reads above, so a view is written only in a
        // pass that also recomputed its value.
        if ((dirtyFlags & 98) != 0) {
            // One showCards value drives all four cards. For example, a showCards change (bit 2)
            // updates the cards but not the logout button.
            BindingAdapters.setVisible(this.cardLanguage, showCards);
            BindingAdapters.setVisible(this.cardSchool, showCards);
            BindingAdapters.setVisible(this.cardOrganizations, showCards);
            BindingAdapters.setVisible(this.cardPushGroups, showCards);
        }
        if ((dirtyFlags & 97) != 0) {
            BindingAdapters.setVisible(this.buttonLogout, showLogout);
        }
        if ((dirtyFlags & 104) != 0) {
            TextViewBindingAdapter.setText(this.textPrivacyTitle, otherStatusItemName);
        }
        if ((dirtyFlags & 100) != 0) {
            TextViewBindingAdapter.setText(this.textLegalLabel, filterItemName);
        }
        if ((dirtyFlags & 80) != 0) {
            TextViewBindingAdapter.setText(this.textVersion, format);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    static {
        sViewsWithIds.put(R.id.appBarLayout, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.switchList, 11);
        sViewsWithIds.put(R.id.iv_language_icon, 12);
        sViewsWithIds.put(R.id.tv_default_language_title, 13);
        sViewsWithIds.put(R.id.iv_language_dropdown, 14);
        sViewsWithIds.put(R.id.drop_element_school_icon, 15);
        sViewsWithIds.put(R.id.tv_default_school_title, 16);
        sViewsWithIds.put(R.id.iv_default_organization_dropdown, 17);
        sViewsWithIds.put(R.id.iv_my_organizations_icon, 18);
        sViewsWithIds.put(R.id.tv_my_organizations_title, 19);
        sViewsWithIds.put(R.id.tv_my_organizations_count, 20);
        sViewsWithIds.put(R.id.iv_my_organizations_dropdown, 21);
        sViewsWithIds.put(R.id.iv_push_groups_icon, 22);
        sViewsWithIds.put(R.id.tv_push_groups_title, 23);
        sViewsWithIds.put(R.id.tv_push_groups_count, 24);
        sViewsWithIds.put(R.id.iv_push_groups_dropdown, 25);
        sViewsWithIds.put(R.id.tv_legal_label, 26);
        sViewsWithIds.put(R.id.privacy_policy_container, 27);
        sViewsWithIds.put(R.id.tv_privacy_policy_title, 28);
        sViewsWithIds.put(R.id.iv_privacy_policy_icon, 29);
        sViewsWithIds.put(R.id.cv_terms_of_use, 30);
        sViewsWithIds.put(R.id.tv_terms_of_use_title, 31);
        sViewsWithIds.put(R.id.iv_terms_of_use_icon, 32);
    }

    public SettingsBindingImpl(DataBindingComponent component, View root) {
        // 33 slots: the root at 0, eight views at 1 to 8, and the 24 ids listed in sViewsWithIds
        // at 9 to 32.
        this(component, root, ViewDataBinding.mapBindings(component, root, 33, null, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The staticFieldCount of 4 reserves the four LiveData listener slots used by onFieldChange()
        // and updateLiveDataRegistration().
        super(component, root, 4, (AppBarLayout) bindings[9], (MaterialCardView) bindings[2], (MaterialCardView) bindings[4], (MaterialCardView) bindings[6], (MaterialCardView) bindings[7], (MaterialCardView) bindings[30], (ImageView) bindings[15], (ImageView) bindings[17], (ImageView) bindings[14], (ImageView) bindings[12], (ImageView) bindings[21], (ImageView) bindings[18], (ImageView) bindings[29], (ImageView) bindings[25], (ImageView) bindings[22], (ImageView) bindings[32], (MaterialButton) bindings[1], (MaterialCardView) bindings[27], (NestedScrollView) bindings[11], (MaterialToolbar) bindings[10], (MaterialTextView) bindings[3], (MaterialTextView) bindings[13], (MaterialTextView) bindings[5], (MaterialTextView) bindings[16], (TextView) bindings[26], (MaterialTextView) bindings[20], (MaterialTextView) bindings[19], (MaterialTextView) bindings[28], (MaterialTextView) bindings[24], (MaterialTextView) bindings[23], (MaterialTextView) bindings[31], (TextView) bindings[8]);
        // Clears the tag on the nine views in slots 0 to 8, including the root layout, and leaves
        // the id-mapped views untouched.
        this.cardLanguage.setTag(null);
        this.cardSchool.setTag(null);
        this.cardOrganizations.setTag(null);
        this.cardPushGroups.setTag(null);
        this.buttonLogout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.textPrivacyTitle.setTag(null);
        this.textLegalLabel.setTag(null);
        this.textVersion.setTag(null);
        // Tags the root with this binding so the binding can be fetched back from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 64 requests the first full pass. Until setViewModel() runs, that pass
            // unregisters all four slots and writes null values to the cards, the button and the
            // two labels.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }
}
