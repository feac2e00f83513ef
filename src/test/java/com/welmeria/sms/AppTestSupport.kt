package com.welmeria.sms

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubs.server.SchoolServer

/** The backend stand-in on the port of the app's base_url, fresh for each test. */
class ServerRule : ExternalResource() {
    lateinit var server: SchoolServer

    override fun before() {
        // Each test gets a new server instance on port 8089, and it is stopped after the test even
        // when the test fails.
        server = SchoolServer().start(8089)
    }

    override fun after() = server.stop()
}

/** Idles the main looper until [done]: Rx, Room and OkHttp finish on other threads. */
fun await(what: String, done: () -> Boolean) {
    // Allows 10 seconds. A condition that never comes true fails with the "timed out waiting for"
    // message instead of hanging the run.
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
        // Idling runs the work posted to the main thread. The sleep gives the background threads
        // time to post more.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The next activity [activity] started, once it has started one. */
fun nextStarted(activity: Activity): Intent {
    var next: Intent? = null
    // Robolectric's nextStartedActivity takes the intent off the queue, so it is kept in next on
    // the poll that finds it. Asking again would return the following start or null.
    await("an activity to start") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
    return next!!
}

/** The session store the app reads, on the test's application. */
fun sessionStore() = com.welmeria.data.store.DataStoreProvider().provideSessionPreferenceStore(
    com.welmeria.data.cache.CacheProvider().provideSessionPreferenceManager(org.robolectric.RuntimeEnvironment.getApplication())
)

/** Signs in through the sign-in screen, as a user does; the intent of the dashboard it opens. */
fun signInAs(mobileNumber: String, password: String): Intent {
    val signIn = org.robolectric.Robolectric.buildActivity(com.welmeria.sms.features.signin.SignInActivity::class.java).setup().get()
    signIn.findViewById<android.widget.EditText>(R.id.edtMobile).setText(mobileNumber)
    signIn.findViewById<android.widget.EditText>(R.id.edtPassword).setText(password)
    signIn.findViewById<android.view.View>(R.id.signInBtn).performClick()
    return nextStarted(signIn)
}

/** Signs in, taps [menu] on the dashboard and builds the screen it opens, which must be [screen], running [beforeOpen] just before. */
fun <T : Activity> openFromMenu(mobileNumber: String, password: String, menu: String, screen: Class<T>, beforeOpen: () -> Unit = {}): T {
    val dashboard = org.robolectric.Robolectric.buildActivity(
        com.welmeria.sms.features.dashboard.core.DashboardActivity::class.java, signInAs(mobileNumber, password)
    ).setup().get()
    clickRow(dashboard.findViewById(R.id.recyclerView), menu)
    val intent = nextStarted(dashboard)
    // Fails here if the menu opened some other screen, before any cast to [screen].
    org.junit.Assert.assertEquals(screen.name, intent.component?.className)
    // Runs after the intent is captured and before the screen is built, so it can change what the
    // screen's first load meets.
    beforeOpen()
    return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get()
}

/** Clicks the row of [recycler] that shows [text], scrolling down to it once the list shows it. */
fun clickRow(recycler: androidx.recyclerview.widget.RecyclerView, text: String) {
    var row: android.view.View? = null
    await("a row showing $text") {
        row = (0 until recycler.childCount).map { recycler.getChildAt(it) }.firstOrNull { child ->
            child.findViewsWithText(text)
        }
        // Scrolls half a list height on each poll until the row is attached. A row that never
        // appears ends in the timeout.
        if (row == null) recycler.scrollBy(0, recycler.height / 2)
        row != null
    }
    row!!.performClick()
}

/**
 * FIND_VIEWS_WITH_TEXT matches text that contains [text], ignoring case. The first matching row
 * wins, even if it shows a longer label.
 */
private fun android.view.View.findViewsWithText(text: String): Boolean =
    ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
