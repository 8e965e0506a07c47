/*
 * Builds Retrofit instances for subclasses around one static OkHttp client, Retrofit and
 * dispatcher that every instance shares. createRetrofit keeps the cached client until the
 * language, city or user differs from the values saved through AppInfoUtils at the last rebuild.
 * It then clears and re-adds the cookie, logging and token interceptors, and it rebuilds Retrofit
 * when the client changed or the base URL moved. The download and Google variants build a fresh
 * client on each call, carrying neither the cookie and token interceptors nor the shared
 * dispatcher. getSignParams needs setClientParams to have run first, since that call creates its
 * buffer.
 */
package cn.calsaza.nativeui.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.api.progress.ProgressListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import adapter.GsonTypeAdapterFactory;

import config.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.AppInfoUtils;
import app.util.CityCache;
import app.util.SiteCityUtils;
import app.util.UserManager;

public abstract class BaseServerClient {
    private final String TAG = BaseServerClient.class.getSimpleName();

    /**
     * Shared by all subclass instances; clearHttpClient sets it to null, which makes the next
     * createRetrofit rebuild both the client and the Retrofit.
     */
    private static OkHttpClient httpClient;
    private static Retrofit retrofit;
    /**
     * One builder reused for every rebuild, so interceptors added to it stay across builds unless
     * they are cleared first, as createRetrofit does.
     */
    private static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
            .writeTimeout(5000L, TimeUnit.SECONDS)
            .readTimeout(5000L, TimeUnit.SECONDS)
            .connectTimeout(5000L, TimeUnit.SECONDS);
    /** Replies reach the callbacks on the main thread, whatever the runtime Retrofit detects. */
    private static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;
    /**
     * Reused builder; each rebuild replaces only the base URL and client, keeping the main-thread
     * executor and the Gson converter.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .callbackExecutor(MAIN_THREAD)
            .addConverterFactory(GsonConverterFactory.create(getGson()));
    private static Dispatcher dispatcher = new Dispatcher();

    static {
        // Lifts OkHttp's default cap of 64 concurrent requests; the per-host limit keeps its
        // default.
        dispatcher.setMaxRequests(Integer.MAX_VALUE);
        // Every client built from httpClientBuilder shares this dispatcher, and that is what lets
        // cancelAllRequest reach their calls.
        httpClientBuilder.dispatcher(dispatcher);
    }

    /**
     * 取消所有请求
     */
    public static void cancelAllRequest() {
        if (null == dispatcher) return;
        dispatcher.cancelAll();
    }

    /**
     * 清除HttpClient
     */
    public static void clearHttpClient() {
        // Retrofit is kept, but the next createRetrofit sees a null client, rebuilds it and,
        // through changeFlag, rebuilds Retrofit as well.
        httpClient = null;
    }

    private String versionName;
    private String accessKeyID;
    private String accessKeySecret;
    private StringBuilder paramsBuilder;

    /**
     * Builds a new Gson on each call; lenient parsing accepts loosely formed JSON, and
     * serializeNulls writes null fields instead of dropping them.
     */
    public static Gson getGson() {
        return new GsonBuilder()
                .setLenient()
                .serializeNulls()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .create();
    }

    private String getBaseUrl() {
        return ServerConfig.getInstance().getBaseUrl();
    }

    /**
     * 处理请求参数
     *
     * @param paramList 参数列表
     * @return 签名Map
     */
    protected Map<String, String> getSignParams(List<RequestParam> paramList) {
        // Null and empty lists both give an empty map and leave paramsBuilder empty.
        if (paramList == null || paramList.isEmpty()) {
            paramList = new ArrayList<>();
        }
        // 记录参数的key-value
        paramsBuilder.delete(0, paramsBuilder.length());
        Map<String, String> paramsMap = new HashMap<>();
        // For [a=1, b=2] the map is {a=1, b=2} and paramsBuilder holds "a=1&b=2&" with a trailing
        // ampersand. A repeated name keeps its last value in the map but appears twice in the
        // builder. A null value is appended as "null".
        for (RequestParam param : paramList) {
            paramsBuilder.append(param.getName()).append("=").append(param.getValue()).append("&");
            paramsMap.put(param.getName(), param.getValue());
        }
        return paramsMap;
    }

