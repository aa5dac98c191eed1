/*
 * Drives the notifications toolbar and pull-to-refresh from a NotificationsViewModel. The model's
 * currentPage and currentSection LiveData are registered as observed fields 0 and 1, so a change
 * in either sets its dirty bit through onFieldChange and requests a rebind. executeBindings then
 * writes the page name as the toolbar subtitle and the section name as the title. A swipe reaches
 * onRefresh through the callback object built in the constructor, which forwards it to the model's
 * refresh. Every read and write of the dirty bits happens under a lock on this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.RefreshCallback;

import feed.FeedPage;
import model.FeedSection;
import app.ui.util.BindingAdapters;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.functions.Function0;
import notifications.NotificationsViewModel;

public class NotificationsBinding_Impl extends NotificationsBinding implements RefreshCallback.Listener {

    // ids of views without binding expressions, mapped to their binding index
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // listeners

    public final Function0 mCallback;


    static {

        // Indices 3, 4 and 5 are the slots that the private constructor casts to the container,
        // the empty-results text and the list. Slots 0 to 2 are the root, toolbar and swipe
        // container, whose tags are cleared below.
        sViewsWithIds.put(com.branelor.solonia.R.id.cl_notifications_container, 3);

        sViewsWithIds.put(com.branelor.solonia.R.id.tv_empty_results, 4);

        sViewsWithIds.put(com.branelor.solonia.R.id.rv_notifications, 5);

    }


    public NotificationsBinding_Impl(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));

    }


    private NotificationsBinding_Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // The 2 is the number of observed LiveData fields, ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2

                , (ConstraintLayout) bindings[3]

                , (Toolbar) bindings[1]

                , (RecyclerView) bindings[5]

                , (SwipeRefreshLayout) bindings[2]

                , (MaterialTextView) bindings[4]

        );

        ((CoordinatorLayout) bindings[0]).setTag(null);

        this.toolbar.setTag(null);

        this.swipeRefresh.setTag(null);

        root.setTag(com.branelor.solonia.R.id.dataBinding, this);

        // Source id 1 is passed back to onRefresh, which does not read it.
        mCallback = new RefreshCallback(this, 1);

        synchronized (this) {

            // Only bit 0x8 is set, but both title masks, 0xd and 0xe, include 0x8. The first pass
            // therefore reads and registers both LiveData fields and also attaches the refresh
            // callback.
            mDirtyFlags = 0x8L;

        }

        requestRebind();

    }


    @Override

    public boolean hasPendingBindings() {

        synchronized (this) {

            if (mDirtyFlags != 0L) {

                return true;

            }

            return false;

        }

    }


    @Override

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {

            case 0:

                return onChangeViewModelCurrentPage((androidx.lifecycle.LiveData<FeedPage>) object, fieldId);

            case 1:

                return onChangeViewModelCurrentSection((androidx.lifecycle.LiveData<FeedSection>) object, fieldId);

        }

        return false;

    }


    private boolean onChangeViewModelCurrentPage(androidx.lifecycle.LiveData<FeedPage> ViewModelCurrentPage, int fieldId) {

        // Only fieldId 0 marks the page dirty and returns true; any other id returns false and
        // requests no rebind.
        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x1L;

            }

            return true;

        }

        return false;

    }


    private boolean onChangeViewModelCurrentSection(androidx.lifecycle.LiveData<FeedSection> ViewModelCurrentSection, int fieldId) {

        // The same rule applies here, with bit 0x2 for the section.
        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x2L;

            }

            return true;

        }

        return false;

    }


    /**
     * Unlike the assignment binding, the view model itself is not registered for changes, so only
     * setViewModel marks it dirty.
     */
    @Override

    public void invalidateAll() {

        synchronized (this) {

            mDirtyFlags = 0x8L;

        }

        requestRebind();

    }


    @Override

    public boolean setVariable(int variableId, Object variable) {

        if (variableId == 37) {

            setViewModel((NotificationsViewModel) variable);

            return true;

        }

        return false;

    }


    // the refresh callback: pull-to-refresh reloads the view model

    @Override

    public final void onRefresh(int sourceId) {

        // The model is read once into a local so that the null check and the call use the same
        // object; if no model is set, a swipe does nothing.
        NotificationsViewModel viewModel = mViewModel;

        if (viewModel != null) {

            viewModel.refresh();

        }

    }


    @Override

    public void setViewModel(NotificationsViewModel ViewModel) {

        this.mViewModel = ViewModel;

        synchronized (this) {

            // 0x4 lies in both 0xd and 0xe, so a new model refreshes both titles and moves both
            // LiveData registrations to the new model's fields.
            mDirtyFlags |= 0x4L;

        }

        notifyPropertyChanged(37);

        requestRebind();

    }


    @Override

    public void executeBindings() {

        long dirtyFlags;

        synchronized (this) {

            dirtyFlags = mDirtyFlags;

            // Flags are taken and cleared in one locked step, so a change arriving during the bind
            // sets new bits and causes another pass.
            mDirtyFlags = 0L;

        }

        androidx.lifecycle.LiveData<FeedPage> viewModelCurrentPage = null;

        androidx.lifecycle.LiveData<FeedSection> viewModelCurrentSection = null;

        java.lang.String viewModelCurrentSectionTitle = null;

        java.lang.String viewModelCurrentPageTitle = null;

        FeedSection viewModelCurrentSectionValue = null;

        FeedPage viewModelCurrentPageValue = null;

        NotificationsViewModel viewModel = mViewModel;


        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is the page bit, the model bit and the full bit; the section path uses 0xe
            // instead, so a page change alone leaves the title untouched.
            if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {

                    // read viewModel.currentPage

                    viewModelCurrentPage = viewModel.currentPage;

                }

                // The registration also runs with a null LiveData, so the observer on a previous
                // model's page is dropped when the model is cleared or replaced.
                updateLiveDataRegistration(0, viewModelCurrentPage);



                if (viewModelCurrentPage != null) {

                    viewModelCurrentPageValue = viewModelCurrentPage.getValue();

                }


                // A null at any link of the chain (model, LiveData or value) leaves the subtitle
                // null, which clears it.
                if (viewModelCurrentPageValue != null) {

                    // read viewModel.currentPage value's title

                    viewModelCurrentPageTitle = viewModelCurrentPageValue.getName();

                }

            }

            if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {

                    // read viewModel.currentSection

                    viewModelCurrentSection = viewModel.currentSection;

                }

                updateLiveDataRegistration(1, viewModelCurrentSection);



                if (viewModelCurrentSection != null) {

                    viewModelCurrentSectionValue = viewModelCurrentSection.getValue();

                }


                if (viewModelCurrentSectionValue != null) {

                    // read viewModel.currentSection value's title

                    viewModelCurrentSectionTitle = viewModelCurrentSectionValue.getName();

                }

            }

        }

        if ((dirtyFlags & 0xdL) != 0) {

            this.toolbar.setSubtitle(viewModelCurrentPageTitle);

        }

        if ((dirtyFlags & 0xeL) != 0) {

            this.toolbar.setTitle(viewModelCurrentSectionTitle);

        }

        if ((dirtyFlags & 0x8L) != 0) {

            // The callback is attached only when 0x8 is set, which happens in the constructor and
            // in invalidateAll; the callback object does not change after construction.
            BindingAdapters.setOnRefresh(this.swipeRefresh, mCallback);

        }

    }


    // dirty flag

    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentPage
        flag 1 (0x2L): viewModel.currentSection
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
