/*
 * Wraps the PhoneApi service for masked calls. Both privacy methods reach createPrivateNumber: one
 * with empty phone and code, the other with the values the user entered. createOrderForViewPhone
 * starts the paid view through payPhoneDeal, and reportPhoneCall logs a call without a result.
 * Replies are adapted through InfoCallback.of to the caller's callback. Only the call log ignores
 * its reply.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.PhoneApi;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.resp.CreateOrderForViewPhoneResp;
import cn.calsaza.nativeui.server.resp.CreatePrivacyPhoneCallResp;

import com.google.gson.JsonObject;

import error.ApiError;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Client of the privacy (masked) phone calls: the masked number for a listing, the paid view of
 * the real number, and the call log.
 */
public class PrivacyPhoneApi extends BaseServerClient {

    /**
     * Built once from createRetrofit and shared by all four requests.
     */
    private final PhoneApi service;

    public PrivacyPhoneApi(@Nonnull Context context) {
        service = createRetrofit(context).create(PhoneApi.class);
    }

    /**
     * 获取隐私号码（已绑定手机号时不需要验证码）
     */
    public void getPrivacyPhoneCall(String module, String page, String infoId,
                                    @NonNull ResultCallback<CreatePrivacyPhoneCallResp, ApiError> callback) {
        // Empty strings fill the phone and verify code slots, so this is the same request as
        // createPrivacyPhoneCall with no phone given.
        service.createPrivateNumber(module, page, infoId, "", "").enqueue(InfoCallback.of(callback, CreatePrivacyPhoneCallResp.class));
    }

    /**
     * 验证手机号后创建隐私号码
     */
    public void createPrivacyPhoneCall(String module, String page, String infoId, String phone, String verifyCode,
                                       @NonNull ResultCallback<CreatePrivacyPhoneCallResp, ApiError> callback) {
        // phone and verifyCode are sent exactly as given, and no format check is made here.
        service.createPrivateNumber(module, page, infoId, phone, verifyCode).enqueue(InfoCallback.of(callback, CreatePrivacyPhoneCallResp.class));
    }

    /**
     * 付费查看电话，创建订单
     */
    public void createOrderForViewPhone(String module, String page, String infoId,
                                        @NonNull ResultCallback<CreateOrderForViewPhoneResp, ApiError> callback) {
        // Returns the created order as a CreateOrderForViewPhoneResp, which is parsed through
        // InfoCallback.of.
        service.payPhoneDeal(module, page, infoId).enqueue(InfoCallback.of(callback, CreateOrderForViewPhoneResp.class));
    }

    /**
     * 记录一次拨打，结果被忽略
     */
    public void reportPhoneCall(String infoId, String cityId) {
        // enqueue needs a non-null Callback, so an empty one is given, and both success and
        // failure are dropped without telling the caller.
        service.logCall(infoId, cityId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            }
        });
    }
}
