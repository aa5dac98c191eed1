/*
 * Calls the generated provision factories directly, with fixed-value providers. The checks cover
 * which value each module and index gives back, whether a scope is new on each call, and whether
 * the badges URL follows the stored preference.
 */
package app.injection

import alerts.AlertsModule
import android.app.Application
import app.api.config.Manager
import appinfo.ApplicationAPI
import badgesinjection.BadgesModule
import campus.CampusModule
import clockin.ClockInManager
import common.SharedPreferencesManager
import config.DefaultConfig
import core.ApplicationModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import management.ManagerModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class ProvisionFactoriesTest {
    private val manager = Manager()
    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * Wraps a fixed value in a javax.inject.Provider that returns it on every get.
     */
    private fun <T> of(value: T) = Provider { value }

    @Test
    fun managerValuesComeThroughTheManagerFunctions() {
        val module = ApplicationModule()
        // The index picks which provision the switch factory calls. Indexes 0, 2 and 3 read values
        // from the manager, and index 1 builds ApplicationAPI from a Retrofit.
        assertEquals("1021IA", ProvisionSwitchFactory(module, of(manager), 0).get())
        assertEquals(1213L, ProvisionSwitchFactory(module, of(manager), 2).get())
        assertEquals(-1, ProvisionSwitchFactory(module, of(manager), 3).get())
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
        assertTrue(ProvisionSwitchFactory(module, of(retrofit), 1).get() is ApplicationAPI)
        // The manager comes back as the same instance it was given.
        assertSame(manager, ApiProvisionFactory(ManagerModule(), of(manager)).get())
    }

    @Test
    fun applicationScopeIsNewAndActiveOnEachCall() {
        // Index 0 gives a CoroutineScope. Each get builds a new one, with an active Job, on
        // Dispatchers.IO.
        val factory = ModuleProvisionFactory(ApplicationModule(), 0)
        val first = factory.get() as CoroutineScope
        assertNotSame(first, factory.get())
        assertTrue(first.coroutineContext[Job]!!.isActive)
        assertSame(Dispatchers.IO, first.coroutineContext[kotlinx.coroutines.CoroutineDispatcher])
        assertEquals("3.8.0", ModuleProvisionFactory(ApplicationModule(), 1).get())
        // A factory built without an index gives the DefaultConfig object.
        assertSame(DefaultConfig, ModuleProvisionFactory(CampusModule()).get())
    }

    @Test
    fun badgesUrlIsTheStoredSettingOrTheDefault() {
        val preferences = SharedPreferencesManager(application)
        val factory = ApiProvisionFactory(BadgesModule(), of(preferences))
        // With no badges_url stored, the default URL is returned.
        assertEquals("https://badges-api.example/graphql", factory.get())
        // commit writes synchronously, and the same factory then returns the new value. This shows
        // the preference is read on each get.
        preferences.preferences.edit().putString("badges_url", "http://127.0.0.1:9/graphql").commit()
        assertEquals("http://127.0.0.1:9/graphql", factory.get())
        assertTrue(ApiProvisionFactory.forClockInManager(AlertsModule(), of(application)).get() is ClockInManager)
    }
}
