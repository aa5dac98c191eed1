/*
 * Hosts the app's navigation host and switches it between a school side, built from the media and
 * main navigation graphs, and a rooms side, built from the rooms graph, driven by the drawer
 * switch. readIntentExtras turns the launch intent into two flags: openNotifications and
 * hasContentIntent. The switch listener and navigateToSection read those flags when they choose a
 * destination. observeViewModel links view-model streams to navigation, to the bottom-bar buttons
 * and to numbered MainActivityObserver instances. A separate overlay fragment can sit on top of
 * the navigation host; its tag is kept in the view model, and showFragment, popTopFragment and
 * onBackPressed share it.
 */
package com.branelor.app.main.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import app.api.config.ManagerFunctions
import app.badges.BadgesNotifier
import app.classmodel.ChatSummary
import app.clicks.ClickDispatcher
import com.branelor.solonia.R
import common.BaseActivity
import common.InnerBackNavigation
import common.EventObserver
import common.showSnackbar
import databinding.MainActivityBinding
import app.main.activity.MainActivityDestinationListener
import app.main.activity.MainActivityObserver
import app.main.activity.MainActivityViewModel
import rooms.RoomTab
import common.Resource
import common.isNotNullOrEmpty
import common.orFalse
import model.FeedType

class MainActivity : BaseActivity<MainActivityBinding>() {

    /**
     * Must be assigned before onDestroy runs, since onDestroy stops its subscription and a
     * lateinit read before assignment throws.
     */
    lateinit var badgesNotifier: BadgesNotifier

    lateinit var managerFunctions: ManagerFunctions

    /**
     * School-side destinations; in this class they are only copied into allFragmentIds.
     */
    private val primarySectionIds = listOf(
        R.id.homeFragment,
        R.id.combinedFeedFragment,
        R.id.liveFeedFragment,
        R.id.newsFragment,
        R.id.eventsFragment,
        R.id.athleticsFragment,
        R.id.staffFragment,
        R.id.diningFragment,
        R.id.formsV2Fragment,
        R.id.formsFragment,
        R.id.notificationsFragment,
        R.id.pagesFragment,
        R.id.documentsFragment
    )

    private val standaloneFragmentIds = listOf(
        R.id.loginFragment,
        R.id.emptyFragment,
        R.id.assignmentListFragment,
        R.id.messagesFragment,
        R.id.streams_fragment,
        R.id.classInfoFragment
    )

    /**
     * Primary ids first, then standalone ids: 13 plus 6 gives 19 entries, exposed as a mutable
     * field.
     */
    @JvmField
    val allFragmentIds = mutableListOf<Int>().apply {
        addAll(primarySectionIds)
        addAll(standaloneFragmentIds)
    }

    val viewModel by viewModels<MainActivityViewModel> { viewModelFactory }

    /**
     * The controller is looked up on first use, so it must not be read before the layout
     * containing main_nav_host is set.
     */
    private val navControllerLazy by lazy { findNavController(R.id.main_nav_host) }

    /**
     * One shared bundle passed to every navigate call in this class, so anything put in it travels
     * with each later navigation.
     */
    @JvmField
    val navArguments = Bundle()

    /**
     * Cleared by navigateToSection once it handles the notifications section in a graph that holds
     * that node.
     */
    @JvmField
    var openNotifications: Boolean = false

    @JvmField
    var hasContentIntent: Boolean = false

    override fun getLayoutId() = R.layout.main_activity

    override fun readIntentExtras() {
        // Example: content null, content_type "" and a section extra of 3 gives true; any
        // non-blank content gives false. A missing long extra defaults to 0, which also gives
        // false.
        openNotifications = intent.getStringExtra(CONTENT).isNullOrBlank() &&
            intent.getStringExtra(CONTENT_TYPE).isNullOrBlank() &&
            intent.getLongExtra(OPEN_NOTIFICATIONS_SECTION, 0L) > 0L
        // Both extras must be non-empty; content alone, without a type, leaves this false.
        hasContentIntent = intent.getStringExtra(CONTENT)
            .isNotNullOrEmpty() && intent.getStringExtra(CONTENT_TYPE).isNotNullOrEmpty()
    }

