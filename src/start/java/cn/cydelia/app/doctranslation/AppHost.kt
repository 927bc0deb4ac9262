package cn.cydelia.app.doctranslation

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.navigation.findNavController
import cn.cydelia.app.doctranslation.ui.main.MainActivity
import cn.cydelia.app.doctranslation.ui.trans.TransService
import java.nio.file.Files
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import server.StandInServer

/**
 * The host's part of a start in Robolectric, done as Android does it: the Application from the
 * manifest is already made by Robolectric; external storage is laid out as on a device, the
 * storage permission is granted as a user grants it, TransService is bound with the binder its own
 * onBind returns, and MainActivity is started. The app reaches the stand-in server from stubs/
 * through the "baseUrl" setting.
 */
object AppHost {
    /**
     * One directory per process, so files written under it outlive each start() within the same
     * run.
     */
    private val storage by lazy { Files.createTempDirectory("storage") }

    val server: StandInServer by lazy {
        // Started once per process; baseUrl is set before anything in the app can read it.
        StandInServer().start().also { System.setProperty("baseUrl", it.baseUrl) }
    }

    /** Starts MainActivity and runs the main looper until the main screen shows. */
    fun start(): MainActivity {
        // Touching server starts it, so baseUrl is set before the activity or service sends a
        // request.
        server
        val app = RuntimeEnvironment.getApplication()
        // A device keeps an app's external cache under <storage>/Android/data/<package>/ and has a
        // Download folder in <storage>, which stays where it is from start to start.
        val appStorage = Files.createDirectories(storage.resolve("Android/data/${app.packageName}"))
        ShadowEnvironment.setExternalStorageDirectory(appStorage)
        Files.createDirectories(storage.resolve("Download"))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = Intent(app, TransService::class.java)
        val service = Robolectric.buildService(TransService::class.java, intent).create().get()
        // Without this, the app's bindService would not reach the service instance created above.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TransService::class.java), service.onBind(intent)
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Returns only once navigation has settled on mainFragment, or fails after the default 20
        // seconds.
        runUntil { activity.findNavController(R.id.fragment).currentDestination?.id == R.id.mainFragment }
        return activity
    }

    /** Runs the main looper, letting background work and the server answer, until [done]. */
    fun runUntil(timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // Checked after done(), so a condition met on the last pass still counts before the
            // deadline.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // The pause lets background threads and the server get on between passes of the main
            // looper.
            Thread.sleep(20)
        }
    }
}
