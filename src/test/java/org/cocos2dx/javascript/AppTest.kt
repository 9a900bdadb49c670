/*
 * Robolectric tests of the app's process start, its welcome screen and its game-server calls. The
 * JVM HTTP proxy points at the server from TestEnv, and the tests read back the requests it
 * received. Tests restart the application over chosen stored id entries and then check the static
 * id lists and TogetherAd's provider maps. They also drive WelcomeActivity's privacy dialog and
 * permission request, and call GameLogicUtil directly. Waiting pumps the main looper in real time
 * for up to 10 seconds, and a timeout fails the test.
 */
package org.cocos2dx.javascript

import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.AssetManager
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import java.io.IOException
import com.zalbetia.togetherad.core.TogetherAd
import org.cocos2d.demo.R
import org.cocos2dx.javascript.bean.AdPointBean
import org.cocos2dx.javascript.bean.GameInfoBean
import org.cocos2dx.javascript.bean.GameLogicInitBean
import org.cocos2dx.javascript.http.GameLogicUtil
import org.cocos2dx.javascript.util.DeviceUtil
import org.cocos2dx.javascript.util.SharedPreferencesUtils
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import testsupport.TestEnv

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * The cast requires the sandbox's application to be AppKtApplication.
     */
    private val app = RuntimeEnvironment.getApplication() as AppKtApplication
    /**
     * TestEnv.server() sets the proxy properties as this field initializes, before any test body
     * runs, so requests made from onCreate in restart reach it.
     */
    private val server = TestEnv.server()
    private val splash = "/api/v1/gameLogic/loadSplashAd"

    @Before
    fun setUp() = server.reset()

    /**
     * This gives the first received request whose text contains path, or null. Matching is by
     * substring, so "trackRecords" matches any request that names it.
     */
    private fun sent(path: String) = server.received().firstOrNull { it.contains(path) }

    /**
     * This wraps pumpUntil so that a timeout fails the test instead of quietly returning false.
     */
    private fun wait(done: () -> Boolean) = assertTrue(TestEnv.pumpUntil(done, 10000))

    private fun logged(text: String) = ShadowLog.getLogs().any { it.msg.contains(text) }

    /** The process start again, now that the proxy is set, over the given stored id entries. */
    private fun restart(stored: Set<String>?) {
        // onCreate adds to these twelve lists (a repeated stored id is expected twice), so they
        // are emptied to keep an earlier start's ids from piling up.
        with(AppKtApplication) {
            listOf(csjSplashMapKey, csjInterMapKey, csjRewardMapKey, csjFullVideoMapKey, gdtSplashMapKey,
                gdtInterMapKey, gdtRewardMapKey, gdtFullVideoMapKey, baiduSplashMapKey, baiduInterMapKey,
                baiduRewardMapKey, baiduFullVideoMapKey).forEach { it.clear() }
        }
        // commit writes synchronously, so onCreate reads the new set. A null set removes the key,
        // which gives the built-in ids.
        app.getSharedPreferences(SharedPreferencesUtils.FILE_NAME, 0).edit()
            .putStringSet(SharedPreferencesUtils.KEY_ID_MAP, stored).commit()
        app.onCreate()
    }

    private fun launch() = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<Button>(id)

    @Test
    fun adSetUpAtProcessStart() {
        restart(null)
        // With no stored entries the built-in ids fill the lists and maps. For gdt, the map key is
        // "ad_splash_" followed by the id.
        assertEquals(listOf("887545775"), AppKtApplication.csjSplashMapKey)
        assertEquals(6, AppKtApplication.gdtRewardMapKey.size)
        assertEquals(listOf("7779585", "7779583", "7777042"), AppKtApplication.baiduRewardMapKey)
        assertEquals(setOf("csj", "gdt", "mg", "baidu"), TogetherAd.providers.keys)
        assertEquals("7002452379589456", TogetherAd.providers["gdt"]!!.idMap["ad_splash_7002452379589456"])
        assertEquals(mapOf("ad_reward" to "10018"), TogetherAd.providers["mg"]!!.idMap)
        wait { logged("芒果初始化成功") }
    }

    @Test
    fun storedIdEntriesShortUnknownRepeated() {
        // Per the expectations, both GDT entries land in the gdt splash list but under one map
        // key. The XX entry and the two-field CSJ entry add nothing, and CSJ,ad,5 is expected
        // under ad_splash_5. Stored entries replace the built-in ids, as the empty gdt reward list
        // shows.
        restart(setOf("GDT,splash,111", "GDT,AD_SPLASH,111,x", "BAIDU,ad_reward,222", "XX,a,b", "CSJ,x", "CSJ,ad,5"))
        assertEquals(listOf("111", "111"), AppKtApplication.gdtSplashMapKey)
        assertEquals(mapOf("ad_splash_111" to "111"), TogetherAd.providers["gdt"]!!.idMap)
        assertEquals(mapOf("ad_reward_222" to "222"), TogetherAd.providers["baidu"]!!.idMap)
        assertEquals(mapOf("ad_splash_5" to "5"), TogetherAd.providers["csj"]!!.idMap)
        assertTrue(AppKtApplication.gdtRewardMapKey.isEmpty())
    }

    @Test
    fun firstLaunchPrivacy() {
        // The permission is granted up front, so agreeing in the dialog doesn't open a permission
        // request.
        shadowOf(app).grantPermissions(READ_PHONE_STATE)
        // a privacy text that can't be read still gets the dialog, with no text
        val first = launch()
        first.initPrivacy(object : ContextWrapper(first) { override fun getAssets(): AssetManager = throw IOException() })
        assertEquals("", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_privacy_title)!!.text.toString())
        // The flag isn't stored yet, so this launch shows the dialog with its texts read from
        // assets.
        launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("用户协议与隐私政策", dialog.findViewById<TextView>(R.id.tv_privacy_title)!!.text)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_privacy_content)!!.text.startsWith("欢迎使用"))
        assertEquals("退出", dialog.findViewById<Button>(R.id.btn_privacy_exit)!!.text)
        // Agreeing closes the dialog and stores the flag, and only after that does the splash
        // request go out.
        dialogButton(R.id.btn_privacy_agree)!!.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(SharedPreferencesUtils(app).isShowPrivacy)
        wait { sent(splash) != null }
        launch()
        // The flag is stored now, so no new dialog appears and the latest is still the dismissed
        // one.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun splashFlow() {
        // With the flag already set, the launch skips the dialog and goes straight to the splash.
        SharedPreferencesUtils(app).isShowPrivacy = true
        val welcome = launch()
        val container = welcome.findViewById<LinearLayout>(R.id.container)!!
        wait { container.childCount > 0 }
        // The first view in the container is the splash view, which shows "AD"; AdManagerTest
        // expects the same.
        assertEquals("AD", (container.getChildAt(0) as TextView).text)
        wait { shadowOf(welcome).peekNextStartedActivity() != null }
        assertEquals(AppActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        // The welcome screen finishes once it has started AppActivity.
        assertTrue(welcome.isFinishing)
        val track = sent("trackRecords")!!
        assertTrue(track.contains("\"memo\":\"ad_splash_7002452379589456\""))
        assertTrue(track.contains("\"device_id\":\"" + DeviceUtil.getDeviceId(app) + "\""))
        // The expected api_level is the SDK level that the sandbox runs.
        assertTrue(track.contains("\"api_level\":\"35\""))
    }

    /**
     * This holds the WelcomeActivity of the latest splashMemo, so a test can check what it
     * started.
     */
    private lateinit var last: WelcomeActivity

    /**
     * This clears the server and sets the splash answer only when body is non-null. It then
     * launches and returns the memo of the first trackRecords request, which is the splash alias
     * used.
     */
    private fun splashMemo(status: Int, body: String?): String {
        server.reset()
        if (body != null) server.answer(splash, status, body)
        last = launch()
        wait { sent("trackRecords") != null }
        return Regex("\"memo\":\"([^\"]*)\"").find(sent("trackRecords")!!)!!.groupValues[1]
    }

    @Test
    fun splashChoiceAnswerNullDataFailure() {
        SharedPreferencesUtils(app).isShowPrivacy = true
        // These are the aliases that the local csj splash ids give: "ad_splash_" followed by each
        // id.
        val local = AppKtApplication.csjSplashMapKey.map { "ad_splash_$it" }
        assertEquals("ad_splash_7002452379589456", splashMemo(200, null))
        // an ad id the platform does not have: the ad fails, the game still opens
        assertEquals("ad_splash_1", splashMemo(200, "{\"data\":{\"platform\":\"GDT\",\"appId\":\"1\"}}"))
        // After the failing ad the game activity is still started, and a toast is shown.
        wait { shadowOf(last).peekNextStartedActivity() != null }
        assertEquals("玩命加载中", ShadowToast.getTextOfLatestToast())
        // A null data field and a 500 answer both fall back to a local csj alias.
        assertTrue(splashMemo(200, "{\"data\":null}") in local)
        assertTrue(splashMemo(500, "{}") in local)
    }

    @Test
    fun permissionGrantedDeniedDeniedForGood() {
        // These are the extras under which the platform's permission request returns its names and
        // results; receiveResult hands them back as that request's answer.
        val names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        val results = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
        // There are three cases: granted; denied with a rationale, so it can be asked again; and
        // denied without one. Only the last case must open the app's details settings.
        for ((result, rationale) in listOf(PackageManager.PERMISSION_GRANTED to false,
                PackageManager.PERMISSION_DENIED to true, PackageManager.PERMISSION_DENIED to false)) {
            server.reset()
            // The flag is cleared so that each round shows the dialog, whose agree button starts
            // the permission request.
            SharedPreferencesUtils(app).isShowPrivacy = false
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, rationale)
            val welcome = launch()
            dialogButton(R.id.btn_privacy_agree)!!.performClick()
            // Idling runs the queued work, so the request activity has been started before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            val asked = shadowOf(welcome).nextStartedActivityForResult.intent
            shadowOf(welcome).receiveResult(asked, Activity.RESULT_OK, Intent()
                .putExtra(names, arrayOf(READ_PHONE_STATE)).putExtra(results, intArrayOf(result)))
            wait { sent(splash) != null }
            // generateSequence drains the started intents until null and checks whether any of
            // them is the settings page for this package.
            val settings = generateSequence { shadowOf(welcome).nextStartedActivity }
                .any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS && it.data.toString() == "package:org.cocos2d.demo" }
            assertEquals(result == PackageManager.PERMISSION_DENIED && !rationale, settings)
        }
    }

    /**
     * Got takes both callback types. got checks that the callback arrives on the main looper
     * thread. onFailed stores "failed", so a failure can't be mistaken for a null bean.
     */
    private class Got : GameLogicUtil.InitCallBack, GameLogicUtil.LoadVideoCallBack {
        var done = false
        var value: Any? = null
        private fun got(v: Any?) {
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            value = v
            done = true
        }
        override fun onSuccess(data: GameLogicInitBean?) = got(data)
        override fun onSuccess(data: AdPointBean?) = got(data)
        override fun onFailed() = got("failed")
    }

    /**
     * call starts the request with a fresh Got and returns whatever value the first callback
     * delivers.
     */
    private fun call(start: (Got) -> Unit): Any? {
        val got = Got()
        start(got)
        wait { got.done }
        return got.value
    }

    @Test
    fun gameServerCalls() {
        assertTrue(call { GameLogicUtil.gameLogicInit(app, it) } is GameLogicInitBean)
        assertEquals(AdPointBean("GDT", "4032459309688349"), call { GameLogicUtil.gameLogicLoadVideo(app, it) })
        assertTrue(sent("loadVideoAd")!!.contains("\"version_name\":\"1.0.5\",\"version_code\":6"))
        val bean = GameInfoBean("com.xmhy.bigbrain.android", "1.0.5", 6, DeviceUtil.getDeviceId(app))
        // execute runs the call on the test thread and returns the server's answer directly.
        assertEquals("ok", GameLogicUtil.api.gameLogicCheckVersion(bean).execute().body()!!.data)
        assertEquals("ok", GameLogicUtil.api.gameLogicPlayVideo(bean).execute().body()!!.data)
    }

    @Test
    fun gameServerNon2xxNullDataBadAnswer() {
        val video = "/api/v1/gameLogic/loadVideoAd"
        server.answer(video, 404, "{}")
        // A 404 reaches onFailed, while a 200 with null data reaches onSuccess with null, and an
        // unparsable body reaches onFailed.
        assertEquals("failed", call { GameLogicUtil.gameLogicLoadVideo(app, it) })
        server.answer(video, 200, "{\"data\":null}")
        assertNull(call { GameLogicUtil.gameLogicLoadVideo(app, it) })
        server.answer(video, 200, "not json")
        assertEquals("failed", call { GameLogicUtil.gameLogicLoadVideo(app, it) })
    }
}
