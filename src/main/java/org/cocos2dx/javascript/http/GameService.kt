/*
 * Declares the game backend's POST endpoints for Retrofit. Each method sends its bean as the
 * request body and returns an unstarted Call wrapping ResultData, so nothing goes out until the
 * caller executes or enqueues it. Paths are relative and resolve against the base URL of whichever
 * Retrofit instance creates this service.
 */
package org.cocos2dx.javascript.http

import org.cocos2dx.javascript.bean.AdPointBean
import org.cocos2dx.javascript.bean.GameInfoBean
import org.cocos2dx.javascript.bean.GameLogicInitBean
import org.cocos2dx.javascript.bean.TrackRecordBean

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface GameService {
    // 检查更新
    @POST("api/v1/gameLogic/checkVersion")
    fun gameLogicCheckVersion(@Body gameInfoBean: GameInfoBean): Call<ResultData<String>>

    // 游戏初始化
    @POST("api/v1/gameLogic/init")
    fun gameLogicInit(@Body gameInfoBean: GameInfoBean): Call<ResultData<GameLogicInitBean>>

    // 加载闪屏广告
    @POST("api/v1/gameLogic/loadSplashAd")
    fun gameLogicLoadSplash(@Body gameInfoBean: GameInfoBean): Call<ResultData<AdPointBean>>

    // 加载激励广告
    @POST("api/v1/gameLogic/loadVideoAd")
    fun gameLogicLoadVideo(@Body gameInfoBean: GameInfoBean): Call<ResultData<AdPointBean>>

    // 播放激励广告
    @POST("api/v1/gameLogic/playVideo")
    fun gameLogicPlayVideo(@Body gameInfoBean: GameInfoBean): Call<ResultData<String>>

    // 上报埋点
    @POST("api/v1/trackRecords")
    fun postTrackRecord(@Body trackRecordBean: TrackRecordBean): Call<ResultData<String>>

}
