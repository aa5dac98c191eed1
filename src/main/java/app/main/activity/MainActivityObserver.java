/*
 * Handles each LiveData update the main activity observes through one Observer type, where the
 * integer kind chosen at construction selects the handler. Handlers read and change MainActivity's
 * binding, nav controller and view model. Kind 0 copies launch intent extras into the view model
 * and starts organization and profile flows or a rooms refresh. Kinds 2, 3 and 7 swap navigation
 * graphs or navigate, kinds 1, 4, 5 and 6 adjust views, kind 8 launches a device id update, and
 * kind 9, 10, 11 and default show fragments. Each handler casts data to its own expected type, so
 * an instance must be registered on LiveData of the matching type.
 */
package app.main.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.badges.BadgesNotifier;
import app.badges.InitSubscriptionContinuation;
import app.ui.ProfileFragment;
import app.ui.util.AppUtilsKt;
import app.ui.util.GotItDialog;

import common.BoolUtils;
import common.Resource;

import com.branelor.app.application.auto_subscribe.AutoSubscribeWorker;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.solonia.R;

import feed.FeedPage;

import feedpages.FeedPagesFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import menu.MenuFragment;

import organization.OrganizationFlowHandler;
import organization.OrganizationRepository;
import organization.OrganizationSource;

import profile.ProfileInfo;

