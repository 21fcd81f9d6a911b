/*
 * Tests that the home tab's buttons open the right screens. With the examine flag set, a tile
 * starts its screen at once, with a "file" extra naming the list. Without the flag, a notice
 * dialog comes first and only its confirm button starts the screen. The two web buttons open
 * WebViews on backend pages that respond.
 */
package com.garnodex.zphfs

import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.garnodex.zphfs.ui.activity.file.DocumentActivity
import com.garnodex.zphfs.ui.activity.file.PhotoActivity
import com.garnodex.zphfs.ui.activity.file.VideoActivity
import com.garnodex.zphfs.ui.activity.home.EngineerH5Activity
import com.garnodex.zphfs.ui.activity.home.WebActivity
import com.garnodex.zphfs.utils.SaveUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TilesTest {

    /**
     * A null file means the intent must carry no "file" extra.
     */
    private fun assertOpens(intent: Intent?, screen: Class<*>, file: String? = null) {
        assertEquals(screen.name, intent!!.component!!.className)
        assertEquals(file, intent.getStringExtra("file"))
    }

    @Test
    fun withFlagTilesOpenTheirScreens() {
        // The flag is set before launch so that tile clicks skip the notice dialog.
        SaveUtil.setExamine(true)
        val home = launchHome()
        assertOpens(home.click(R.id.home_bt1), PhotoActivity::class.java, "qqimg")
        assertOpens(home.click(R.id.home_bt7), VideoActivity::class.java, "ddVideo")
        val intent = home.click(R.id.home_bt10)
        assertOpens(intent, DocumentActivity::class.java, "qqFile")
        // The document screen shows its extra as its only content.
        assertEquals("qqFile", (launch(DocumentActivity::class.java, intent).content() as TextView).text)
    }

    @Test
    fun withoutFlagTheNoticeDialogComesFirst() {
        val home = launchHome()
        // The test waits for the channel response to set the flag, then clears it, so a late
        // response cannot set it again mid-test.
        waitFor { SaveUtil.getExamine() }
        SaveUtil.setExamine(false)
        // Null means no screen was started because the dialog was shown instead.
        assertNull(home.click(R.id.home_bt7))
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("使用须知", dialog.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("继续使用", dialog.findViewById<Button>(R.id.bt_sus).text)
        // Confirming dismisses the dialog and then runs the listener, which starts the video
        // screen.
        dialog.findViewById<Button>(R.id.bt_sus).performClick()
        assertFalse(dialog.isShowing)
        assertOpens(shadowOf(home.activity).nextStartedActivity, VideoActivity::class.java, "ddVideo")

        assertNull(home.click(R.id.home_bt1))
        dialog = ShadowDialog.getLatestDialog()
        assertEquals("退出使用", dialog.findViewById<Button>(R.id.bt_cancel).text)
        // Cancel only dismisses the dialog, so no screen is started.
        dialog.findViewById<Button>(R.id.bt_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(home.activity).nextStartedActivity)
    }

    @Test
    fun webButtonsOpenTheBackendPages() {
        val home = launchHome()
        for ((id, screen, page) in listOf(Triple(R.id.home_bt12, WebActivity::class.java, "/web/all.html"),
                Triple(R.id.engineer, EngineerH5Activity::class.java, "/web/engineer.html"))) {
            val intent = home.click(id)
            assertOpens(intent, screen)
            // The loaded URL shows that the page address was built from the host the backend set
            // in ApiConfig.
            assertEquals(Backend.host + page, shadowOf(launch(screen, intent).content() as WebView).lastLoadedUrl)
            // A separate request shows that the backend actually serves each page with status 200.
            OkHttpClient().newCall(Request.Builder().url(Backend.host + page).build()).execute().use { assertEquals(200, it.code) }
        }
    }
}
