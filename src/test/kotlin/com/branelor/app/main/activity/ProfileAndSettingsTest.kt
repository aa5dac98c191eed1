/*
 * Covers the profile overlay, the push-group switches, the welcome-back notice with
 * AutoSubscribeWorker, and two settings screens, all reached from MainActivity under Robolectric.
 * A StandInServer is started per test, and setup points the app at it through system properties
 * and shared preferences. signIn stores a token and user id, and openProfile waits for school 101
 * before tapping the profile button. Flags in the same preferences, welcome_back_seen and
 * AutoSubscribeWorker.SUBSCRIBED, decide whether the notice shows and whether the worker still has
 * work to do. Tests then check the bindings, the server's stored subscriptions and the WorkManager
 * state.
 */
package com.branelor.app.main.activity

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ui.ProfileFragment
import app.ui.util.GotItDialog
import com.branelor.app.application.auto_subscribe.AutoSubscribeWorker
import com.branelor.solonia.R
import com.google.android.material.switchmaterial.SwitchMaterial
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import host.startWorkManager
import stubs.StandInServer
import wardpicker.WardFilterDialog

/**
 * The profile overlay, the push-group settings, the welcome-back notice with the auto-subscribe
 * job, and the settings graph's other screens, from the main screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileAndSettingsTest {
    /**
     * A new server per test, so its stored subscriptions start empty each time.
     */
    private lateinit var server: StandInServer
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read opens the preferences of the current test's application.
     */
    private val preferences get() = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        server = StandInServer.fromSeed(File("stubs/seed.json")).start()
        System.setProperty("solonia.school_url", server.schoolUrl)
        System.setProperty("solonia.rooms_url", server.roomsUrl)
        preferences.edit().putString("badges_url", server.badgesUrl).commit()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone-42")
        startWorkManager(app)
    }

    @After
    fun stopServer() {
        runCatching { server.shutdown() }
    }

    /**
     * Writes the token and user id together in one commit; the user id appears in the subscription
     * keys the server stores.
     */
    private fun signIn(token: String, userId: String) =
        preferences.edit().putString("access_token", token).putString("user_id", userId).commit()

    /**
     * setup runs create, start and resume before the activity is returned.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Up to 100 turns of idling and 50 ms sleeps; an exception from the condition fails the test.
     */
    private fun until(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The profile is an overlay found by tag, not a nav destination, and its view exists only
     * after the fragment transaction has run.
     */
    private fun MainActivity.openProfile(): ProfileFragment {
        until { viewModel.organizationRepository.selectedOrganization.value.id == 101L }
        findViewById<View>(R.id.profileButton)!!.performClick()
        until { supportFragmentManager.findFragmentByTag("ProfileFragment")?.view != null }
        return supportFragmentManager.findFragmentByTag("ProfileFragment") as ProfileFragment
    }

    @Test
    fun theProfileShowsTheUsersSchoolsAndWardsAndSignsOut() {
        signIn("access-jordan", "2042")
        // With the notice marked as seen, no notice dialog opens over the profile in this test.
        preferences.edit().putBoolean("welcome_back_seen", true).commit()
        val profile = launch().openProfile()
        val binding = profile.binding
        // Waits for both the school count and the ward name, which load separately.
        until { binding.textOrganizationsCount.text == "2" && binding.textLegalLabel.text == "Sam Lin" }

        assertEquals("2", binding.textOrganizationsCount.text.toString())
        assertEquals("Version 3.8.0", binding.textVersion.text.toString())
        assertEquals(View.VISIBLE, binding.buttonLogout.visibility)
        assertEquals(View.VISIBLE, binding.cardPushGroups.visibility)
        // The guardian's first ward is selected; the picker lists both and takes another.
        assertEquals("Sam Lin", binding.textLegalLabel.text.toString())
        // The school card opens a WardFilterDialog as a child of the profile.
        binding.cardSchool.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = profile.childFragmentManager.fragments.filterIsInstance<WardFilterDialog>().single()
        val list = (picker.dialog as AlertDialog).listView
        assertEquals(2, list.adapter.count)
        // Picking position 1 selects the second ward, whose name then replaces the first in the
        // label.
        list.performItemClick(list.getChildAt(1), 1, list.adapter.getItemId(1))
        until { binding.textLegalLabel.text == "Riley Lin" }
        assertEquals("Riley Lin", binding.textLegalLabel.text.toString())

        binding.buttonLogout.performClick()
        until { binding.buttonLogout.visibility == View.GONE }
        assertEquals(View.GONE, binding.buttonLogout.visibility)
        // The default is the empty string, so this passes whether logout removed the token or
        // emptied it.
        assertEquals("", preferences.getString("access_token", ""))
    }

    @Test
    fun thePushGroupsCardListsTheSchoolsGroupsAndASwitchSubscribes() {
        signIn("access-avery", "2041")
        // SUBSCRIBED marks the auto-subscribe as already done, so the only subscription on the
        // server is the one the switch makes.
        preferences.edit().putBoolean("welcome_back_seen", true).putBoolean(AutoSubscribeWorker.SUBSCRIBED, true).commit()
        val activity = launch()
        val profile = activity.openProfile()
        profile.binding.cardPushGroups.performClick()
        until { activity.getNavController().currentDestination?.id == R.id.settingsFragment }
        assertEquals(R.id.settingsFragment, activity.getNavController().currentDestination?.id)
        // Reaching the settings closes the overlay.
        assertNull(activity.supportFragmentManager.findFragmentByTag("ProfileFragment"))

        // Every child of push_groups_list is cast to a switch. When the list is not on screen, the
        // result is empty rather than null.
        fun switches() = activity.findViewById<android.widget.LinearLayout>(R.id.push_groups_list)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) as SwitchMaterial } }.orEmpty()
        until { switches().size == 3 }
        assertEquals(listOf("school", "district", "athletics"), switches().map { it.text.toString() })
        assertTrue(switches().none { it.isChecked })

        switches()[1].performClick()
        // The key joins school 101, user id 2041 and the group's id, which is 302 for the second
        // switch. The switch has to turn checked as well.
        until { server.settings.subscriptions["101/2041/302"] == true && switches()[1].isChecked }
        assertEquals(mapOf("101/2041/302" to true), server.settings.subscriptions.toMap())
        // Switching off stores false for the key rather than removing it.
        switches()[1].performClick()
        until { server.settings.subscriptions["101/2041/302"] == false && !switches()[1].isChecked }
        assertEquals(false, server.settings.subscriptions["101/2041/302"])
        assertFalse(switches()[1].isChecked)
    }

    @Test
    fun afterTheSchoolLoadsTheWelcomeBackNoticeShowsOnceAndTheUserIsSubscribed() {
        signIn("access-avery", "2041")
        val activity = launch()
        // The notice and the subscription flag come from separate paths, so both are awaited.
        until {
            activity.supportFragmentManager.findFragmentByTag("GotItDialog") != null &&
                preferences.getBoolean(AutoSubscribeWorker.SUBSCRIBED, false)
        }
        // The automatic subscription turns on all three groups for user 2041 in school 101.
        assertEquals(
            mapOf("101/2041/301" to true, "101/2041/302" to true, "101/2041/303" to true),
            server.settings.subscriptions.toMap()
        )
        val notice = activity.supportFragmentManager.findFragmentByTag("GotItDialog") as GotItDialog
        (notice.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(preferences.getBoolean("welcome_back_seen", false))

        // A second launch with the same preferences: the flag now keeps the notice from showing.
        val again = launch()
        until { again.viewModel.organizationRepository.selectedOrganization.value.id == 101L }
        assertNull(again.supportFragmentManager.findFragmentByTag("GotItDialog"))
    }

    @Test
    fun aRefusedSubscriptionLeavesTheJobToBeRetried() {
        // No user id is known yet, so the server refuses the subscriptions.
        preferences.edit().putBoolean("welcome_back_seen", true).putBoolean(AutoSubscribeWorker.SUBSCRIBED, true).commit()
        // The flag is set for the launch so the app does not subscribe on its own.
        launch().openProfile()
        // Removing the flag afterwards gives the worker enqueued by hand something left to do.
        preferences.edit().remove(AutoSubscribeWorker.SUBSCRIBED).commit()
        // The request is built here so that its id can be used to follow its state.
        val request = OneTimeWorkRequest.Builder(AutoSubscribeWorker::class.java).build()
        val work = WorkManager.getInstance(app)
        work.enqueue(request)
        // At least one attempt has run and the work is ENQUEUED again, which means a retry is
        // pending rather than SUCCEEDED or FAILED.
        until { work.getWorkInfoById(request.id).get().runAttemptCount > 0 && work.getWorkInfoById(request.id).get().state == WorkInfo.State.ENQUEUED }

        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfoById(request.id).get().state)
        // The refused run leaves the flag unset and stores nothing on the server.
        assertFalse(preferences.getBoolean(AutoSubscribeWorker.SUBSCRIBED, false))
        assertTrue(server.settings.subscriptions.isEmpty())
    }

    @Test
    fun theSettingsGraphOpensItsDataSettingsAndPreferencesScreens() {
        // With the notice marked as seen, no dialog comes up over the profile.
        preferences.edit().putBoolean("welcome_back_seen", true).commit()
        val activity = launch()
        activity.openProfile().binding.cardPushGroups.performClick()
        until { activity.getNavController().currentDestination?.id == R.id.settingsFragment }

        // Each pair is a destination of the settings graph and the text its screen is expected to
        // show.
        for ((destination, title) in listOf(R.id.dataSettingsFragment to "Data settings", R.id.settingsPreferences to "Preferences")) {
            activity.getNavController().navigate(destination)
            shadowOf(Looper.getMainLooper()).idle()
            // The nav host's primary navigation fragment is the screen just navigated to.
            val screen = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.primaryNavigationFragment!!
            // The cast requires each of these screens' root view to be a TextView holding the
            // title.
            assertEquals(title, (screen.view as android.widget.TextView).text.toString())
        }
    }
}
