/*
 * Robolectric tests of the home tab against the local test backend. With a saved token, the tab
 * loads the avatar, the channel flag and the scrolling notices. Without a token, no notice request
 * goes out. With the backend down, the avatar and flag stay unset. A tile click posts one
 * statistics record.
 */
package com.garnodex.zphfs

import android.widget.TextView
import com.garnodex.zphfs.ui.activity.home.Home1Fragment
import com.garnodex.zphfs.ui.activity.home.HomeActivity
import com.garnodex.zphfs.utils.SaveUtil
import com.paradoxie.autoscrolltextview.VerticalTextview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun homeTabLoadsAvatarNoticesAndChannelFlag() {
        SaveUtil.setToken(TOKEN)
        val home = launchHome()
        // The test waits for all three results because each request completes separately on
        // OkHttp's threads.
        waitFor { home.imgStr.isNotEmpty() && SaveUtil.getExamine() && home.textList.isNotEmpty() }
        assertEquals("http://127.0.0.1:8080/avatar/13800000000.png", home.imgStr)
        // single() also checks that exactly one channel request was sent.
        assertTrue(Backend.requested("/api/channel").single().contains("\"app_id\": 219, \"code\": \"official\""))

        val notice = home.view.findViewById<VerticalTextview>(R.id.noticeTV)
        val shown = { (notice.currentView as TextView).text.toString() }
        assertEquals("用户138****0000成功恢复了23张照片", shown())
        // This advances the main looper's clock by five seconds so the notice view's next
        // scheduled switch runs and the second line shows.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals("用户139****1111预约了工程师", shown())
    }

    @Test
    fun leavingHomeBeforeNoticesArriveDoesNotCrash() {
        SaveUtil.setToken(TOKEN)
        Backend.requests.clear()
        // create() sends the requests; their answers reach the main looper only after destroy().
        val screen = Robolectric.buildActivity(HomeActivity::class.java).create()
        val home = screen.get().fragmentManager.findFragmentById(android.R.id.content) as Home1Fragment
        // The screen is destroyed before the callbacks are delivered. waitFor then drains them, so
        // a crash in a late callback would surface there.
        screen.destroy()
        waitFor { home.textList.isNotEmpty() }
    }

    @Test
    fun withoutTokenNoNoticeRequestIsSent() {
        val home = launchHome()
        waitFor { Backend.requested("/api/user/detail").isNotEmpty() && SaveUtil.getExamine() }
        // This gives a scroll request time to reach the backend's log before the test asserts
        // there was none.
        Thread.sleep(300)
        assertTrue(Backend.requested("/api/scroll").isEmpty())
        assertEquals("", home.imgStr)
    }

    @Test
    fun backendDownLeavesAvatarAndFlag() {
        SaveUtil.setToken(TOKEN)
        // Every request fails here because the host points at a local port where the test expects
        // no server.
        System.setProperty("api.host", "http://127.0.0.1:9")
        try {
            val home = launchHome()
            var tries = 0
            // The check runs 25 rounds of a 20 ms sleep plus a looper idle, about half a second
            // for the failures to arrive.
            waitFor { ++tries > 25 }
            assertEquals("", home.imgStr)
            assertFalse(SaveUtil.getExamine())
        } finally {
            // The host is restored so later tests in the same JVM reach the backend again.
            System.setProperty("api.host", Backend.host)
        }
    }

    @Test
    fun tileClickIsReported() {
        launchHome().click(R.id.home_bt5)
        waitFor { Backend.requested("/api/statistics").isNotEmpty() }
        assertEquals("POST /api/statistics {\"type\": \"video\", \"name\": \"微信视频\"}", Backend.requested("/api/statistics").single())
    }
}