// One observer class serves several sources of MainActivity; kind selects the handler.
public final class MainActivityObserver implements Observer {
    public final int kind;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object data) {
        // Dispatch is on the kind fixed at construction; every kind from 12 up falls through to
        // the default branch, so new handlers must take an unused case number below that.
        switch (this.kind) {
            case 0: {
                MainActivity activity = this.activity;
                // A value of any other type throws ClassCastException here, because the cast runs
                // before the null check.
                Boolean sidesKnownValue = (Boolean) data;
                // A null value (sides not yet known) is ignored entirely, so intent extras are not copied
                // into the view model until a real true or false arrives.
                if (sidesKnownValue != null) {
                    MainActivityViewModel viewModel = activity.getViewModel();
                    // A missing notifications extra yields 0, and missing content or content type
                    // extras become "", so the later length and hasText checks never see null.
                    long notificationsPageId = activity.getIntent().getLongExtra("open_notifications_section", 0L);
                    String content = activity.getIntent().getStringExtra("content");
                    if (content == null) {
                        content = "";
                    }
                    String contentType = activity.getIntent().getStringExtra("content_type");
                    if (contentType == null) {
                        contentType = "";
                    }
                    // These fields are written before the model is read back, so the content check
                    // below sees this intent's values rather than those of an earlier launch.
                    viewModel.notificationsPageId = notificationsPageId;
                    viewModel.content = content;
                    viewModel.contentType = contentType;
                    MainActivityViewModel model = activity.getViewModel();
                    boolean noContent = false;
                    // The org and profile flows start only when media is enabled and the launch intent
                    // carried neither content nor content type; an intent with content takes the
                    // rooms path instead.
                    if (model.mediaEnabled.getValue().booleanValue() && model.contentType.length() == 0 && model.content.length() == 0) {
                        noContent = true;
                    }
                    if (noContent) {
                        // Started once per view model: a later true (a new activity) finds them running.
                        if (model.organizationsFollowed) return;
                        model.organizationsFollowed = true;
                        OrganizationRepository organizationRepository = model.organizationRepository;
                        // flatMapLatest cancels the inner flow built by OrganizationFlowHandler
                        // each time the source emits, so only the newest organization's stream
                        // reaches OrganizationUpdateAction.
                        Flow organizations = FlowKt.flatMapLatest(new OrganizationSource(organizationRepository).flow, new OrganizationFlowHandler(organizationRepository));
                        OrganizationUpdateAction organizationAction = new OrganizationUpdateAction(model);
                        // Both collections run in viewModelScope, so they last until the view
                        // model is cleared rather than ending with the activity.
                        FlowKt.launchIn(FlowKt.onEach(organizations, organizationAction), ViewModelKt.getViewModelScope(model));
                        Flow<ProfileInfo> profiles = model.profileRepository.getProfileFlow();
                        ProfileUpdateAction profileAction = new ProfileUpdateAction(model);
                        FlowKt.launchIn(FlowKt.onEach(profiles, profileAction), ViewModelKt.getViewModelScope(model));
                    } else if (model._isRoomsSelected.getValue().booleanValue()) {
                        Resource<Boolean> userState = model.roomsAccess().getValue();
                        // A null resource or null data reads as false, so no user refresh or class
                        // work starts until rooms access is confirmed as true.
                        if (BoolUtils.orFalse(userState != null ? userState.getData() : null)) {
                            model.emitUserRefresh();
                            if (BoolUtils.hasText(model.contentType) && BoolUtils.hasText(model.content)) {
                                model.parseContent();
                            } else {
                                model.refreshClasses();
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                Boolean oneSideOnly = (Boolean) data;
                TextView textView = activity.getBinding().organizationSwitchText;
                // Unlike kind 0, a null value here throws rather than being skipped.
                Intrinsics.checkNotNullExpressionValue(oneSideOnly, "oneSideOnly");
                boolean bothSides = false;
                // The switch text is shown only when the value is false, that is, when both
                // sides are enabled; otherwise it is gone.
                if (!oneSideOnly.booleanValue()) {
                    bothSides = true;
                }
                textView.setVisibility(bothSides ? View.VISIBLE : View.GONE);
                return;
            }
            case 2: {
                MainActivity activity = this.activity;
                Resource resource = (Resource) data;
                // Loading keeps the default GONE, so the navigation container is hidden while the
                // resource loads and shown for every other result.
                int visibility = View.GONE;
                ViewGroup container = activity.getBinding().navigationContainer;
                if (resource instanceof Resource.Success) {
                    // On success the rooms graph is installed only when notifications are not
                    // being opened and rooms are selected; otherwise a pending content intent
                    // is replayed by clicking the organization header.
                    if (activity.openNotifications || !BoolUtils.orFalse(activity.getViewModel().isRoomsSelected().getValue())) {
                        if (activity.hasContentIntent) {
                            activity.getBinding().organizationHeader.performClick();
                        }
                    } else {
                        // Setting the graph resets navigation to the rooms graph's start
                        // destination before classes are refreshed.
                        activity.getNavController().setGraph(R.navigation.rooms_navigation_graph, null);
                        activity.getViewModel().refreshClasses();
                    }
                    BadgesNotifier badgesNotifier = activity.getBadgesNotifier();
                    // Badge subscription setup runs on the IO dispatcher inside the activity's
                    // lifecycle scope, so it is cancelled when the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new InitSubscriptionContinuation(badgesNotifier, null));
                    visibility = View.VISIBLE;
                } else if (!(resource instanceof Resource.ResourceLoading)) {
                    activity.getBadgesNotifier().getSubscription().stop();
                    Intrinsics.checkNotNullExpressionValue(resource, "it");
                    // A resource that is not an Error counts as code 0 and keeps the current
                    // graph; only code -1 switches to the login graph.
                    if ((resource instanceof Resource.Error ? ((Resource.Error) resource).code : 0) == -1) {
                        activity.getNavController().setGraph(R.navigation.login_nav_graph, null);
                    }
                    visibility = View.VISIBLE;
                }
                container.setVisibility(visibility);
                return;
            }
            case 3: {
                MainActivity activity = this.activity;
                Resource resource = (Resource) data;
                // Loading and errors whose code is not -1 fall through and do nothing; an error
                // with code -1 pops the back stack instead.
                if (resource instanceof Resource.Success) {
                    activity.getNavController().navigate(R.id.termsOfUseFragment, null, null, null);
                } else {
                    Intrinsics.checkNotNullExpressionValue(resource, "it");
                    if ((resource instanceof Resource.Error ? ((Resource.Error) resource).code : 0) == -1) {
                        activity.getNavController().popBackStack();
                    }
                }
                return;
            }
            case 4: {
                MainActivity activity = this.activity;
                FeedPage page = (FeedPage) data;
                activity.getBinding().organizationHeader.setOrganizationAlias(page.alias);
                return;
            }
            case 5: {
                MainActivity activity = this.activity;
                Boolean bannerVisibleValue = (Boolean) data;
                Intrinsics.checkNotNullExpressionValue(bannerVisibleValue, "it");
                if (bannerVisibleValue.booleanValue()) {
                    // The menu is marked open at once, while the container work is queued on the
                    // container's message queue and runs after this callback returns.
                    activity.getViewModel().getMutableMenuOpen().setValue(true);
                    activity.getBinding().menuContainer.post(new MainActivityRunnable(activity, 0));
                } else {
                    activity.getBinding().menuContainer.setVisibility(View.GONE);
                    activity.getBinding().menuContent.setVisibility(View.GONE);
                    // First-run work runs only when media is enabled and rooms are not selected; a null for either
                    // value reads as false.
                    if (BoolUtils.orFalse(activity.getViewModel().mediaEnabled.getValue()) && !BoolUtils.orFalse(activity.getViewModel()._isRoomsSelected.getValue())) {
                        // Both flags read false until stored, so every qualifying update enqueues
                        // a new one-time AutoSubscribeWorker request while the subscription flag
                        // is unset.
                        if (!activity.getViewModel().sharedPreferencesManager.preferences.getBoolean("subscribed_to_first_org_push_groups", false)) {
                            WorkManager.getInstance(activity).enqueue(new OneTimeWorkRequest.Builder(AutoSubscribeWorker.class).build());
                        }
                        if (!activity.getViewModel().sharedPreferencesManager.preferences.getBoolean("welcome_back_seen", false)) {
                            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                            GotItDialog.show(supportFragmentManager, R.string.welcome_back, R.string.we_ve_updated_the_look, new MarkWelcomeBackSeen(activity));
                        }
                    }
                }
                return;
            }
            case 6: {
                MainActivity activity = this.activity;
                Integer message = (Integer) data;
                View view = activity.getBinding().getRoot();
                Intrinsics.checkNotNullExpressionValue(view, "binding.root");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                // The Integer data is passed straight to the snackbar helper, and a null value
                // fails the check above first.
                AppUtilsKt.showStatusSnackbar(view, message, true);
                return;
            }
            case 7: {
                MainActivity activity = this.activity;
                ClassIdentity classIdentity = (ClassIdentity) data;
                // The graph is replaced only when it is not already the rooms graph, so an
                // existing rooms back stack survives repeated selections.
                if (activity.getNavController().getGraph().getId() != R.id.rooms_navigation_graph) {
                    activity.getNavController().setGraph(R.navigation.rooms_navigation_graph, null);
                }
                // A destinationId of 0 skips the final navigation. The chat thread case leaves it
                // at 0 because it has already navigated to the messages graph with the thread id
                // bundle.
                int destinationId = 0;
                if (classIdentity instanceof ClassIdentity.Stream) {
                    activity.getViewModel().selectClass(classIdentity.getClassId());
                    destinationId = R.id.streams_nav_graph;
                } else if (classIdentity instanceof ClassIdentity.Classwork) {
                    activity.getViewModel().selectClass(classIdentity.getClassId());
                    destinationId = R.id.assignments_list_nav_graph;
                } else if (classIdentity instanceof ClassIdentity.ChatThread) {
                    activity.getViewModel().selectClass(classIdentity.getClassId());
                    NavController navController = activity.getNavController();
                    Bundle chatThreadId = new Bundle();
                    chatThreadId.putString("chatThreadId", ((ClassIdentity.ChatThread) classIdentity).threadId);
                    navController.navigate(R.id.messages_nav_graph, chatThreadId, null, null);
                } else {
                    // Any other identity selects no class and targets streams_fragment directly.
                    destinationId = R.id.streams_fragment;
                }
                NavDestination currentDestination = activity.getNavController().getCurrentDestination();
                // Navigation is skipped when there is no current destination, when the target is
                // 0, or when the app is already there, so repeated events do not stack duplicate
                // entries.
                if (currentDestination != null && BoolUtils.isNotZero(destinationId) && currentDestination.getId() != destinationId) {
                    activity.getNavController().navigate(destinationId, activity.navArguments, activity.buildPopUpOptions(), null);
                }
                return;
            }
            case 8: {
                MainActivity activity = this.activity;
                String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
                // The secure android_id setting can be null, and the phone id update is launched
                // only when a value is present.
                if (androidId != null) {
                    MainActivityViewModel viewModel = activity.getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhoneUuidUpdateTask(viewModel, androidId));
                }
                return;
            }
            case 9: {
                MainActivity activity = this.activity;
                // These kinds ignore data and build a new fragment on every update.
                activity.showFragment(new ProfileFragment());
                return;
            }
            case 10: {
                MainActivity activity = this.activity;
                activity.showFragment(new ClassSectionMenuFragment());
                return;
            }
            case 11: {
                MainActivity activity = this.activity;
                // The data must be a FeedPage array; a different type throws ClassCastException.
                FeedPage[] items = (FeedPage[]) data;
                activity.showFragment(FeedPagesFragment.newInstance(items));
                return;
            }
            default: {
                MainActivity activity = this.activity;
                activity.showFragment(new MenuFragment());
                return;
            }
        }
    }
}
