package start

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branelor.app.main.activity.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.startup.InitializationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import stubs.StandInServer
import stubs.ssoCallbackUrl
import stubs.ssoLoginUrl
import stubs.ssoSignInUrl

/**
 * The app's start (README): the stand-in server with a seed (-Dsolonia.seed, default
 * stubs/seed.json), then the real application and MainActivity on Robolectric, its host. Prints the
 * texts the main screen shows and saves it as target/start/main_screen.png. Not part of the test
 * run; it asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    companion object {
        private val server = StandInServer.fromSeed(File(System.getProperty("solonia.seed") ?: "stubs/seed.json")).start()

        init {
            System.setProperty("solonia.school_url", server.schoolUrl)
            System.setProperty("solonia.rooms_url", server.roomsUrl)
            System.setProperty("solonia.sso.login_url", server.ssoLoginUrl)
            System.setProperty("solonia.sso.sign_in_url", server.ssoSignInUrl)
            System.setProperty("solonia.sso.callback_url", server.ssoCallbackUrl)
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // What a device does before the app's onCreate: the androidx startup provider.
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        // The badge service's setting points at the stand-in too.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("badges_url", server.badgesUrl).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Let the app's requests to the stand-in come back and the screen settle.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val root = activity.window.decorView
        println("== Main screen: visible texts ==")
        texts(root).forEach { println(it) }
        // Drawing needs the native graphics mode set on the class. The qualifiers give 411 x 891
        // dp at xxhdpi (3x), so about 1233 x 2673 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs does nothing when the folder already exists.
        val file = File("target/start/main_screen.png").apply { parentFile.mkdirs() }
        // PNG is lossless, so the quality of 100 is ignored for it.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screen saved to ${file.absolutePath} ==")
    }

    /**
     * Depth-first in child order. Views not shown are skipped along with their subtrees, and blank
     * texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