    protected Retrofit createDownloadRetrofit(@Nullable final ProgressListener listener) {
        // New client on every call, outside the shared dispatcher, so cancelAllRequest does not
        // reach these downloads; the progress interceptor is a network interceptor, so it wraps
        // the body as it comes off the network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(HttpInterceptors.getInstance().loggingInterceptor())
                .addNetworkInterceptor(HttpInterceptors.getInstance().progressInterceptor(listener))
                .build();

        // No converter factory is added, so services on this Retrofit can only use Retrofit's
        // built-in types such as ResponseBody.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

    protected Retrofit createGoogleRetrofit() {
        // Also new on each call and carrying only the logging interceptor, so its requests get no
        // cookie or token headers and stay outside the shared dispatcher.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(HttpInterceptors.getInstance().loggingInterceptor())
                .writeTimeout(5000L, TimeUnit.SECONDS)
                .readTimeout(5000L, TimeUnit.SECONDS)
                .connectTimeout(5000L, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();
    }

    /**
     * 设置公共参数
     *
     * @param versionName     版本号
     * @param accessKeyID     ID
     * @param accessKeySecret 密钥
     */
    protected void setClientParams(String versionName, String accessKeyID, String accessKeySecret) {
        this.versionName = versionName;
        this.accessKeyID = accessKeyID;
        this.accessKeySecret = accessKeySecret;

        // Creates the buffer getSignParams writes into; each call replaces it with an empty one.
        paramsBuilder = new StringBuilder();
    }

    protected Retrofit createRetrofit(@Nonnull Context context) {
        // The current language, user and city are compared with the values saved by the last
        // rebuild to decide whether the cached client still fits.
        String language = AppInfoUtils.getLanguage(context);
        String userId = UserManager.getCurrentUserId(context);

        String cityId = SiteCityUtils.getCityId(context);

        // 检测baseUrl是否发生了变化
        String baseUrl = getBaseUrl();

        String lastLanguage = AppInfoUtils.getLastRequestLanguage(context);
        String lastUser = AppInfoUtils.getLastRequestUser(context);
        String lastCity = AppInfoUtils.getLastRequestCity(context);
        boolean changeFlag = false;
        String lastBaseUrl = AppInfoUtils.getLastRequestBaseUrl(context);
        // Example: after a login userId differs from lastUser, so the three current values are
        // saved, the client is rebuilt with a token interceptor for that user, and changeFlag
        // forces a new Retrofit too.
        if (httpClient == null ||                                   // 首次初始化
                TextUtils.isEmpty(lastLanguage) ||                  // 上次设备语言为空
                !language.equals(lastLanguage) ||                   // 当前设备语言与上次不一样
                TextUtils.isEmpty(lastCity) ||                      // 上次城市为空
                !cityId.equals(lastCity) ||                         // 当前城市与上次不一样
                !userId.equals(lastUser)) {                         // 用户与上一次不一样
            AppInfoUtils.setLastRequestLanguage(context, language);
            AppInfoUtils.setLastRequestCity(context, cityId);
            AppInfoUtils.setLastRequestUser(context, userId);
            // 清空原来的拦截器
            List<Interceptor> interceptorList = httpClientBuilder.interceptors();
            interceptorList.clear();
            httpClient = httpClientBuilder
                    .addInterceptor(HttpInterceptors.getInstance().cookieInterceptor(CityCache.getCookie(context)))
                    .addInterceptor(HttpInterceptors.getInstance().loggingInterceptor())
                    .addInterceptor(HttpInterceptors.getInstance().tokenInterceptor(context))
                    .build();
            changeFlag = true;
        }
        httpClientBuilder.dispatcher(dispatcher);
        // A base URL change alone rebuilds only Retrofit and reuses the cached client; the new URL
        // is saved so the next call compares against it.
        if (retrofit == null ||
                changeFlag ||
                TextUtils.isEmpty(lastBaseUrl) ||
                !baseUrl.equals(lastBaseUrl)) {
            AppInfoUtils.setLastRequestBaseUrl(context, baseUrl);
            retrofit = retrofitBuilder.baseUrl(getBaseUrl())
                    .client(httpClient)
                    .build();
        }
        // Between rebuilds every caller gets this same Retrofit instance.
        return retrofit;
    }

    protected Retrofit createRetrofit(@Nonnull Context context, String cityId) {
        String language = AppInfoUtils.getLanguage(context);
        String userId = UserManager.getCurrentUserId(context);
        // A null or empty cityId falls back to the site city, so this overload then behaves like
        // the one above.
        if (TextUtils.isEmpty(cityId)) {
            cityId = SiteCityUtils.getCityId(context);
        }
        // 检测baseUrl是否发生了变化
        String baseUrl = getBaseUrl();

        String lastLanguage = AppInfoUtils.getLastRequestLanguage(context);
        String lastUser = AppInfoUtils.getLastRequestUser(context);
        String lastCity = AppInfoUtils.getLastRequestCity(context);
        boolean changeFlag = false;
        String lastBaseUrl = AppInfoUtils.getLastRequestBaseUrl(context);
        if (httpClient == null ||                                   // 首次初始化
                TextUtils.isEmpty(lastLanguage) ||                  // 上次设备语言为空
                !language.equals(lastLanguage) ||                   // 当前设备语言与上次不一样
                TextUtils.isEmpty(lastCity) ||                      // 上次城市为空
                !cityId.equals(lastCity) ||                         // 当前城市与上次不一样
                !userId.equals(lastUser)) {                         // 用户与上一次不一样
            AppInfoUtils.setLastRequestLanguage(context, language);
            // The passed city is saved as the last city, so a later one-argument call whose site
            // city differs rebuilds the client; alternating cities rebuild it on every call.
            AppInfoUtils.setLastRequestCity(context, cityId);
            AppInfoUtils.setLastRequestUser(context, userId);
            // 清空原来的拦截器
            List<Interceptor> interceptorList = httpClientBuilder.interceptors();
            interceptorList.clear();
            httpClient = httpClientBuilder
                    .addInterceptor(HttpInterceptors.getInstance().cookieInterceptor(CityCache.getCookie(context)))
                    .addInterceptor(HttpInterceptors.getInstance().loggingInterceptor())
                    .addInterceptor(HttpInterceptors.getInstance().tokenInterceptor(context))
                    .build();
            changeFlag = true;
        }
        httpClientBuilder.dispatcher(dispatcher);
        if (retrofit == null ||
                changeFlag ||
                TextUtils.isEmpty(lastBaseUrl) ||
                !baseUrl.equals(lastBaseUrl)) {
            AppInfoUtils.setLastRequestBaseUrl(context, baseUrl);
            retrofit = retrofitBuilder.baseUrl(getBaseUrl())
                    .client(httpClient)
                    .build();
        }
        return retrofit;
    }
}
