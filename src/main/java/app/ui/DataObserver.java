/*
 * Relays LiveData updates into screens and view models. Each update is cast and handed to one
 * target: most often a list or paged-list adapter, but also navigation, a phone call or web view,
 * badge counts filtered by class and type, filter updates over a range of positions, or a filter
 * picker's callbacks. The owner is kept for the observer's whole life. Branches that read
 * lateinit-style fields throw UninitializedPropertyAccessException when the field was never set,
 * so the owner must finish its setup before the first value arrives.
 */
package app.ui;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.ListAdapter;

import com.branelor.app.submit_assignment.SubmissionHistoryFragment;
import com.branelor.auth.login.ui.TermsOfUseFragment;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.media.forms_v2.ui.FormsV2ListFragment;
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment;
import com.branelor.rooms.messages.list.ui.MessagesListFragment;
import com.branelor.solonia.R;

import classes.ClassesFragment;
import classes.BaseDialogFragment;

import app.ui.util.NavigationEvent;
import app.ui.util.BaseBindingFragment;
import app.ui.util.Event;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.Resource;
import app.settings.pushgroups.SettingsViewModel;
import app.streams.StreamsViewModel;
import members.MembersAdapter;
import assignments.ui.AssignmentsListViewModel;
import filters.FiltersViewModel;
import app.settings.pushgroups.ProfileViewModel;
import filtersheet.FilterFragment;
import app.di.providers.FilterItem;
import app.realtime.BadgeType;
import app.realtime.BadgeCount;
import classinfo.ClassInfoState;
import profile.ProfileInfo;
import staff.ProgressHelper;
import permissions.PermissionsManager;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One observer class serves many screens and view models. The constructor used sets the kind, and
 * the kind picks the branch in onChanged. Each branch casts owner and the incoming value to the
 * types that branch expects, so a value of the wrong type throws ClassCastException.
 */
public final class DataObserver implements Observer {

    /**
     * Fixed at construction and always in 0 to 18. Kind 18 has no case of its own and reaches the
     * default branch.
     */
    private final int kind;

    /**
     * The object the chosen branch acts on. Each constructor pairs it with its kind, so the cast
     * in that branch matches.
     */
    private final Object owner;

    /**
     * Kinds follow constructor order, from 0 for the profile fragment to 18 for the filter
     * fragment.
     */
    public DataObserver(ProfileFragment profileFragment) {
        this.kind = 0;
        this.owner = profileFragment;
    }

    public DataObserver(ClassesFragment classesFragment) {
        this.kind = 1;
        this.owner = classesFragment;
    }

    public DataObserver(BaseDialogFragment baseDialogFragment) {
        this.kind = 2;
        this.owner = baseDialogFragment;
    }

    public DataObserver(SubmissionHistoryFragment submissionHistoryFragment) {
        this.kind = 3;
        this.owner = submissionHistoryFragment;
    }

    public DataObserver(AssignmentsListViewModel assignmentsListViewModel) {
        this.kind = 4;
        this.owner = assignmentsListViewModel;
    }

    public DataObserver(TermsOfUseFragment termsOfUseFragment) {
        this.kind = 5;
        this.owner = termsOfUseFragment;
    }

    public DataObserver(FiltersViewModel filtersViewModel) {
        this.kind = 6;
        this.owner = filtersViewModel;
    }

    public DataObserver(ClassSectionMenuFragment classSectionMenuFragment) {
        this.kind = 7;
        this.owner = classSectionMenuFragment;
    }

    public DataObserver(BaseBindingFragment baseBindingFragment) {
        this.kind = 8;
        this.owner = baseBindingFragment;
    }

    public DataObserver(SettingsViewModel settingsViewModel) {
        this.kind = 9;
        this.owner = settingsViewModel;
    }

    public DataObserver(FormsV2ListFragment formsV2ListFragment) {
        this.kind = 10;
        this.owner = formsV2ListFragment;
    }

    public DataObserver(ProfileViewModel profileViewModel) {
        this.kind = 11;
        this.owner = profileViewModel;
    }

    public DataObserver(StaffDetailBottomSheet staffDetailBottomSheet) {
        this.kind = 12;
        this.owner = staffDetailBottomSheet;
    }

    public DataObserver(ClassInfoFragment classInfoFragment) {
        this.kind = 13;
        this.owner = classInfoFragment;
    }

    public DataObserver(MessagesThreadAttachmentsFragment messagesThreadAttachmentsFragment) {
        this.kind = 14;
        this.owner = messagesThreadAttachmentsFragment;
    }

    public DataObserver(MembersAdapter membersAdapter) {
        this.kind = 15;
        this.owner = membersAdapter;
    }

    public DataObserver(MessagesListFragment messagesListFragment) {
        this.kind = 16;
        this.owner = messagesListFragment;
    }

