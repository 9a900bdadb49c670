/*
 * Builds per-provider ad-id maps at application start and registers the CSJ, GDT, MG and Baidu ad
 * SDKs with them. onCreate reads a stored set of "provider,type,id" strings. When that set is null
 * or empty, localInit fills the same maps from built-in id arrays through putMapAndKeys instead.
 * Both paths end in initAdSdk, which initialises each SDK and then hands it its map. Each accepted
 * id is also appended to one of the twelve shared lists in the companion object, grouped by
 * provider and ad type, so those lists are filled during onCreate.
 */
package org.cocos2dx.javascript

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.zalbetia.togetherad.baidu.TogetherAdBaidu
import com.zalbetia.togetherad.csj.TogetherAdCsj
import com.zalbetia.togetherad.gdt.TogetherAdGdt
import com.zalbetia.togetherad.mg.TogetherAdMg
import com.pelmebex.wakeupsdk.open.error.ErrorMessage
import com.pelmebex.wakeupsdk.open.listener.OnInitListener

import org.cocos2d.demo.R
import org.cocos2dx.javascript.adkt.AdProviderType
import org.cocos2dx.javascript.util.SharedPreferencesUtils

class AppKtApplication : Application() {
    /**
     * Lazy so the helper is built on first use inside onCreate, when the Application context is
     * attached; a plain initializer would run in the constructor, before that happens.
     */
    private val preferences: SharedPreferencesUtils by lazy {
        SharedPreferencesUtils(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Each element is expected as "provider,type,id", for example "GDT,ad_splash,456"; a null
        // or empty set sends startup to localInit.
        val stringSet = preferences.idMap
        // LinkedHashMap keeps the ids in the order they are read from the set.
        val idMapCsj: MutableMap<String, String> = LinkedHashMap()
        val idMapGdt: MutableMap<String, String> = LinkedHashMap()
        val idMapMg: MutableMap<String, String> = LinkedHashMap()
        val idMapBaidu: MutableMap<String, String> = LinkedHashMap()
        //{CSJ,ad_splash,123},{GDT,ad_splash,456}
        if (stringSet != null && stringSet.isNotEmpty()) {
            val it: Iterator<String> = stringSet.iterator()
            while (it.hasNext()) {
                val s = it.next()
                print(s)
                val list: List<String> =
                    s.split(",") //["CSJ","ad_splash","123"]
                // Entries with fewer than three fields are skipped, and any fields past the third
                // are ignored.
                if (list.size >= 3) {
                    // The provider field must match exactly, case included, so "csj" or an unknown
                    // provider adds nothing.
                    if (TextUtils.equals("CSJ", list[0])) {
                        // A type matches when its upper-cased form is a substring of the
                        // upper-cased type name, tested in order splash, inter, reward, full
                        // video. For example, "splash" selects ad_splash, and "ad" also lands in
                        // ad_splash because that test comes first. A type matching none of the
                        // four is dropped.
                        if ("ad_splash".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            // Worked case: "CSJ,ad_splash,123" stores idMapCsj["ad_splash_123"] =
                            // "123" and appends "123" to csjSplashMapKey. A repeated id overwrites
                            // the same map key but is appended to the list again.
                            idMapCsj["ad_splash_" + list[2]] = list[2]
                            csjSplashMapKey.add(list[2])
                        } else if ("ad_inter".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            idMapCsj["ad_inter_" + list[2]] = list[2]
                            csjInterMapKey.add(list[2])
                        } else if ("ad_reward".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            idMapCsj["ad_reward_" + list[2]] = list[2]
                            csjRewardMapKey.add(list[2])
                        } else if ("ad_full_video".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            idMapCsj["ad_full_video_" + list[2]] = list[2]
                            csjFullVideoMapKey.add(list[2])
                        }
                    } else if (TextUtils.equals("GDT", list[0])) {
                        // Same type matching as for CSJ, writing into idMapGdt and the gdt lists.
                        if ("ad_splash".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            idMapGdt["ad_splash_" + list[2]] = list[2]
                            gdtSplashMapKey.add(list[2])
                        } else if ("ad_inter".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            idMapGdt["ad_inter_" + list[2]] = list[2]
                            gdtInterMapKey.add(list[2])
                        } else if ("ad_reward".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            idMapGdt["ad_reward_" + list[2]] = list[2]
                            gdtRewardMapKey.add(list[2])
                        } else if ("ad_full_video".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            idMapGdt["ad_full_video_" + list[2]] = list[2]
                            gdtFullVideoMapKey.add(list[2])
                        }
                    } else if (TextUtils.equals("BAIDU", list[0])) {
                        // Same type matching again, writing into idMapBaidu and the baidu lists.
                        if ("ad_splash".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            idMapBaidu["ad_splash_" + list[2]] = list[2]
                            baiduSplashMapKey.add(list[2])
                        } else if ("ad_inter".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            idMapBaidu["ad_inter_" + list[2]] = list[2]
                            baiduInterMapKey.add(list[2])
                        } else if ("ad_reward".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            idMapBaidu["ad_reward_" + list[2]] = list[2]
                            baiduRewardMapKey.add(list[2])
                        } else if ("ad_full_video".toUpperCase()
                                .contains(list[1].toUpperCase())
                        ) {
                            idMapBaidu["ad_full_video_" + list[2]] = list[2]
                            baiduFullVideoMapKey.add(list[2])
                        }
                    }
                }
            }
            Log.d("TAG", "onCreate: $idMapGdt")
            // The MG argument is null because initAdSdk builds the MG map itself.
            initAdSdk(idMapCsj, idMapGdt, null, idMapBaidu);
        } else {
            //如果没有数据走本地构造数据
            localInit(idMapCsj, idMapGdt, idMapBaidu)
        }
    }

    /**
     * Registers every id in keys under adType + "_" + id and appends it to mapKey, giving the same
     * shape as the stored-set path. For example, adType "ad_reward" with id "7779585" gives the
     * key "ad_reward_7779585".
     */
    fun putMapAndKeys(
        keys: Array<String>,
        idMap: MutableMap<String, String>,
        adType: String,
        mapKey: MutableList<String>
    ) {
        for (value in keys) {
            idMap[adType + "_" + value] = value
            mapKey.add(value)
        }
    }

    /**
     * Fallback used when no stored ids exist. It fills splash and reward ids for CSJ; splash,
     * reward and full video for GDT; and splash and reward for Baidu from fixed arrays, then
     * initialises the SDKs.
     */
    fun localInit(
        idMapCsj: MutableMap<String, String>,
        idMapGDT: MutableMap<String, String>,
        idMapBaidu: MutableMap<String, String>
    ) {
        //穿山甲
        //开屏
        putMapAndKeys(arrayOf("887545775"), idMapCsj, "ad_splash", csjSplashMapKey)
        //激励广告
        putMapAndKeys(
            arrayOf(
                "887545775",
                "946584565",
                "946831963",
                "946831974",
                "946831975",
                "946831976"
            ), idMapCsj, "ad_reward", csjRewardMapKey
        )
        //广点通
        //开屏
        putMapAndKeys(
            arrayOf("7002452379589456"),
            idMapGDT,
            "ad_splash",
            gdtSplashMapKey
        )
        //激励视频
        putMapAndKeys(
            arrayOf(
                "4032459309688349",
                "2032754782466252",
                "5032350772560263",
                "9082859732667265",
                "5042350712366257",
                "4092958722461258"
            ), idMapGDT, "ad_reward", gdtRewardMapKey
        )
        //全屏视频
        putMapAndKeys(
            arrayOf(
                "1042457359181324"
            ), idMapGDT, "ad_full_video", gdtFullVideoMapKey
        )

        //百度
        //开屏
        putMapAndKeys(
            arrayOf(
                "7777037"
            ), idMapBaidu, "ad_splash", baiduSplashMapKey
        )
        //激励视频
        putMapAndKeys(
            arrayOf(
                "7779585",
                "7779583",
                "7777042"
            ), idMapBaidu, "ad_reward", baiduRewardMapKey
        )

        initAdSdk(idMapCsj, idMapGDT, null, idMapBaidu)
    }

    /**
     * Initialises the SDKs in the order CSJ, GDT, MG, Baidu, with each init call followed by the
     * matching setIdMap call for that provider.
     */
    fun initAdSdk(
        idMapCsj: Map<String, String>,
        idMapGDT: Map<String, String>,
        idMapMGtt: Map<String, String>?,
        idMapBaidu: Map<String, String>
    ) {

        //注册穿山甲广告SDK
        TogetherAdCsj.init(
            this,
            AdProviderType.CSJ.type, "YOUR_CSJ_APP_ID", getString(R.string.app_name)
        )
        //设置穿山甲广告代码id列表
        TogetherAdCsj.setIdMapCsj(idMapCsj)

        //注册广点通广告SDK
        TogetherAdGdt.init(this, AdProviderType.GDT.type, "YOUR_GDT_APP_ID")
        //设置广点通广告代码id列表
        TogetherAdGdt.setIdMapGDT(idMapGDT)

        //芒果广告sdk
        val idMapMg: MutableMap<String, String> = LinkedHashMap()
        // The MG map has one fixed reward entry keyed by the bare type name, without the "_id"
        // suffix the other providers' keys carry.
        idMapMg["ad_reward"] = "10018"
        Log.d("TAG", "initAdSdk: $idMapMg")
        // The listener is set before the init call; both success and failure are only logged.
        TogetherAdMg.setOnInitListener(object : OnInitListener {
            override fun onSuccess() {
                Log.d("TAG", "芒果初始化成功")
            }

            override fun onFail(message: ErrorMessage?) {
                Log.d(
                    "TAG", "芒果初始化失败"
                )
            }

        })
        //芒果初始化
        TogetherAdMg.init(
            this, AdProviderType.MG.type,
            "YOUR_MG_APP_ID",
            "YOUR_MG_APP_KEY"
        )
        //芒果广告代码id
        TogetherAdMg.setIdMapMg(idMapMg)
        //注册百度广告SDK
        TogetherAdBaidu.init(
            this, AdProviderType.BAIDU.type,
            "YOUR_BAIDU_APP_ID"
        )
        // Receives the Baidu map built either from the stored set or by localInit.
        TogetherAdBaidu.setIdMapBaidu(idMapBaidu)


    }

    /**
     * Shared lists of raw ids per provider and ad type, appended in read order during onCreate.
     * Because they live in the companion object they can be reached without the Application
     * instance, and nothing here clears them.
     */
    companion object {
        val csjSplashMapKey: MutableList<String> = ArrayList()
        val csjInterMapKey: MutableList<String> = ArrayList()
        val csjRewardMapKey: MutableList<String> = ArrayList()
        val csjFullVideoMapKey: MutableList<String> = ArrayList()
        val gdtSplashMapKey: MutableList<String> = ArrayList()
        val gdtInterMapKey: MutableList<String> = ArrayList()
        val gdtRewardMapKey: MutableList<String> = ArrayList()
        val gdtFullVideoMapKey: MutableList<String> = ArrayList()
        val baiduSplashMapKey: MutableList<String> = ArrayList()
        val baiduInterMapKey: MutableList<String> = ArrayList()
        val baiduRewardMapKey: MutableList<String> = ArrayList()
        val baiduFullVideoMapKey: MutableList<String> = ArrayList()
    }
}
