/*
 * Keeps the registry of ad SDK providers, picks which configured source serves an ad slot, and
 * holds the request callbacks used during startup. Providers are stored in SdkConfig.sdkProviders
 * by type id. selectAdSource draws by weight from SdkConfig.sdkItemsByPosId.
 * RewardFallbackListener joins the two by reselecting after each no-ad report and dispatching to
 * the provider registered for the chosen item. The callback classes write their results into the
 * SharedPreferences they are given.
 */
package adsdk.core.impl.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.error.SDKError;
import com.pelmebex.wakeupsdk.open.listener.OnInitListener;
import com.pelmebex.wakeupsdk.open.listener.OnProviderNoAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.provider.BaseSdkProvider;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.upload.AdResponseParser;
import config.SdkInitializer;
import sdk.core.SdkConfig;
import sdk.model.ConfigResponse;

/**
 * 供应商注册与广告源选择，以及初始化时各请求的回调
 */
public class ProviderManager {

    public static volatile ProviderManager instance;

    public final Random random = new Random();

    /**
     * Double-checked locking; the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static ProviderManager getInstance() {
        if (instance == null) {
            synchronized (ProviderManager.class) {
                if (instance == null) {
                    instance = new ProviderManager();
                }
            }
        }
        return instance;
    }

    public void registerProvider(BaseSdkProvider provider) {
        // Keyed by the provider type's id, which must equal an item's sdkType for
        // RewardFallbackListener's lookup to find it.
        SdkConfig.sdkProviders.put(provider.getSdkProviderType().getId(), provider);
    }

    /**
     * 按 weight 权重随机选出广告位的一个广告源，跳过 sdkId 在 excluded 中的。
     * 没有可选的广告源时抛出 IndexOutOfBoundsException。
     */
    public ConfigResponse.ConfigInfo.SdkItem selectAdSource(Context context, String posId, ArrayList<Integer> excluded) {
        // A posId with no entry leaves candidates empty, which ends in candidates.get(0) throwing.
        List<ConfigResponse.ConfigInfo.SdkItem> items = SdkConfig.sdkItemsByPosId.get(posId);
        List<ConfigResponse.ConfigInfo.SdkItem> candidates = new ArrayList<>();
        int total = 0;
        if (items != null) {
            for (ConfigResponse.ConfigInfo.SdkItem item : items) {
                if (excluded == null || !excluded.contains(item.sdkId)) {
                    candidates.add(item);
                    total += item.weight;
                }
            }
        }
        // A zero or negative weight sum returns the first candidate without a draw, since nextInt
        // needs a positive bound.
        if (total <= 0) {
            return candidates.get(0);
        }
        // r is uniform in [0, total) and each item claims a span as wide as its weight: for
        // weights 3 and 1, r of 0 to 2 goes negative on the first item, while r = 3 drops to 0 and
        // then to -1 on the second, giving 3:1 odds.
        int r = random.nextInt(total);
        for (ConfigResponse.ConfigInfo.SdkItem item : candidates) {
            r -= item.weight;
            if (r < 0) {
                return item;
            }
        }
        return candidates.get(0);
    }

    /**
     * 配置请求回调：保存可用的配置，没有缓存配置时用它初始化
     */
    public static class ConfigCallback implements app.wakeup.callback.ReportCallback {
        public final ProviderManager manager;
        public final SharedPreferences preferences;
        public final boolean noCachedConfig;
        public final Context context;
        public final OnInitListener listener;

        public ConfigCallback(ProviderManager manager, SharedPreferences preferences, boolean noCachedConfig,
                              Context context, OnInitListener listener) {
            this.manager = manager;
            this.preferences = preferences;
            this.noCachedConfig = noCachedConfig;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onSuccess(String response) {
            ConfigResponse config = AdResponseParser.getInstance().parseConfigResponse(response);
            // The raw response is cached under Config only when it parses with code 0 and a
            // non-empty sdkList.
            if (config != null && config.code == 0 && config.info != null
                    && config.info.sdkList != null && config.info.sdkList.size() > 0) {
                preferences.edit().putString("Config", response).apply();
            }
            // The initializer gets the response even if it failed the check above; when a cached
            // config existed, this response only refreshes the cache.
            if (noCachedConfig) {
                new SdkInitializer(context, response, listener);
            }
        }

        @Override
        public void onFail(ErrorMessage errorMessage) {
            // Failures reach the listener only in the no-cached-config case and are dropped
            // otherwise.
            if (noCachedConfig && listener != null) {
                listener.onFail(errorMessage);
            }
        }
    }

    /**
     * 开关状态回调："1" 为开启
     */
    public static class SwitchStatusCallback implements app.wakeup.callback.ReportCallback {
        public final ProviderManager manager;
        public final SharedPreferences preferences;

        public SwitchStatusCallback(ProviderManager manager, SharedPreferences preferences) {
            this.manager = manager;
            this.preferences = preferences;
        }

        @Override
        public void onSuccess(String response) {
            // Only the exact string 1 turns access on; any other body, including null, turns it
            // off.
            SdkConfig.isAccessible = "1".equals(response);
            // Mirrored to preferences under Accessable; a failed request leaves both the field and
            // the preference unchanged.
            preferences.edit().putBoolean("Accessable", SdkConfig.isAccessible).apply();
        }

        @Override
        public void onFail(ErrorMessage errorMessage) {
        }
    }

    /**
     * 首次信息上报回调，成功后不再上报
     */
    public static class ReportCallback implements app.wakeup.callback.ReportCallback {
        public final ProviderManager manager;
        public final SharedPreferences preferences;

        public ReportCallback(ProviderManager manager, SharedPreferences preferences) {
            this.manager = manager;
            this.preferences = preferences;
        }

        @Override
        public void onSuccess(String response) {
            // Set only on success, so a failed report stores nothing.
            preferences.edit().putBoolean("Reported", true).apply();
        }

        @Override
        public void onFail(ErrorMessage errorMessage) {
        }
    }

    /**
     * 激励视频无广告时换下一个广告源，已失败的 sdkId 不再选
     */
    public static class RewardFallbackListener implements OnProviderNoAdListener {
        public final ProviderManager manager;
        public final Activity activity;
        public final String posId;
        public final OnRewardVideoListener listener;
        /**
         * Gains one sdkId per no-ad report and is shared by every retry of this request, because
         * this same listener is passed on with each dispatch.
         */
        public final ArrayList<Integer> excluded = new ArrayList<>();

        public RewardFallbackListener(ProviderManager manager, Activity activity, String posId,
                                      OnRewardVideoListener listener) {
            this.manager = manager;
            this.activity = activity;
            this.posId = posId;
            this.listener = listener;
        }

        @Override
        public void onNoAd(int sdkId) {
            excluded.add(sdkId);
            try {
                // Once every candidate is excluded, selectAdSource throws
                // IndexOutOfBoundsException, which ends the chain without calling the listener.
                ConfigResponse.ConfigInfo.SdkItem adSource = manager.selectAdSource(activity, posId, excluded);
                // This listener goes to the next provider, so that provider's no-ad report returns
                // here with the longer exclusion list.
                SdkConfig.sdkProviders.get(adSource.sdkType, null)
                        .dispatchRewardVideo(activity, adSource.sdkId, adSource.sdkPosId, this, listener);
            } catch (NullPointerException e) {
                // A NullPointerException from the lookup or dispatch, such as a null result for
                // adSource.sdkType, becomes a provider error tagged MANGO.
                listener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT1));
            } catch (IndexOutOfBoundsException e) {
                // 没有下一个广告源
            }
        }
    }
}
