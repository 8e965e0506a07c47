/*
 * Supplies, from a lazily created singleton, the OkHttp interceptors that BaseServerClient
 * installs: download progress reporting, a fixed user agent with the cookie, body logging with
 * cookie and token redacted, and token headers. The token interceptor acts only on requests marked
 * with a NeedToken header and resolves the token on each of them. While resolving it may refresh
 * the token synchronously through ServerApiClient. In the expiry branches it cancels every call on
 * the shared dispatcher, posts EventOnTokenExpired and sends an empty token.
 */
package cn.calsaza.nativeui.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.api.progress.ProgressListener;
import app.api.progress.ProgressResponseBody;

import api2.ServerApiClient;

import cn.calsaza.nativeui.common.event.EventOnTokenExpired;
import cn.calsaza.nativeui.server.resp.LoginTokenResp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import app.util.AppInfoUtils;
import app.util.UserManager;

public class HttpInterceptors {
    private static HttpInterceptors instance;
    private HttpInterceptors() {}
    public static HttpInterceptors getInstance() {
        if (instance == null) {
            synchronized (HttpInterceptors.class) {
                if (instance == null) {
                    instance = new HttpInterceptors();
                }
            }
        }
        return instance;
    }

    /**
     * Every response body is wrapped; with a null listener the progress callbacks are simply
     * dropped.
     */
    Interceptor progressInterceptor(@Nullable final ProgressListener listener) {
        return chain -> {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(), (bytesRead, contentLength, done) -> {
                        if (listener != null) {
                            listener.onProgress(bytesRead, contentLength, done);
                        }
                    }))
                    .build();
        };
    }

    /**
     * 将可打印ASCII范围以外的字符转义为\\uXXXX形式
     * @param source 源字符串
     * @return 转换后的字符串
     */
    public static String escapeNonAscii(String source) {
        // Null and empty input both return an empty string.
        if (TextUtils.isEmpty(source)) return "";

        StringBuilder retStr = new StringBuilder();
        for(int i = 0, len = source.length(); i < len; i++) {
            int cp = source.charAt(i);
            if (cp > 0x1F && cp < 0x7F) {
                retStr.append((char) cp);
            } else {
                retStr.append(String.format("\\u%04x", cp));
            }
        }
        return retStr.toString();
    }

    /**
     * The cookie is fixed when the interceptor is created. It is escaped because OkHttp's
     * addHeader throws on values with non-ASCII or most control characters. addHeader appends, so
     * a User-Agent or Cookie already on the request stays alongside these.
     */
    Interceptor cookieInterceptor(String cookie) {
        return chain -> {
            Request originalRequest = chain.request();
            Request cookieRequest = originalRequest.newBuilder()
                    .addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10; DVC-AN20 Build/HUAWEIDVC-AN20; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/83.0.4103.106 Mobile Safari/537.36;SampleApp/1.0.8(android);sampleapp_Android;")
                    .addHeader("Cookie", escapeNonAscii(cookie))
                    .build();
            return chain.proceed(cookieRequest);
        };
    }

    HttpLoggingInterceptor loggingInterceptor() {
        // Level.BODY logs full request and response bodies; redactHeader masks those header values
        // in the log output only, not on the wire.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Log.d(BaseServerClient.class.getSimpleName(), message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 不在日志中输出Cookie和Token
        interceptor.redactHeader("Cookie");
        interceptor.redactHeader("access_token");
        return interceptor;
    }

    /**
     * 自动获取AccessToken，如果AccessToken过期则自动请求刷新
     *
     * @return AccessToken
     */
    private String resolveAccessToken(Context context) {
        String accessToken = "";
        // If isAccessTokenValid returns false, the stored token is returned. If it returns true, a
        // false isRefreshTokenValid leads to a refresh attempt, while a true one cancels every
        // call, posts the expiry event and returns an empty string.
        if (AppInfoUtils.isAccessTokenValid(context)) {
            // AccessToken will expired
            // 检测refreshToken有效性
            if (!AppInfoUtils.isRefreshTokenValid(context)) {
                // refreshToken有效
                ServerApiClient client = new ServerApiClient(context);
                // Runs synchronously on the thread executing the intercepted call, so that request
                // waits for the refresh.
                LoginTokenResp resp = client.loginWithToken(AppInfoUtils.getRefreshTokenString(context));
                // A null response re-checks isAccessTokenValid: false returns the stored token,
                // true cancels every call on the shared dispatcher, posts the event and returns an
                // empty string.
                if (resp == null) {
                    if (!AppInfoUtils.isAccessTokenValid(context)) {
                        // accessToken还没有完全过期
                        return AppInfoUtils.getAccessTokenString(context);
                    } else {
                        // token失效
                        BaseServerClient.cancelAllRequest();
                        // 通知App用户Token过期
                        EventBus.getDefault().post(new EventOnTokenExpired());
                        return accessToken;
                    }
                }
                // Both new tokens are stored before returning, so later requests read the
                // refreshed access token from storage.
                AppInfoUtils.saveAccessToken(context, resp.getAccessToken());
                AppInfoUtils.saveRefreshToken(context, resp.getRefreshToken());
                accessToken = resp.getAccessToken();
            } else {
                // token失效
                BaseServerClient.cancelAllRequest();
                // 通知App用户Token过期
                EventBus.getDefault().post(new EventOnTokenExpired());
            }
        } else {
            // accessToken还没有过期
            accessToken = AppInfoUtils.getAccessTokenString(context);
        }
        return accessToken;
    }

    /**
     * Token拦截器
     *
     * @param context Context
     * @return Interceptor
     */
    Interceptor tokenInterceptor(Context context) {
        // 没有已登录的用户直接返回
        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
            // The choice is made once, when the interceptor is built; createRetrofit rebuilds on a
            // user change, so a login or logout swaps it at the next createRetrofit call.
            return chain -> chain.proceed(chain.request());
        }
        return chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            String needToken = request.header("NeedToken");
            // Only the exact value "true" adds the four platform headers; any other value, or no
            // header at all, sends the request without them.
            if (needToken != null && needToken.equals("true")) {
                String accessToken = resolveAccessToken(context);
                builder.addHeader("platform_name", "android")
                        .addHeader("platform_timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .addHeader("platform_version", "an")
                        .addHeader("access_token", accessToken == null ? "" : accessToken);
            }
            // NeedToken is stripped from every request, marked or not, so it stays a local marker
            // and never reaches the server.
            Request newRequest = builder.removeHeader("NeedToken")
                    .method(request.method(), request.body())
                    .build();
            return chain.proceed(newRequest);
        };
    }


}
