/*
 * Holds one Retrofit instance for the game server, built on first use with Gson conversion, and
 * makes GameService proxies from it.
 */
package org.cocos2dx.javascript.http

import android.os.Handler
import android.os.Looper

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val BASE_URL = "http://game.service.example/"

    /**
     * Callbacks are posted to the main thread, as Retrofit does on Android.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }

    /**
     * Each call creates a new proxy, but all proxies share the same lazily built Retrofit.
     */
    fun getGameLogicService(): GameService {
        return retrofit.create(GameService::class.java)
    }
}
