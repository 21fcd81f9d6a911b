package com.garnodex.zphfs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.garnodex.zphfs.ui.activity.home.Home1Fragment
import com.garnodex.zphfs.ui.activity.home.HomeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections
import kotlin.concurrent.thread

const val TOKEN = "token-13800000000"

/** The backend stand-in (stubs/backend.py) on a free port, with ApiConfig pointed at it. */
object Backend {
    val host: String
    /** The lines it printed: one a request. */
    val requests: MutableList<String> = Collections.synchronizedList(ArrayList())

    init {
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder("python3", "stubs/backend.py", "$port").redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        thread(isDaemon = true) { process.inputStream.bufferedReader().forEachLine { requests.add(it) } }
        host = "http://127.0.0.1:$port"
        System.setProperty("api.host", host)
        waitFor { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }
    }

    fun requested(path: String) = requests.toList().filter { it.contains(" $path ") }
}

/** Runs the main looper until [done], as the app's callbacks arrive from OkHttp's threads. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Opens [screen] with the backend up and its request log cleared. */
fun <T : Activity> launch(screen: Class<T>, intent: Intent? = null): T {
    Backend.requests.clear()
    return Robolectric.buildActivity(screen, intent).setup().get()
}

/** Starts the app as the launcher does and returns its home tab. */
fun launchHome() = launch(HomeActivity::class.java).fragmentManager.findFragmentById(android.R.id.content) as Home1Fragment

/** Clicks the view [id] of the home tab and returns the screen that it started, if any. */
fun Home1Fragment.click(id: Int): Intent? {
    view.findViewById<View>(id).performClick()
    return shadowOf(activity).nextStartedActivity
}

fun Activity.content(): View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