    @SuppressLint("HardwareIds")
    override fun observeViewModel() {
        // Clears the window's own background, so only the layout paints behind the content.
        window.setBackgroundDrawable(null)
        with(binding.startDrawer) {
            // isChecked true means the rooms side. The selection is written only when rooms are
            // enabled and the value actually differs, so repeated callbacks do not re-emit the
            // same state.
            setSwitchChangedListener { isChecked ->
                if (viewModel.roomsEnabled.value && viewModel._isRoomsSelected.value != isChecked) {
                    viewModel._isRoomsSelected.value = isChecked
                }
                // With rooms access, a content intent lands on the chat tab; without one,
                // on assignment work. A missing or non-success access state counts as no access
                // and sends the user to login.
                if (isChecked && viewModel.roomsAccess().getValue()?.data.orFalse() && hasContentIntent) {
                    // setGraph replaces the whole back stack with the rooms graph before the tab
                    // is chosen.
                    getNavController().setGraph(R.navigation.rooms_navigation_graph, null)
                    viewModel.setChatTab()
                } else if (isChecked && viewModel.roomsAccess().getValue()?.data.orFalse() && !hasContentIntent) {
                    getNavController().setGraph(R.navigation.rooms_navigation_graph, null)
                    viewModel.setAssignmentWorkTab()
                } else if (isChecked && !viewModel.roomsAccess().getValue()?.data.orFalse()) {
                    // Signed in from here, the user goes on to the tab a signed-in user gets.
                    viewModel.setAssignmentWorkTab()
                    navigateToClassSection(RoomTab.LOGIN)
                } else if (!isChecked) {
                    // A selected organization (id above 0) has its section reset to -1 and its
                    // user preferences requested again.
                    val organizations = viewModel.organizationRepository
                    if (organizations.selectedOrganization.value.id > 0) {
                        organizations.selectSection(-1L)
                        organizations.callUserPreferencesAPI(organizations.selectedOrganization.value.id)
                    }
                    // A section held by openPrimarySection wins; otherwise the current destination
                    // picks the school screen.
                    viewModel.openPrimarySection.value?.content?.let { section ->

                        navigateToSection(section.type)
                    } ?: run {
                        // Any graph other than the main one is replaced by the media graph before
                        // the destination is read.
                        if (getNavController().graph.id != R.id.main_navigation_graph) {
                            getNavController().setGraph(R.navigation.media_navigation_graph, null)
                        }
                        // Only these three destinations trigger navigation; the empty screen maps
                        // to HOME, and any other destination stays where it is.
                        when (getNavController().currentDestination?.id) {
                            R.id.combinedFeedFragment -> navigateToSection(FeedType.COMBINED_FEED)
                            R.id.homeFragment -> navigateToSection(FeedType.HOME)
                            R.id.emptyFragment -> navigateToSection(FeedType.HOME)
                            else -> {
                            }
                        }
                    }
                }
            }
        }

        // Each MainActivityObserver is handed this activity and a number; the number differs for
        // every stream observed here.
        viewModel.sidesKnown.observe(
            this@MainActivity,
            MainActivityObserver(this@MainActivity, 0)
        )

        getNavController().apply {
            addOnDestinationChangedListener(MainActivityDestinationListener(this@MainActivity))
        }
        // A sign-in goes on to the login graph's empty screen; the main screen then installs the side
        // the user is on. The school side opens as the switch opens it. The classroom side is
        // installed by the user state's success (MainActivityObserver case 2): an empty screen that
        // came after it is left.
        getNavController().addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.emptyFragment) binding.root.post {
                // The check runs again after the post, because the destination may have changed
                // before the posted block runs.
                if (getNavController().currentDestination?.id != R.id.emptyFragment) return@post
                // Invoking the switch callback with false runs the same school-side path as
                // turning the switch off.
                if (!viewModel.isRoomsSelected.value.orFalse()) binding.startDrawer.onSwitchChanged?.invoke(false)
                else if (viewModel.roomsAccess().value?.data.orFalse()) getNavController().popBackStack()
            }
        }

        with(viewModel) {
            bannerVisible.observe(
                this@MainActivity,
                MainActivityObserver(this@MainActivity, 5)
            )
            displayErrorSnackbar.observe(
                this@MainActivity,
                MainActivityObserver(this@MainActivity, 6)
            )
            // An EventObserver is used, so a section event delivered once is not replayed after a
            // configuration change.
            openPrimarySection.observe(this@MainActivity, EventObserver { section ->
                navigateToSection(section.type)
            })
            // A selected class's tab is honoured only when the rooms access has loaded successfully and
            // grants access; in every other case the user is sent to login.
            openSelectedClass.observe(this@MainActivity, EventObserver { classSectionMenu ->
                val openTab = when (val access = viewModel.roomsAccess().getValue()) {
                    is Resource.Success -> if (access.data.orFalse()) classSectionMenu.tab else null
                    else -> null
                }
                navigateToClassSection(openTab ?: RoomTab.LOGIN)
            })
            roomsTarget.observe(
                this@MainActivity,
                MainActivityObserver(this@MainActivity, 7)
            )
            roomsSelectionChanged.observe(
                this@MainActivity,
                MainActivityObserver(this@MainActivity, 8)
            )
            openProfileScreen.observe(
                this@MainActivity,
                MainActivityObserver(this@MainActivity, 9)
            )
            openClassSectionMenu.observe(
                this@MainActivity,
                MainActivityObserver(this@MainActivity, 10)
            )
            openFeedPages.observe(
                this@MainActivity,
                MainActivityObserver(this@MainActivity, 11)
            )
            openSchoolMenu.observe(
                this@MainActivity,
                MainActivityObserver(this@MainActivity, 12)
            )
            oneSideOnly.observe(
                this@MainActivity,
                MainActivityObserver(this@MainActivity, 1)
            )
        }
        // The dismiss view's clicks are passed to a ClickDispatcher built on this activity.
        binding.bottomSheetDismiss.setOnClickListener(ClickDispatcher(this))
        // The non-null assertion throws at setup if the layout has no profileButton.
        findViewById<View>(R.id.profileButton)!!.setOnClickListener { viewModel.openProfile() }
        // The schools menu opens from the organization switch text; the pages list and the sections
        // menu (school side), the class section menu and the classes menu (rooms side) from the
        // bottom bar.
        binding.organizationSwitchText.setOnClickListener { viewModel.showSchoolMenu() }
        // Each bottom-bar button is asserted to exist in navigationContainer; a missing one throws
        // here.
        val feedPagesButton = binding.navigationContainer.findViewById<View>(R.id.b_feed_pages)!!
        val sectionsButton = binding.navigationContainer.findViewById<View>(R.id.b_sections)!!
        val classSectionsButton = binding.navigationContainer.findViewById<View>(R.id.b_class_sections)!!
        val classesButton = binding.navigationContainer.findViewById<View>(R.id.b_classes)!!
        feedPagesButton.setOnClickListener { viewModel.showFeedPages() }
        classSectionsButton.setOnClickListener { viewModel.showClassSectionMenu() }
        // A picked section opens as the organization's sections do; a picked class on the current tab.
        sectionsButton.setOnClickListener { button ->
            val sections = viewModel.organizationRepository.selectedOrganization.value.sections
            // The menu is built at click time from the current organization's sections; each item
            // id is the section's index, so itemId maps back to sections[itemId].
            PopupMenu(this, button).apply {
                sections.forEachIndexed { index, section -> menu.add(0, index, index, section.name) }
                setOnMenuItemClickListener { viewModel.organizationRepository.selectSection(sections[it.itemId].id); true }
            }.show()
        }
        var classes = emptyList<ChatSummary>()
        // Holds the latest class list; it stays empty until classesLiveData first emits.
        viewModel.classesLiveData.observe(this) { classes = it }
        // The list is snapshotted per click, so the item ids keep matching the shown names even if
        // classes is replaced while the menu is open.
        classesButton.setOnClickListener { button ->
            val shownClasses = classes
            PopupMenu(this, button).apply {
                shownClasses.forEachIndexed { index, room -> menu.add(0, index, index, room.name) }
                setOnMenuItemClickListener { viewModel.selectClass(shownClasses[it.itemId].id); true }
            }.show()
        }
        // Example: rooms selected hides the feed pages and sections buttons and shows the class
        // sections and classes buttons; the reverse applies when it is not selected.
        viewModel.isRoomsSelected.observe(this) { roomsSelected ->
            feedPagesButton.isVisible = !roomsSelected
            sectionsButton.isVisible = !roomsSelected
            classSectionsButton.isVisible = roomsSelected
            classesButton.isVisible = roomsSelected
        }
        // The result of this stream decides rooms navigation elsewhere; the switch listener, the
        // openSelectedClass handler and openClassSection all read its current value.
        viewModel.roomsAccess()
            .observe(this@MainActivity, MainActivityObserver(this@MainActivity, 2))
        viewModel.termsOfUseState()
            .observe(this@MainActivity, MainActivityObserver(this@MainActivity, 3))
        viewModel.selectedOrganization.asLiveData()
            .observe(this@MainActivity, MainActivityObserver(this@MainActivity, 4))
    }

    override fun bindViewModel() {
        binding.mainViewModel = viewModel
    }

    fun getNavController() = navControllerLazy

    /**
     * Calling this pops back to the main graph immediately, as a side effect. The returned options
     * then pop that graph inclusively and launch single-top, so each navigate that uses it starts
     * from a cleared stack.
     */
    fun buildPopUpOptions(): NavOptions {
        getNavController().popBackStack(R.id.main_navigation_graph, false)
        return NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(R.id.main_navigation_graph, true)
            .build()
    }

    /**
     * Removes the overlay named by the stored tag and resets the tag to "". It returns true only
     * when such a fragment was found. The commit is asynchronous, so the removal happens after
     * this returns.
     */
    fun popTopFragment(): Boolean {
        supportFragmentManager.findFragmentByTag(viewModel.getTopFragmentTag().value)?.let {
            supportFragmentManager.beginTransaction().apply {
                remove(it)
                commit()
            }
            viewModel.setTopFragmentTag("")
            return true
        }

        return false
    }

    /**
     * Some types map to fragment ids, some to nested graph ids, and FORMSV2 to a global action id.
     * A null or unlisted type shows a snackbar and falls back to homeFragment.
     */
    private fun navigateToSection(sectionType: FeedType?) {
        val destinationId = when (sectionType) {
            FeedType.HOME -> R.id.homeFragment
            FeedType.COMBINED_FEED -> R.id.combinedFeedFragment
            FeedType.LIVE_FEED -> R.id.liveFeedFragment
            FeedType.NEWS -> R.id.news_nav_graph
            FeedType.EVENTS -> R.id.events_nav_graph
            FeedType.ATHLETICS -> R.id.athletics_nav_graph
            FeedType.STAFF -> R.id.staff_nav_graph
            FeedType.DINING -> R.id.dining_nav_graph
            FeedType.NOTIFICATIONS -> R.id.notifications_nav_graph
            FeedType.FORMS -> R.id.forms_nav_graph
            FeedType.FORMSV2 -> R.id.action_global_forms_v2_nav_graph
            FeedType.PAGES -> R.id.pages_nav_graph
            FeedType.DOCUMENTS -> R.id.documentsFragment
            else -> {
                binding.root.showSnackbar(getString(R.string.section_not_supported), true)
                R.id.homeFragment
            }
        }

        val currentGraph = getNavController().graph
        // The destination is checked against the current graph; when it is absent, the else branch
        // installs the media graph first.
        if (currentGraph.findNode(destinationId) != null) {
            // Navigation is skipped when already at the destination, or when there is no current
            // destination at all.
            if (getNavController().currentDestination?.let { it.id != destinationId } == true)
                getNavController().navigate(destinationId, navArguments, buildPopUpOptions())
            // The notifications flag is consumed only on this branch, not after the media graph
            // has been reinstalled.
            if (sectionType == FeedType.NOTIFICATIONS && openNotifications)
                openNotifications = false
        } else {
            getNavController().setGraph(R.navigation.media_navigation_graph, null)
            if (getNavController().currentDestination?.let { it.id != destinationId } == true) {
                getNavController().navigate(destinationId, navArguments, buildPopUpOptions())
            }
        }
        // Any open overlay is closed after every section change, whichever branch ran.
        popTopFragment()
    }

    /**
     * Unlike navigateToSection, there is no graph check here; the id must already exist in the
     * current graph. An unlisted tab shows a toast and targets streams_fragment.
     */
    private fun navigateToClassSection(tab: RoomTab) {
        val destinationId = when (tab) {
            RoomTab.CHAT -> R.id.messages_nav_graph
            RoomTab.CLASS_ASSIGNMENT_WORK -> R.id.assignments_list_nav_graph
            RoomTab.STREAM -> R.id.streams_nav_graph
            RoomTab.CLASS_INFO -> R.id.class_info_nav_graph
            RoomTab.LOGIN -> R.id.login_nav_graph
            else -> {
                Toast.makeText(
                    this,
                    getString(R.string.section_not_supported),
                    Toast.LENGTH_SHORT
                ).show()
                R.id.streams_fragment
            }
        }
        if (getNavController().currentDestination?.let { it.id != destinationId } == true)
            getNavController().navigate(
                destinationId,
                navArguments,
                buildPopUpOptions()
            )
    }

    /**
     * A section picked in the class section menu: its tab opens, behind the same access check as a
     * selected class (without access, the login), and the menu closes.
     */
    fun openClassSection(tab: RoomTab) {
        val access = viewModel.roomsAccess().getValue()
        // A loading or error resource, or a success holding false, all send the user to LOGIN.
        navigateToClassSection(if (access is Resource.Success && access.data.orFalse()) tab else RoomTab.LOGIN)
        popTopFragment()
    }

    /**
     * The tag is the class's simple name, so at most one instance of each fragment class is shown.
     * If one is already present, nothing changes, including the stored tag.
     */
    fun showFragment(newFragment: Fragment) {
        val newTag = newFragment::class.java.simpleName
        if (supportFragmentManager.findFragmentByTag(newTag) == null) {
            // The previous overlay is removed and the new one is added in the same transaction, so
            // only one overlay is tracked at a time.
            supportFragmentManager.beginTransaction().apply {
                viewModel.getTopFragmentTag().value?.let {
                    if (it.isNotEmpty()) {
                        supportFragmentManager.findFragmentByTag(viewModel.getTopFragmentTag().value)
                            ?.let { oldFragment -> remove(oldFragment) }
                    }
                }
                add(R.id.fl_main_activity_fragments_container, newFragment, newTag)
                commit()
            }

            viewModel.setTopFragmentTag(newTag)
        }
    }

    /**
     * The branches are tried in order and the first match wins, so moving one changes which back
     * action applies.
     */
    override fun onBackPressed() {
        // The last fragment attached to the navigation host's child manager is the one asked
        // whether it handles back itself.
        val fragment = supportFragmentManager.findFragmentById(R.id.main_nav_host)?.childFragmentManager?.fragments?.last()
        when {
            // Back from the terms of use screen logs the user out instead of leaving it.
            getNavController().currentDestination?.id == R.id.termsOfUseFragment -> viewModel.sessionManager.logoutUser()
            // Back from login on the rooms side is handed to startDrawer's click handling.
            getNavController().currentDestination?.id == R.id.loginFragment && viewModel.isRoomsSelected.value.orFalse() -> binding.startDrawer.performClick()
            (getNavController().currentDestination?.id == R.id.loginFragment
                    || getNavController().currentDestination?.id == R.id.streams_fragment)
                    && !viewModel.isRoomsSelected.value.orFalse() -> if (!popTopFragment()) finish()
            // Calling popTopFragment here removes an open overlay as a side effect; this branch is
            // reached only after the three above fail.
            popTopFragment() -> Unit
            // A fragment whose canNavigateBack returns false consumes the press.
            fragment is InnerBackNavigation && !fragment.canNavigateBack() -> Unit
            // At a root destination other than home, the combined feed or streams, back selects a
            // start section instead of leaving: home when the home feed is enabled, otherwise the
            // combined feed.
            getNavController().previousBackStackEntry == null && getNavController().currentDestination?.id != R.id.homeFragment
                    && getNavController().currentDestination?.id != R.id.combinedFeedFragment && getNavController().currentDestination?.id != R.id.streams_fragment -> {
                val organizations = viewModel.organizationRepository
                if (organizations.selectedOrganization.value.isHomeFeedEnabled) {
                    organizations.selectSection(
                        organizations.selectedOrganization.value.sections.first { it.type == FeedType.HOME }.id
                    )
                } else {
                    organizations.selectSection(
                        organizations.selectedOrganization.value.sections.first { it.type == FeedType.COMBINED_FEED }.id
                    )
                }
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * The badge subscription is stopped before the superclass teardown so it does not outlive the
     * activity.
     */
    override fun onDestroy() {
        badgesNotifier.subscription.stop()
        super.onDestroy()
    }

    /**
     * Intent extra keys read by readIntentExtras.
     */
    companion object {

        private const val CONTENT = "content"

        private const val CONTENT_TYPE = "content_type"

        private const val OPEN_NOTIFICATIONS_SECTION = "open_notifications_section"

    }
}
