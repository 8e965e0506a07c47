/*
 * Builds a signed complaint request about one piece of content and submits it. The constructor
 * sets the client parameters from the device id and the app's id and secret. report then collects
 * the member service's complain action with the caller's fields, passes the list through
 * getSignParams and enqueues it. The callback receives the reply as text.
 */
package api;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.SignedApi;

import callback.ResultCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.RequestParam;

import config.AppConfig;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Sends a report (complaint) about a piece of content as a signed member request.
 */
public class ReportApi extends BaseServerClient {

    /**
     * Retrofit proxy of SignedApi, created once per instance. report sends through its submit
     * method.
     */
    private final SignedApi service;

    public ReportApi(@Nonnull Context context) {
        // Client parameters are set in the constructor, so the device id, app id and secret are
        // already in place when report builds its signed list.
        setClientParams(CommonUtil.getDeviceId(context), AppConfig.getInstance().getAppId(), AppConfig.getInstance().getAppSecret());
        service = createRetrofit(context).create(SignedApi.class);
    }

    /**
     * 举报
     *
     * @param module   模块
     * @param id       被举报内容的id
     * @param category 举报类型
     * @param note     说明
     * @param phone    联系电话
     */
    public void report(String module, String id, String category, String note, String phone,
                       @NonNull ResultCallback<String, ApiError> callback) {
        // Several arguments go out under server field names that differ from the Java names: id as
        // aid, category as type and note as content. Every value is added as given, with no empty
        // check, unlike CircleClientFactory's put.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "complain"));
        params.add(new RequestParam("module", module));
        params.add(new RequestParam("aid", id));
        params.add(new RequestParam("type", category));
        params.add(new RequestParam("content", note));
        params.add(new RequestParam("phone", phone));
        // enqueue sends asynchronously, so report returns at once and the callback fires later
        // with the text result.
        service.submit(getSignParams(params)).enqueue(InfoCallback.text(callback));
    }
}
