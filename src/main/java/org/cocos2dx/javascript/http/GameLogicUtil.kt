/*
 * Sends the game's backend requests asynchronously through the shared GameService and turns each
 * Retrofit outcome into a plain success-or-failure callback. The init, splash-ad and video-ad
 * calls each build the same GameInfoBean from a fixed package string, a formatted fixed version,
 * the constant 6 and the device id, then enqueue the request. Tracking records are built from
 * device details and sent with no callback, so their outcome is only logged. Every method returns
 * at once, and the result arrives later through the callback.
 */
package org.cocos2dx.javascript.http

import android.content.Context
import android.util.Log

import org.cocos2dx.javascript.bean.AdPointBean
import org.cocos2dx.javascript.bean.GameInfoBean
import org.cocos2dx.javascript.bean.GameLogicInitBean
import org.cocos2dx.javascript.bean.TrackRecordBean
import org.cocos2dx.javascript.util.CommonUtil
import org.cocos2dx.javascript.util.DeviceUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GameLogicUtil {

    /**
     * Result contract for gameLogicInit: one of the two methods runs per request, and onSuccess
     * can receive null when the body or its data field is absent.
     */
    interface InitCallBack {
        fun onSuccess(data: GameLogicInitBean?)
        fun onFailed()
    }

    /**
     * Used by both the splash and video ad loads, since both endpoints return the same AdPointBean
     * shape.
     */
    interface LoadVideoCallBack {
        fun onSuccess(data: AdPointBean?)
        fun onFailed()
    }

    companion object {
        /**
         * Created once, when the companion object is first used, and reused by every request
         * below.
         */
        val api: GameService = RetrofitClient.getGameLogicService()


        fun gameLogicInit(context: Context,callback: InitCallBack) {

            // Built fresh on each call from the given context, so nothing is cached between
            // requests.
            var bean = GameInfoBean("com.xmhy.bigbrain.android", CommonUtil.formatVersion("1.0.5"),6,CommonUtil.getDeviceId(context))

            api.gameLogicInit(gameInfoBean = bean).enqueue(object : Callback<ResultData<GameLogicInitBean>> {
                override fun onResponse(
                    call: Call<ResultData<GameLogicInitBean>>,
                    response: Response<ResultData<GameLogicInitBean>>
                ) {
                    Log.d("TAG", "onResponse: ${response.body()}")
                    // isSuccessful checks only the HTTP status, so a 2xx reply with a missing body
                    // or data still reaches onSuccess, here as null.
                    if (response.isSuccessful) {
                        var data = response.body()?.data
                        Log.d("TAG", "onResponse: $data")
                        callback.onSuccess(data)
                    } else {
                        // A non-2xx status and a transport error in onFailure both end in
                        // onFailed, so callers cannot tell them apart.
                        callback.onFailed();
                    }
                }

                override fun onFailure(call: Call<ResultData<GameLogicInitBean>>, t: Throwable) {
                    Log.d("TAG", "onFailure: ${t.message}")
                    callback.onFailed();
                }

            })
        }


        /**
         * Same request body and result handling as gameLogicInit, but it targets the splash ad
         * endpoint and is typed as AdPointBean.
         */
        fun gameLogicLoadSplash(context: Context,callback: LoadVideoCallBack) {
            var bean = GameInfoBean("com.xmhy.bigbrain.android", CommonUtil.formatVersion("1.0.5"),6,CommonUtil.getDeviceId(context))
            api.gameLogicLoadSplash(gameInfoBean = bean).enqueue(object : Callback<ResultData<AdPointBean>> {
                override fun onResponse(
                    call: Call<ResultData<AdPointBean>>,
                    response: Response<ResultData<AdPointBean>>
                ) {
                    Log.d("TAG", "onResponse: ")
                    if (response.isSuccessful) {
                        var data = response.body()?.data
                        Log.d("TAG", "onResponse: $data")
                        callback.onSuccess(data)
                    } else {
                        callback.onFailed();
                    }
                }

                override fun onFailure(call: Call<ResultData<AdPointBean>>, t: Throwable) {
                    Log.d("TAG", "onFailure: ${t.message}")
                    callback.onFailed();
                }

            })
        }

        /**
         * Mirrors gameLogicLoadSplash against the video ad endpoint, and both report through
         * LoadVideoCallBack.
         */
        fun gameLogicLoadVideo(context: Context,callback: LoadVideoCallBack) {
            var bean = GameInfoBean("com.xmhy.bigbrain.android", CommonUtil.formatVersion("1.0.5"),6,CommonUtil.getDeviceId(context))
            api.gameLogicLoadVideo(gameInfoBean = bean).enqueue(object : Callback<ResultData<AdPointBean>> {
                override fun onResponse(
                    call: Call<ResultData<AdPointBean>>,
                    response: Response<ResultData<AdPointBean>>
                ) {
                    Log.d("TAG", "onResponse: ")
                    if (response.isSuccessful) {
                        var data = response.body()?.data
                        Log.d("TAG", "onResponse: $data")
                        callback.onSuccess(data)
                    } else {
                        callback.onFailed();
                    }
                }

                override fun onFailure(call: Call<ResultData<AdPointBean>>, t: Throwable) {
                    Log.d("TAG", "onFailure: ${t.message}")
                    callback.onFailed();
                }

            })
        }


        /**
         * Takes no callback, so callers learn nothing about the outcome, and a failure shows up
         * only in the log.
         */
        fun postTrackRecord(context: Context,eventId:String,eventMsg:String) {
            Log.d("TAG", "postTrackRecord: 上报埋点$eventId")
            var deviceId = DeviceUtil.getDeviceId(context)
            var phoneBrand = DeviceUtil.getPhoneBrand()
            var phoneModel = DeviceUtil.getPhoneModel()
            var buildLevel = DeviceUtil.getBuildLevel().toString()
            var buildVersion = DeviceUtil.getBuildVersion()
            // Sent as a string flag: "1" when DeviceUtil.isPad returns true, otherwise "0".
            var isPad = if (DeviceUtil.isPad(context)) {
                "1"
            } else {
                "0"
            }
            var ip = DeviceUtil.getIpAddress()!!
            var mac = DeviceUtil.getMacAddress()!!
            var rootEnv = DeviceUtil.isRootEnv()
            var systemCountry = DeviceUtil.getSystemCountry(context)!!
            var systemLanguage = DeviceUtil.getSystemLanguage()!!
            var sysLang = DeviceUtil.getSystemLanguage()!!
            var version = CommonUtil.formatVersion("1.0.5")
            // Arguments are positional, so their order must match the TrackRecordBean constructor.
            // The platform string, package string, version and 6 are fixed in the same way as in
            // GameInfoBean.
            var bean = TrackRecordBean(eventId,eventMsg,"Android", deviceId,phoneBrand,phoneModel,
                buildLevel,buildVersion,isPad,ip,mac,rootEnv,systemCountry,systemLanguage,sysLang,"com.xmhy.bigbrain.android",version,6

                )

            api.postTrackRecord(trackRecordBean = bean).enqueue(object : Callback<ResultData<String>> {
                override fun onResponse(
                    call: Call<ResultData<String>>,
                    response: Response<ResultData<String>>
                ) {
                    Log.d("TAG", "onResponse: ")
                    // Only the data field of a successful reply is logged, and an unsuccessful
                    // status produces no further log line.
                    if (response.isSuccessful) {
                        var data = response.body()?.data
                        Log.d("TAG", "onResponse: $data")
                    }
                }

                override fun onFailure(call: Call<ResultData<String>>, t: Throwable) {
                    Log.d("TAG", "onFailure: ${t.message}")
                }

            })
        }
    }
}
