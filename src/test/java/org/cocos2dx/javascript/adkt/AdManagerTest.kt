/*
 * Robolectric tests that AdManager's splash, interstitial, reward, full-video and rewardPro calls
 * reach the TogetherAd providers registered at app start. Every listener call is appended to one
 * log list, which is compared in order. The first test covers each call type and follows the
 * rewardPro video screen from start to close. The second repeats interstitial calls to check
 * weighted picking, platform filtering and fail-over.
 */
package org.cocos2dx.javascript.adkt

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.pelmebex.wakeupsdk.ManGoSDK
import com.pelmebex.wakeupsdk.ui.PortraitRewardVideoActivity
import java.time.Duration
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.TestEnv

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    companion object {
        /**
         * The server is started, and the proxy set, once for the class before any test instance
         * builds its activity.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestEnv.server()
        }
    }

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh AppActivity, AdManager
     * and log.
     */
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val adManager = AdManager()
    private val log = ArrayList<String>()
    /**
     * This splash listener also serves the interstitial calls, and loaded records their result
     * code.
     */
    private val splash = object : AdManager.OnSplashListener {
        override fun loaded(result: Int) { log += "loaded $result" }
        override fun error(err: String?) { log += "error $err" }
    }
    private val reward = object : AdManager.OnRewardListener {
        override fun loaded() { log += "loaded" }
        override fun success() { log += "success" }
        override fun cancel() { log += "cancel" }
        override fun error(err: String?) { log += "error $err" }
    }

    /**
     * This waits until the log holds at least size entries, and prints the log on timeout.
     */
    private fun wait(size: Int) = assertTrue(log.toString(), TestEnv.pumpUntil({ log.size >= size }, 10000))

    /**
     * This is a depth-first search that returns the first VideoView in the view tree, or null.
     */
    private fun videoView(v: View): VideoView? =
        v as? VideoView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { videoView(g.getChildAt(it)) } }

    @Test
    fun adManagerCallsRunThroughTheRegisteredProviders() {
        val container = LinearLayout(activity)
        // gdt alone knows this alias: without a platform baidu may fail first, then gdt shows
        adManager.showAdSplash(activity, "", "ad_splash_7002452379589456", container, splash)
        // The splash view is already in the container when the call returns.
        assertEquals("AD", (container.getChildAt(0) as TextView).text)
        adManager.showAdSplash(activity, "BAIDU", "ad_splash_7777037", container, splash)
        adManager.showAdSplash(activity, "", "ad_splash_1", container, splash)
        wait(3)
        // The three calls end in one all-failed error and two loaded 0, in this order.
        assertEquals(listOf("error all ad providers failed", "loaded 0", "loaded 0"), log)
        log.clear()
        // an interstitial shows as soon as it loads and reports its close; all failing gives 1000
        adManager.showAdInter(activity, "GDT", "ad_splash_7002452379589456", splash)
        adManager.showAdInter(activity, "GDT", "ad_inter", splash)
        // Both results are checked without pumping the looper, so interstitial callbacks come back
        // synchronously.
        assertEquals(listOf("loaded 0", "loaded 1000"), log)
        log.clear()
        // For both the reward and the full video, loading then playing is expected to log loaded,
        // success, cancel.
        adManager.loadAdReward(activity, "", "ad_reward_7779585", reward)
        adManager.playAdReward()
        adManager.loadAdFullVideo(activity, "ad_full_video_1042457359181324", reward)
        adManager.playAdFullVideo()
        assertEquals(listOf("loaded", "success", "cancel", "loaded", "success", "cancel"), log)
        log.clear()
        // rewardPro runs the ManGo reward video of posId 10018
        assertTrue(TestEnv.pumpUntil({ ManGoSDK.getInstance().isInit }, 10000))
        adManager.showAdRewardPro(activity, TogetherAdAlias.AD_REWARD, reward)
        assertTrue(TestEnv.pumpUntil({ shadowOf(activity).peekNextStartedActivity() != null }, 10000))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PortraitRewardVideoActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(PortraitRewardVideoActivity::class.java, intent).setup().get()
        val video = videoView(screen.window.decorView)!!
        // The prepared and completion listeners are fired by hand, and 16 seconds of looper time
        // pass before back is pressed. Only then are success and cancel logged.
        shadowOf(video).onPreparedListener.onPrepared(null)
        shadowOf(video).onCompletionListener.onCompletion(null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        screen.onBackPressed()
        assertEquals(listOf("success", "cancel"), log)
    }

    @Test
    fun providersArePickedByWeightAndFailOverUntilNoneIsLeft() {
        // no platform: gdt and baidu in either order, baidu lacking the alias; one callback each time
        repeat(40) { adManager.showAdInter(activity, "", "ad_splash_7002452379589456", splash) }
        // Across 40 random picks each call must give exactly one callback, so no order of
        // providers may double-report.
        assertEquals(List(40) { "loaded 0" }, log)
        log.clear()
        // csj (weight 0) is never asked without its platform; a platform not matching leaves none
        adManager.showAdInter(activity, "", "ad_splash_887545775", splash)
        adManager.showAdInter(activity, "CSJ", "ad_splash_887545775", splash)
        adManager.showAdInter(activity, "csj", "ad_splash_887545775", splash)
        // CSJ loads but csj ends in 1000, so the platform string is matched case-sensitively.
        assertEquals(listOf("loaded 1000", "loaded 0", "loaded 1000"), log)
    }
}
