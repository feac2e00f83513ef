/*
 * Drives the app's start screens under Robolectric against the test server. The launcher test
 * draws the splash screen to a PNG; native graphics mode and the fixed 360x640 dp xhdpi qualifiers
 * give it a real, sized picture. The launcher test then expects the sign-in screen. The sign-in
 * test goes through three stages in order: empty fields, a wrong password, then the right one.
 * After the right password, it reads back the session stored from the server's login reply. The
 * other two tests first write a session to the store and then start the splash screen, which picks
 * sign-in or the dashboard from it.
 */
package com.welmeria.sms.features

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.SessionEntity
import com.welmeria.sms.R
import com.welmeria.sms.ServerRule
import com.welmeria.sms.await
import com.welmeria.sms.features.dashboard.core.DashboardActivity
import com.welmeria.sms.features.signin.SignInActivity
import com.welmeria.sms.features.splash.SplashActivity
import com.welmeria.sms.nextStarted
import com.welmeria.sms.sessionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The launcher reads the stored session and signs the user in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    @get:Rule
    val server = ServerRule()

    /** What README's launch command runs: the launcher activity, its screenshot, then sign-in. */
    @Test
    fun launcherOpensSignIn() {
        // The launch intent is the one the manifest marks as the launcher for this package; the
        // non-null assertion fails the test if none is declared.
        val launch = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("com.welmeria.sms")!!
        // setup() takes the activity through create, start, resume and making it visible, so its
        // decor view has been laid out and has a size to draw.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The view is drawn before the next screen is checked, so the picture shows the splash
        // screen itself.
        screenshot(splash.window.decorView.rootView, File("target/screens/launcher.png"))
        assertEquals(SignInActivity::class.java.name, nextStarted(splash).component?.className)
    }

    @Test
    fun signInChecksTheFieldsAndStoresTheSession() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val mobile = signIn.findViewById<TextInputEditText>(R.id.edtMobile)
        val password = signIn.findViewById<TextInputEditText>(R.id.edtPassword)
        // With both fields empty, the click should only set the error texts on the two input
        // layouts.
        signIn.findViewById<android.view.View>(R.id.signInBtn).performClick()
        assertEquals("Mobile number could not be empty.", signIn.findViewById<TextInputLayout>(R.id.mobileTIL).error)
        assertEquals("Password could not be empty.", signIn.findViewById<TextInputLayout>(R.id.passwordTIL).error)

        mobile.setText("9800000002")
        password.setText("wrong")
        signIn.findViewById<android.view.View>(R.id.signInBtn).performClick()
        // The server's login matches mobile_no and password together, so a wrong password gets a
        // 401 reply. The dialog is expected to show the app's own bad-credentials message, not the
        // server's text.
        await("the bad-credentials dialog") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogContent)?.text == Constant.Message.BAD_CREDENTIALS.message
        }

        password.setText("teacher123")
        signIn.findViewById<android.view.View>(R.id.signInBtn).performClick()
        // The server's login reply carries the token, username (the mobile number), user_type,
        // school_id and user_id, and the stored session is expected to hold those last four.
        assertEquals(DashboardActivity::class.java.name, nextStarted(signIn).component?.className)
        val session = sessionStore().getSingular("SESSION_CACHE").blockingGet()
        assertEquals(listOf("9800000002", "teacher", 1L, 2L), listOf(session.username, session.userType, session.schoolId, session.userId))
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(listOf("general", "1_student_notice", "1_event", "1_teacher_notice")))
    }

    @Test
    fun expiredSessionAsksToSignInAgainWithTheUserName() {
        // blockingAwait finishes the write before the splash screen starts and reads the store.
        // This session is built with true as its third argument.
        sessionStore().storeSingular(SessionEntity("old.token", "9800000001", true)).blockingAwait()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The sign-in screen is built from the very intent the splash screen started, so any
        // extras it carries reach the screen under test.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, nextStarted(splash)).setup().get()
        assertEquals("9800000001", signIn.findViewById<TextInputEditText>(R.id.edtMobile).text.toString())
    }

    @Test
    fun liveSessionOpensTheDashboard() {
        // This session carries a user type and both ids (school 1, user 1), unlike the one in the
        // test above.
        sessionStore().storeSingular(SessionEntity("token", "9800000001", false, "student", 1, 1)).blockingAwait()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(DashboardActivity::class.java.name, nextStarted(splash).component?.className)
    }

    private fun screenshot(view: android.view.View, out: File) {
        // The bitmap takes the laid-out size of the view; the qualifiers set a 360x640 dp screen
        // at xhdpi, two pixels per dp, which is 720x1280 px.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Creates target/screens if it is missing, and does nothing when it already exists.
        out.parentFile.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
