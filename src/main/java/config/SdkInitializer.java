/*
 * Parses the server config, stores each listed SDK's app id and key, groups the items by placement
 * id in the shared SdkConfig tables, then starts initialisation of every registered provider on a
 * thread pool. A background InitWaitThread waits for those tasks and posts an InitResultRunnable
 * to the main looper, which reports to the init listener. A config failure (null reply, non-zero
 * code, missing info or empty sdk list) calls onFail directly on the calling thread instead.
 */
package config;

import sdk.model.ConfigResponse;
import app.upload.AdResponseParser;

import static sdk.core.SdkConfig.sdkItemsByPosId;
import static sdk.core.SdkConfig.sdkParams;
import static sdk.core.SdkConfig.sdkProviders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.error.SDKError;
import com.pelmebex.wakeupsdk.open.listener.OnInitListener;
import com.pelmebex.wakeupsdk.provider.BaseSdkProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SdkInitializer {
    /**
     * SdkInitializer config for init
     * @param context Context
     * @param jsonString Service config data
     * @param initListener init Listener
     */
    public SdkInitializer(Context context, String jsonString, OnInitListener initListener) {
        ConfigResponse configResponse = AdResponseParser.getInstance().parseConfigResponse(jsonString);
        if (configResponse != null && configResponse.code  == 0) {
            if (configResponse.info == null) {
                if (initListener != null) {
                    initListener.onFail(new ErrorMessage(SDKError.ERROR_BEAN_NULL, SDKError.ERROR_BEAN_NULL_TEXT_6));
                }
            } else if (configResponse.info.sdkList != null &&
                    configResponse.info.sdkList.size() > 0
                    ) {

                // 解析sdk信息
                for (ConfigResponse.ConfigInfo.SdkItem sdkItem : configResponse.info.sdkList) {

                    // sdkParams is keyed by sdkType; the two-slot array is created the first time
                    // a type appears and its slots are overwritten each time, so when several
                    // items share a type the last item's id and key are kept.
                    if (sdkParams.get(sdkItem.sdkType, null) == null) {
                        sdkParams.append(sdkItem.sdkType, new String[2]);
                    }

                    // Unlike sdkParams, nothing is overwritten here: every item is appended to its
                    // posId's list in server order.
                    if (!sdkItemsByPosId.containsKey(sdkItem.posId)) {
                        sdkItemsByPosId.put(sdkItem.posId, new ArrayList<ConfigResponse.ConfigInfo.SdkItem>());
                    }

                    sdkParams.get(sdkItem.sdkType)[0] = sdkItem.sdkAppId;
                    sdkParams.get(sdkItem.sdkType)[1] = sdkItem.sdkAppKey;
                    sdkItemsByPosId.get(sdkItem.posId).add(sdkItem);

                }

                // 初始化SDK
                int threadCount = sdkProviders.size() > 0 ? sdkProviders.size() : 1;
                // One thread per registered provider, with a floor of 1 because newFixedThreadPool
                // rejects a size of 0; with no providers no task is submitted and the wait thread
                // reports success.
                ExecutorService executorService = Executors.newFixedThreadPool(threadCount);
                List<Future<BaseSdkProvider>> futures = new ArrayList<>();
                for (int i = 0; i < sdkProviders.size();i++) {
                    BaseSdkProvider baseSdkProvider = sdkProviders.valueAt(i);

                    // Providers are matched by their type id; a registered provider that the
                    // config did not list still initialises, with empty strings for id and key.
                    String[] appParams = sdkParams.get(baseSdkProvider.getSdkProviderType().getId());
                    if (appParams == null) {
                        futures.add(executorService.submit(baseSdkProvider.initSdk(context, "", "")));
                    } else {
                        futures.add(executorService.submit(baseSdkProvider.initSdk(context, appParams[0], appParams[1])));
                    }
                }

                // shutdown lets the submitted tasks finish but accepts no new ones; isTerminated
                // becomes true only after it, so the wait thread's loop depends on this call.
                executorService.shutdown();

                // Waiting happens on its own thread, so the constructor returns before any
                // provider result is known.
                InitWaitThread initWaitThread = new InitWaitThread(executorService,futures, initListener);
                initWaitThread.start();

            } else {
                if (initListener != null) {
                    initListener.onFail(new ErrorMessage(SDKError.ERROR_BEAN_NULL, SDKError.ERROR_BEAN_NULL_TEXT_7));
                }
            }

        } else {
            if (configResponse != null) {
                if (initListener != null) {
                    // The server's non-zero code and msg are passed on unchanged as the error.
                    initListener.onFail(new ErrorMessage(configResponse.code, configResponse.msg));
                }
            } else {
                if (initListener != null) {
                    initListener.onFail(new ErrorMessage(SDKError.ERROR_BEAN_NULL, SDKError.ERROR_BEAN_NULL_TEXT_6));
                }
            }
        }
    }

    // Waits for all provider init tasks, then reports the result on the main thread
    class InitWaitThread extends Thread{
        ExecutorService executorService;
        List<Future<BaseSdkProvider>> futures;
        /**
         * Read by InitResultRunnable on the main thread; when null the result is dropped.
         */
        OnInitListener listener;
        InitWaitThread(ExecutorService executorService,List<Future<BaseSdkProvider>> futures, OnInitListener listener){
            this.executorService = executorService;
            this.futures = futures;
            this.listener = listener;
        }
        @Override
        public void run() {
            boolean success = true;
            StringBuilder sb = new StringBuilder();
            // Each get blocks until its task finishes. The outer loop repeats until the pool
            // reports terminated; each pass starts over, so only the last one counts.
            while (!executorService.isTerminated()){
                success = true;
                sb.setLength(0);
                assert futures != null;
                for (Future<BaseSdkProvider> future : futures) {
                    try {
                        // get is the left operand of &&, so every future is awaited even after a
                        // failure; for example results true, false, true give false.
                        success = future.get().getInitResult() && success;
                    } catch (Exception e) {
                        success = false;
                        // Each failure adds a semicolon and the exception message, so two failures
                        // give ";m1;m2", later used as onFail's text.
                        sb.append(";").append(e.getMessage());
                    }
                }
            }
            InitResultRunnable initResultRunnable = new InitResultRunnable(this,success, sb);
            // Posting to the main looper means the listener callbacks and the initSucceeded write
            // happen on the UI thread.
            new Handler(Looper.getMainLooper()).post(initResultRunnable);
        }
    }
}