    public DataObserver(StreamsViewModel streamsViewModel) {
        this.kind = 17;
        this.owner = streamsViewModel;
    }

    public DataObserver(FilterFragment filterFragment) {
        this.kind = 18;
        this.owner = filterFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                // Hands the whole list to the adapter, which diffs it against the list it shows
                // now. A null list clears the adapter.
                ProfileFragment profileFragment = (ProfileFragment) this.owner;
                List list = (List) obj;
                ListAdapter listAdapter = profileFragment.adapter;
                if (listAdapter != null) {
                    listAdapter.submitList(list);
                    return;
                } else {
                    // Throws UninitializedPropertyAccessException naming the field, so the throw
                    // null after it is never reached. The same pattern recurs in the later adapter
                    // branches.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            case 1: {

                ClassesFragment classesFragment = (ClassesFragment) this.owner;
                List list = (List) obj;


                // postValue hands the list to the main thread. If several lists arrive before that
                // runs, only the last one is delivered.
                classesFragment.items.postValue(list);

                return;
            }
            case 2: {
                BaseDialogFragment baseDialogFragment = (BaseDialogFragment) this.owner;
                List list = (List) obj;
                ListAdapter listAdapter = baseDialogFragment.adapter;
                if (listAdapter != null) {
                    listAdapter.submitList(list);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            case 3: {
                SubmissionHistoryFragment submissionHistoryFragment = (SubmissionHistoryFragment) this.owner;
                List list = (List) obj;
                ListAdapter listAdapter = submissionHistoryFragment.adapter;
                if (listAdapter != null) {
                    listAdapter.submitList(list);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            case 4: {
                AssignmentsListViewModel assignmentsListViewModel = (AssignmentsListViewModel) this.owner;
                BadgeCount messageEvent = (BadgeCount) obj;
                // The badge is kept only if it belongs to the selected class and is a classwork
                // badge; any other badge is dropped. The check assumes a class is selected,
                // because a null selected value makes getId throw NullPointerException.
                if (messageEvent != null && Intrinsics.areEqual(messageEvent.classId, assignmentsListViewModel.classesRepository.getSelectedClass().getValue().getId()) && messageEvent.type == BadgeType.CLASSWORK) {
                    // postValue lets this write come from any thread, with delivery on the main
                    // thread.
                    assignmentsListViewModel.mutableBadgeCount.postValue(messageEvent);
                    return;
                }
                return;
            }
            case 5: {
                TermsOfUseFragment termsOfUseFragment = (TermsOfUseFragment) this.owner;
                String terms = (String) obj;
                // Parses the terms HTML as a full document with error tracking off, so it can be
                // edited before display. A null string makes the parser throw.
                Document document = Jsoup.parse(terms);
                // Appends a max-width rule to every style element in the head.
                for (Element styleElement : document.head().getElementsByTag("style")) {
                    // append adds the rule after the existing content of each style element. If
                    // the head has no style element, nothing is added.
                    styleElement.append("body{max-width:95%}");
                }
                // Drops the "c20" class from the body.
                // Splits the class attribute on whitespace. The set keeps first-seen order and
                // removes duplicates. The empty entry from an empty attribute is removed along
                // with "c20".
                // If no classes remain, the class attribute is removed entirely instead of being
                // left as an empty string. Example: "c20" removes the attribute, while "a c20 a"
                // becomes "a".
                document.body().removeClass("c20");
                // Serializes the edited document, head and body, back to HTML.
                String html = document.html();
                Intrinsics.checkNotNullExpressionValue(html, "html.html()");
                byte[] bytes = html.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                // The page is passed as Base64 so that characters such as '#' or '%' in the HTML
                // are not read as URL syntax by loadData. The NO_PADDING flag leaves off the
                // trailing '=' characters.
                String encoded = Base64.encodeToString(bytes, Base64.NO_PADDING);
                // The MIME type names UTF-8 to match the bytes encoded above.
                termsOfUseFragment.getBinding().webView.loadData(encoded, "text/html; charset=utf-8", "base64");
                return;
            }
            case 6: {
                FiltersViewModel filtersViewModel = (FiltersViewModel) this.owner;
                List<FilterItem> filterItems = (List<FilterItem>) obj;
                // Both ends must be set. If either live data holds null, the filters are left as
                // they are.
                Integer start = filtersViewModel.rangeStart.getValue();
                if (start != null) {
                    Integer end = filtersViewModel.rangeEnd.getValue();
                    if (end != null) {
                        // IntRange includes both ends. For example, start 2 and end 4 update
                        // positions 2, 3 and 4, while start 5 and end 3 make an empty range and
                        // update nothing.
                        IntRange range = new IntRange(start.intValue(), end.intValue());
                        Iterator<Integer> it = range.iterator();
                        while (it.hasNext()) {
                            int nextInt = ((IntIterator) it).nextInt();
                            // Because this check sits inside the loop, a null filter list throws
                            // only when the range is non-empty.
                            Intrinsics.checkNotNullExpressionValue(filterItems, "filters");
                            // Every position is updated with the same full list of filter items.
                            FiltersViewModel.updateFilter(filtersViewModel, nextInt, filterItems);
                        }
                    }
                }
                return;
            }
            case 7: {
                ClassSectionMenuFragment classSectionMenuFragment = (ClassSectionMenuFragment) this.owner;
                List list = (List) obj;
                ListAdapter listAdapter = classSectionMenuFragment.adapter;
                if (listAdapter != null) {
                    listAdapter.submitList(list);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            case 8: {
                BaseBindingFragment baseBindingFragment = (BaseBindingFragment) this.owner;
                Event event = (Event) obj;
                if (event != null) {
                    // A null event or null content is ignored. Content of any type other than
                    // NavigationEvent throws ClassCastException.
                    NavigationEvent navigationEvent = (NavigationEvent) event.getContent();
                    if (navigationEvent != null) {
                        if (navigationEvent instanceof NavigationEvent.Navigate) {
                            NavController navController = NavHostFragment.findNavController(baseBindingFragment);
                            NavDirections directions = ((NavigationEvent.Navigate) navigationEvent).directions;
                            // Navigates by the action id and argument bundle taken from the
                            // directions, with no navigation options and empty navigator extras.
                            navController.navigate(directions.getActionId(), directions.getArguments(), null, new FragmentNavigator.Extras.Builder().build());
                            return;
                        } else if (navigationEvent instanceof NavigationEvent.Back) {
                            // Back pops the top destination. Other event subtypes fall through and
                            // are ignored.
                            NavHostFragment.findNavController(baseBindingFragment).popBackStack();
                            return;
                        } else {
                            return;
                        }
                    }
                }
                return;
            }
            case 9: {
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.owner;
                Resource resource = (Resource) obj;
                // Only successful results reach the view model. Every other subtype is dropped, so
                // result keeps its previous value.
                if (resource instanceof Resource.Success) {
                    ((MutableLiveData) settingsViewModel.result).setValue(resource.getData());
                    return;
                }
                return;
            }
            case 10: {
                FormsV2ListFragment formsV2ListFragment = (FormsV2ListFragment) this.owner;
                PagedList pagingData = (PagedList) obj;
                PagedListAdapter pagingAdapter = formsV2ListFragment.adapter;
                if (pagingAdapter != null) {
                    // Replaces the adapter's paged list with the new one.
                    pagingAdapter.submitList(pagingData);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            case 11: {
                ProfileViewModel profileViewModel = (ProfileViewModel) this.owner;
                ProfileInfo profileInfo = (ProfileInfo) obj;
                // A null profile posts null and clears the stored id. Otherwise the numeric id is
                // boxed as a Long.
                profileViewModel.profileId.postValue(profileInfo != null ? Long.valueOf(profileInfo.id) : null);
                return;
            }
            case 12: {
                StaffDetailBottomSheet staffDetailBottomSheet = (StaffDetailBottomSheet) this.owner;
                Intent intent = (Intent) obj;
                if (intent != null) {
                    // A call intent needs the CALL_PHONE runtime permission before it can be
                    // started.
                    if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.CALL")) {
                        PermissionsManager permissionsManager = staffDetailBottomSheet.permissionsManager;
                        if (permissionsManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionsManager");
                            throw null;
                        }
                        if (permissionsManager.hasPermission(staffDetailBottomSheet.requireContext(), "android.permission.CALL_PHONE")) {
                            // With permission granted, the call starts and the progress indicator
                            // is hidden.
                            staffDetailBottomSheet.startActivity(intent);
                            staffDetailBottomSheet.getProgressHelper().hide(null);
                            return;
                        }
                        PermissionsManager permissionsManager2 = staffDetailBottomSheet.permissionsManager;
                        if (permissionsManager2 != null) {
                            // Without permission, the request is made under code 154. The method
                            // then returns with the call not started and the progress indicator
                            // still shown.
                            permissionsManager2.requestPermission(staffDetailBottomSheet, 154, "android.permission.CALL_PHONE");
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionsManager");
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.VIEW")) {
                        NavController navController = NavHostFragment.findNavController(staffDetailBottomSheet);
                        // A view intent is not started. Its "url" extra, or an empty string when
                        // the extra is missing, opens the in-app web view graph with an empty
                        // title.
                        String url = intent.getStringExtra("url");
                        if (url == null) {
                            url = "";
                        }
                        navController.navigate(R.id.webview_fragment_nav_graph, BundleKt.bundleOf(new Pair<>("url", url), new Pair<>("title", "")), null, null);
                    } else {
                        // Any other action is started as is, which throws
                        // ActivityNotFoundException if no activity can handle it.
                        staffDetailBottomSheet.startActivity(intent);
                    }
                    // Reached after the view path and the other-action path, so the progress
                    // indicator is hidden for both.
                    staffDetailBottomSheet.getProgressHelper().hide(null);
                    return;
                }
                // A null intent does nothing.
                return;
            }
            case 13: {
                ClassInfoFragment classInfoFragment = (ClassInfoFragment) this.owner;
                ClassInfoState classInfoState = (ClassInfoState) obj;
                ListAdapter listAdapter = classInfoFragment.adapter;
                if (listAdapter != null) {
                    // Only the state's items reach the adapter. A null state throws
                    // NullPointerException here.
                    listAdapter.submitList(classInfoState.items);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            case 14: {
                MessagesThreadAttachmentsFragment messagesThreadAttachmentsFragment = (MessagesThreadAttachmentsFragment) this.owner;
                PagedList pagingData = (PagedList) obj;
                // The adapter is used directly, so an unset adapter throws NullPointerException
                // rather than UninitializedPropertyAccessException.
                messagesThreadAttachmentsFragment.adapter.submitList(pagingData);
                return;
            }
            case 15: {
                MembersAdapter membersAdapter = (MembersAdapter) this.owner;
                List list = (List) obj;
                // The captured object is the adapter itself, checked under the name "$adapter".
                membersAdapter.submitList(list);
                return;
            }
            case 16: {
                MessagesListFragment messagesListFragment = (MessagesListFragment) this.owner;
                PagedList pagingData = (PagedList) obj;
                PagedListAdapter pagingAdapter = messagesListFragment.adapter;
                if (pagingAdapter != null) {
                    pagingAdapter.submitList(pagingData);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            case 17: {
                StreamsViewModel streamsViewModel = (StreamsViewModel) this.owner;
                BadgeCount messageEvent = (BadgeCount) obj;
                // Applies the same filter as the classwork branch, but keeps stream badges and
                // sends them to the stream view model's badge count.
                if (messageEvent != null && Intrinsics.areEqual(messageEvent.classId, streamsViewModel.classesRepository.getSelectedClass().getValue().getId()) && messageEvent.type == BadgeType.STREAM) {
                    streamsViewModel.mutableBadgeCount.postValue(messageEvent);
                    return;
                }
                return;
            }
            default: {
                FilterFragment filterFragment = (FilterFragment) this.owner;
                List list = (List) obj;
                // A null list throws here, before any callback runs.
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // A multi-selection picker sends a non-empty choice to the multi-selection callback
                // alone.
                if (!filterFragment.getSingleSelection() && !list.isEmpty()) {
                    // Example: ["a", "b"] in multi mode goes to the multi-selection callback as a
                    // new list, then the picker closes and no other callback runs.
                    filterFragment.getOnMultiSelection().invoke(new ArrayList(list));
                    filterFragment.dismiss();
                    return;
                }
                // A non-empty list sends its first item to the single-selection callback. An empty
                // list runs the no-filter hook and calls dismiss right away.
                if (!list.isEmpty()) {
                    Function1 callback = filterFragment.onSingleSelection;
                    if (callback != null) {
                        // Example: ["a", "b"] in single mode passes "a", and the remaining items
                        // are ignored.
                        callback.invoke(CollectionsKt.first(list));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("onSingleSelection");
                        throw null;
                    }
                } else {
                    Function0 hook = filterFragment.onNoFilterSelected;
                    if (hook != null) {
                        hook.invoke();
                        filterFragment.dismiss();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("onNoFilterSelected");
                        throw null;
                    }
                }
                // A single-selection picker's non-empty choice ends with its single callback.
                if (filterFragment.getSingleSelection() && !list.isEmpty()) {
                    filterFragment.dismiss();
                    return;
                }
                // An empty choice also goes to the multi-selection callback, so dismiss
                // can run twice when the list is empty. A null callback throws even after the
                // single or empty path has already run.
                Function1 multiSelection = filterFragment.onMultiSelection;
                if (multiSelection == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onMultiSelection");
                    throw null;
                }
                // collectionSizeOrDefault returns the list's size here because a List is a
                // Collection, so the copy gets exactly that capacity. The default of 10 applies
                // only to iterables that are not collections.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next());
                }
                // Example: an empty list in either mode first runs onNoFilterSelected, then
                // reaches this callback with an empty list.
                multiSelection.invoke(arrayList);
                filterFragment.dismiss();
                return;
            }
        }
    }
}
