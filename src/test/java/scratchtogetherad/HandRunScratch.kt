package scratchtogetherad

import android.widget.ImageView
import android.widget.LinearLayout
import android.graphics.drawable.BitmapDrawable
import com.baidu.mobads.c.a_2
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.adkt.AdManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testsupport.TestEnv

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HandRunScratch {
    @Test
    fun run() {
        TestEnv.server()
        val a = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val m = AdManager()
        val s = object : AdManager.OnSplashListener {
            override fun loaded(result: Int) = println("HAND splash/inter loaded $result")
            override fun error(err: String?) = println("HAND splash/inter error $err")
        }
        val r = object : AdManager.OnRewardListener {
            override fun loaded() = println("HAND reward loaded")
            override fun success() = println("HAND reward success")
            override fun cancel() = println("HAND reward cancel")
            override fun error(err: String?) = println("HAND reward error $err")
        }
        val c = LinearLayout(a)
        println("HAND 1 splash GDT, alias only baidu knows"); m.showAdSplash(a, "GDT", "ad_splash_7777037", c, s)
        println("HAND 2 splash CSJ ad_splash_887545775"); m.showAdSplash(a, "CSJ", "ad_splash_887545775", c, s)
        println("HAND   child: " + c.getChildAt(0)?.layoutParams?.let { "${it.width}x${it.height}" })
        TestEnv.pumpFor(1500)
        println("HAND 3 inter, no platform, no alias"); m.showAdInter(a, "", "", s)
        println("HAND 4 reward CSJ"); m.loadAdReward(a, "CSJ", "ad_reward_887545775", r); m.playAdReward()
        println("HAND 5 full video unknown"); m.loadAdFullVideo(a, "ad_full_video_9", r)
        println("HAND 6 rewardPro unknown alias"); m.showAdRewardPro(a, "ad_splash", r)
        println("HAND   toast: " + ShadowToast.getTextOfLatestToast())
        val url = "http://files.adnet.example/cover.png?hand"
        val v = ImageView(a).apply { layoutParams = LinearLayout.LayoutParams(8, 8) }
        println("HAND 7 missing=" + a_2.a().a(url)); a_2.a().a(v, url)
        TestEnv.pumpUntil({ (v.drawable as BitmapDrawable?)?.bitmap != null }, 5000)
        println("HAND   bitmap " + (v.drawable as BitmapDrawable).bitmap.let { "${it.width}x${it.height}" } + " missing=" + a_2.a().a(url) + " file=" + a_2.b(url))
    }
}
