/*
 * Wraps the login-related HTTP endpoints behind callback methods: each public method enqueues one
 * asynchronous call on the api built in the constructor and turns the JSON reply into onSuccess or
 * onFail on the caller's ResultCallback. Most replies are checked in the same order: HTTP status,
 * then a non-null body, then a server "state" field where 100 means success and any other value
 * becomes an ApiException carrying that state and the "info" text. On success the payload is
 * parsed per endpoint: from the whole body, from its "info" element, or from each element of an
 * "info" array. The phone and account methods share the config read at construction; when it
 * supplies a public key they RSA-encrypt the sensitive fields and send encrypt=1, otherwise they
 * send plain values with encrypt=0.
 */
package api2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.calsaza.business.model.AliLoginInfoModel;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.LoginAreaCodeResp;
import cn.calsaza.nativeui.server.resp.LoginThirdPlatformResp;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api3.LoginApi;
import error.ApiError;
import error.ApiException;
import callback.ResultCallback;
import listInfo.ResultCallback2;
import app.util.AppInfoUtils;
import app.util.RsaEncryptor;

public class LoginRepository extends BaseServerClient {
  public final String tag = LoginRepository.class.getSimpleName();

  /**
   * Retrofit-generated client for LoginApi; every request in this class goes through it.
   */
  private final LoginApi api;
  /**
   * App config read once at construction; the encrypting methods treat a null config like a
   * missing key and send plain values.
   */
  private final AppConfigModel config;

  public LoginRepository(@Nonnull Context context) {
    super();
    // createRetrofit is inherited from BaseServerClient and receives the context passed in here.
    api = createRetrofit(context).create(LoginApi.class);
    config = AppInfoUtils.getAppConfig(context);
  }

  /**
   * 发送第三方登录用户信息到服务器
   */
  public void loginWithFacebook(String deviceTitle, String deviceType, String deviceSerial, String uid,
                              String iconUrl, String name, ResultCallback<LoginUserInfoResp, ApiError> callback) {
    // Sends the third-party profile fields; on state 100 the whole body, not only its info
    // element, is mapped onto LoginUserInfoResp.
    api.sendFacebookLoginCallback(deviceTitle, deviceType, deviceSerial, uid, iconUrl, name).enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        // Transport errors reach this method instead of onResponse; the Throwable is wrapped so
        // callers see a single error type.
        callback.onFail(new ApiException(t));
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Non-2xx replies are reported with the HTTP code and message before any body parsing is
        // attempted.
        if (!response.isSuccessful()) {
          callback.onFail(new ApiException(response.code(), response.message()));
          return;
        }

        JsonObject body = response.body();

        // -1 marks failures found on the client side, as opposed to a state code sent by the
        // server.
        if (body == null) {
          callback.onFail(new ApiException(-1, "body is null"));
          return;
        }

        // State 100 is success; any other state, for example 0, goes to onFail with the server's
        // info text as the message.
        int state = body.get("state").getAsInt();
        if (state != 100) {
          String info = body.get("info").getAsString();
          callback.onFail(new ApiException(state, info));
        } else {
          // Gson maps the entire body, so the LoginUserInfoResp fields must match the reply's
          // top-level keys.
          LoginUserInfoResp loginUserInfoResp = new Gson().fromJson(body.toString(), LoginUserInfoResp.class);
          if (loginUserInfoResp == null) {
            callback.onFail(new ApiException(-1, "loginUserInfoResp is null"));
          } else {
            callback.onSuccess(loginUserInfoResp);
          }
        }
      }
    });
  }

  /**
   * 获取阿里登录信息
   */
  public void getAliLoginInfo(ResultCallback<AliLoginInfoModel, ApiError> callback) {
    // Fetches login parameters; unlike the other methods this one parses with fastjson, and only
    // the info object becomes AliLoginInfoModel.
    api.getAlipayLoginParams().enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        callback.onFail(new ApiException(t));
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
          callback.onFail(new ApiException(response.code(), response.message()));
          return;
        }

        JsonObject body = response.body();

        if (body == null) {
          callback.onFail(new ApiException(-1, "body is null"));
          return;
        }

        int state = body.get("state").getAsInt();
        if (state != 100) {
          String info = body.get("info").getAsString();
          callback.onFail(new ApiException(state, info));
        } else {
          JsonElement info = body.get("info");
          // A JSON null in info is reported as a failure rather than parsed into an empty model.
          if (info.isJsonNull()) {
            callback.onFail(new ApiException(-1, "info is null"));
            return;
          }
          AliLoginInfoModel aliLoginInfoModel = JSON.parseObject(info.toString(), AliLoginInfoModel.class);
          callback.onSuccess(aliLoginInfoModel);
        }
      }
    });
  }

  public void getServerTime(ResultCallback<JSONObject, ApiError> callback) {
    // Calls getGeetestChallenge with the current millisecond timestamp as its only argument and
    // hands the whole reply back as an org.json JSONObject.
    api.getGeetestChallenge(System.currentTimeMillis()).enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        callback.onFail(new ApiException(t));
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
          callback.onFail(new ApiException(response.code(), response.message()));
          return;
        }
        JsonObject body = response.body();
        if (body == null) {
          callback.onFail(new ApiException(-1, "body is null"));
          return;
        }
        // 此接口以 success == 1 表示成功
        int success = body.get("success").getAsInt();
        if (success != 1) {
          // This reply format carries no message text, so the failure holds only the success
          // value.
          callback.onFail(new ApiException(success, ""));
        } else {
          try {
            // The Gson tree is serialised and re-parsed into org.json because the callback is
            // typed on JSONObject.
            JSONObject jsonObject = new JSONObject(body.toString());
            callback.onSuccess(jsonObject);
          } catch (JSONException e) {
            e.printStackTrace();
          }

        }
      }
    });
  }

  /**
   * 获取区号列表
   */
  public void getAreaCodes(ResultCallback<List<LoginAreaCodeResp>, ApiError> callback) {
    // Expects info to be an array; each element is parsed on its own into LoginAreaCodeResp, and
    // the list keeps the server's order.
    api.getInternationalPhoneSections().enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        callback.onFail(new ApiException(t));
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
          callback.onFail(new ApiException(response.code(), response.message()));
          return;
        }

        JsonObject body = response.body();

        if (body == null) {
          callback.onFail(new ApiException(-1, "body is null"));
          return;
        }

        int state = body.get("state").getAsInt();
        if (state != 100) {
          String info = body.get("info").getAsString();
          callback.onFail(new ApiException(state, info));
        } else {
          JsonElement info = body.get("info");
          // An object or primitive in info is rejected with the same "info is null" message used
          // for a JSON null.
          if (info.isJsonNull() || !info.isJsonArray()) {
            callback.onFail(new ApiException(-1, "info is null"));
            return;
          }
          JsonArray jsonArray = info.getAsJsonArray();
          List<LoginAreaCodeResp> areaCodes = new ArrayList<>();
          // An empty array yields an empty list passed to onSuccess, not a failure.
          for (JsonElement jsonElement : jsonArray) {
            LoginAreaCodeResp loginAreaCodeResp = new Gson().fromJson(jsonElement.toString(), LoginAreaCodeResp.class);
            areaCodes.add(loginAreaCodeResp);
          }
          callback.onSuccess(areaCodes);
        }
      }
    });
  }

  /**
   * 拉取第三方平台列表
   */
  public void getThirdPlatforms(ResultCallback<List<LoginThirdPlatformResp>, ApiError> callback) {
    // Same flow as getAreaCodes, but each array element becomes a LoginThirdPlatformResp.
    api.getLoginConnect().enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        callback.onFail(new ApiException(t));
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
          callback.onFail(new ApiException(response.code(), response.message()));
          return;
        }

        JsonObject body = response.body();

        if (body == null) {
          callback.onFail(new ApiException(-1, "body is null"));
          return;
        }

        int state = body.get("state").getAsInt();
        if (state != 100) {
          String info = body.get("info").getAsString();
          callback.onFail(new ApiException(state, info));
        } else {
          JsonElement info = body.get("info");
          // Anything other than an array in info, including a JSON null, ends in onFail.
          if (info.isJsonNull() || !info.isJsonArray()) {
            callback.onFail(new ApiException(-1, "info is null"));
            return;
          }
          JsonArray jsonArray = info.getAsJsonArray();
          List<LoginThirdPlatformResp> thirdPlatforms = new ArrayList<>();
          for (JsonElement jsonElement : jsonArray) {
            LoginThirdPlatformResp loginThirdPlatformResp = new Gson().fromJson(jsonElement.toString(), LoginThirdPlatformResp.class);
            thirdPlatforms.add(loginThirdPlatformResp);
          }
          // A reply with three array entries produces a three-element list, one object per entry.
          callback.onSuccess(thirdPlatforms);
        }
      }
    });
  }


  /**
   * 第三方登录，需要绑定手机号时通过 bindMobileCallback 返回绑定地址
   */
  public void loginBindMobile(String type, String deviceTitle, String deviceType, String deviceSerial,
                              String accessToken, String openid, String unionId, ResultCallback<LoginUserInfoResp, ApiError> callback, ResultCallback2<String> bindMobileCallback) {
    // Like loginWithFacebook, but also sends the union id and can ask for a phone binding instead
    // of logging in.
    api.sendAppLoginCallback(type, deviceTitle, deviceType, deviceSerial, accessToken, openid, unionId).enqueue(new Callback<JsonObject>() {
      // Errors before the state check always go to callback; bindMobileCallback is only used for
      // the binding case below.
      @Override
      public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        callback.onFail(new ApiException(t));
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
          callback.onFail(new ApiException(response.code(), response.message()));
          return;
        }

        JsonObject body = response.body();

        if (body == null) {
          callback.onFail(new ApiException(-1, "body is null"));
          return;
        }

        // State 100 means logged in; a non-100 state is an error unless info says a phone binding
        // is needed.
        int state = body.get("state").getAsInt();
        if (state != 100) {
          String info = body.get("info").getAsString();
          // 需要绑定手机号
          if ("bindMobile".equals(info)) {
            // The url key is read only in this branch, after the server has asked for a binding.
            String url = body.get("url").getAsString();
            bindMobileCallback.onResult(url);
          } else {
            callback.onFail(new ApiException(state, info));
          }
        } else {
          // Like loginWithFacebook, the whole body rather than info is mapped onto
          // LoginUserInfoResp.
          LoginUserInfoResp loginUserInfoResp = new Gson().fromJson(body.toString(), LoginUserInfoResp.class);
          if (loginUserInfoResp == null) {
            callback.onFail(new ApiException(-1, "loginUserInfoResp is null"));
          } else {
            callback.onSuccess(loginUserInfoResp);
          }
        }
      }
    });
  }

  /**
   * Requests a login SMS code; verifyCode, scene, retoken, challenge, validate and seccode are
   * passed through unchanged, and on state 100 the info string is returned.
   */
  public void requestVerifyCode(String areaCode, String phone, String verifyCode, String scene, String retoken, String challenge, String validate, String seccode, ResultCallback<String, ApiError> callback) {
    // 配置了公钥时对手机号加密
    String pubkey = config == null ? "" : config.getEncryptPubkey();
    // Example: with a key configured, encrypt is 1 and the server receives the RSA ciphertext of
    // phone; with a null config or an empty key, encrypt is 0 and phone is sent as typed. The flag
    // and the phone value are derived together so that the server can tell which form it received.
    int encrypt = TextUtils.isEmpty(pubkey) ? 0 : 1;
    String encryptPhone = encrypt == 1 ? RsaEncryptor.encryptByPublicKey(phone, pubkey) : phone;

    api.getSmsLoginVerifyCode(areaCode, encryptPhone, verifyCode, scene, retoken, encrypt, challenge, validate, seccode).enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        callback.onFail(new ApiException(t));
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
          callback.onFail(new ApiException(response.code(), response.message()));
          return;
        }

        JsonObject body = response.body();

        if (body == null) {
          callback.onFail(new ApiException(-1, "body is null"));
          return;
        }

        int state = body.get("state").getAsInt();
        if (state != 100) {
          String info = body.get("info").getAsString();
          callback.onFail(new ApiException(state, info));
        } else {
          // On success info is read as a string and handed back unchanged to the caller.
          String info = body.get("info").getAsString();
          callback.onSuccess(info);
        }
      }
    });
  }

  /**
   * 请求手机验证码
   */
  public void requestSmsCode(String areaCode, String phone, String type, String retoken, String challenge, ResultCallback<String, ApiError> callback) {
    // 配置了公钥时对手机号加密
    String pubkey = config == null ? "" : config.getEncryptPubkey();
    // Same rule as requestVerifyCode: only phone is encrypted, and the encrypt flag travels as the
    // last argument of this endpoint.
    int encrypt = TextUtils.isEmpty(pubkey) ? 0 : 1;
    String encryptPhone = encrypt == 1 ? RsaEncryptor.encryptByPublicKey(phone, pubkey) : phone;

    // type, retoken and challenge are forwarded as given; only the phone value depends on the key.
    api.getPhoneVerifyCode(areaCode, encryptPhone, type, retoken, challenge, encrypt).enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        callback.onFail(new ApiException(t));
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
          callback.onFail(new ApiException(response.code(), response.message()));
          return;
        }

        JsonObject body = response.body();

        if (body == null) {
          callback.onFail(new ApiException(-1, "body is null"));
          return;
        }

        int state = body.get("state").getAsInt();
        if (state != 100) {
          String info = body.get("info").getAsString();
          callback.onFail(new ApiException(state, info));
        } else {
          // The success payload is the info string, passed on as is.
          String info = body.get("info").getAsString();
          callback.onSuccess(info);
        }
      }
    });
  }

  /**
   * Calls the loginWithSms endpoint: phone is encrypted when a key is set, while verifyCode and
   * regType are sent as given, and a success reply is mapped from the whole body.
   */
  public void registerAccount(String areaCode, String phone, String verifyCode, String regType, String retoken, String challenge, ResultCallback<LoginUserInfoResp, ApiError> callback) {
    // 配置了公钥时对手机号加密
    String pubkey = config == null ? "" : config.getEncryptPubkey();
    // Same key check as the other phone methods, so a null config or an empty key means plain text
    // with encrypt 0.
    int encrypt = TextUtils.isEmpty(pubkey) ? 0 : 1;
    String encryptPhone = encrypt == 1 ? RsaEncryptor.encryptByPublicKey(phone, pubkey) : phone;

    api.loginWithSms(areaCode, encryptPhone, verifyCode, encrypt, regType, retoken, challenge).enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        callback.onFail(new ApiException(t));
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
          callback.onFail(new ApiException(response.code(), response.message()));
          return;
        }

        JsonObject body = response.body();

        if (body == null) {
          callback.onFail(new ApiException(-1, "body is null"));
          return;
        }

        int state = body.get("state").getAsInt();
        if (state != 100) {
          String info = body.get("info").getAsString();
          callback.onFail(new ApiException(state, info));
        } else {
          // The whole body is parsed here, matching loginWithFacebook and loginBindMobile rather
          // than loginByAccount.
          LoginUserInfoResp loginUserInfoResp = new Gson().fromJson(body.toString(), LoginUserInfoResp.class);
          if (loginUserInfoResp == null) {
            callback.onFail(new ApiException(-1, "loginUserInfoResp is null"));
          } else {
            callback.onSuccess(loginUserInfoResp);
          }
        }
      }
    });
  }

  /**
   * 账号密码登录，配置了公钥时用户名和密码均加密
   */
  public void loginByAccount(String userName, String pwd, String retoken, String challenge, String validate, ResultCallback<LoginUserInfoResp, ApiError> callback) {
    // The same key is used for both fields, and the single encrypt flag tells the server how to
    // read userName and pwd together.
    String pubkey = config == null ? "" : config.getEncryptPubkey();
    int encrypt = TextUtils.isEmpty(pubkey) ? 0 : 1;
    String encryptUserName = encrypt == 1 ? RsaEncryptor.encryptByPublicKey(userName, pubkey) : userName;
    // With encrypt 0 the password is sent exactly as entered, just like the user name.
    String encryptPwd = encrypt == 1 ? RsaEncryptor.encryptByPublicKey(pwd, pubkey) : pwd;

    // retoken, challenge and validate are forwarded unchanged alongside the credentials.
    api.checkLogin(encryptUserName, encryptPwd, encrypt, retoken, challenge, validate).enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        callback.onFail(new ApiException(t));
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
          callback.onFail(new ApiException(response.code(), response.message()));
          return;
        }

        JsonObject body = response.body();

        if (body == null) {
          callback.onFail(new ApiException(-1, "body is null"));
          return;
        }

        int state = body.get("state").getAsInt();
        if (state != 100) {
          String info = body.get("info").getAsString();
          callback.onFail(new ApiException(state, info));
        } else {
          // This endpoint parses only the "info" object, while loginWithFacebook, loginBindMobile
          // and registerAccount parse the whole body into the same LoginUserInfoResp type. Keep
          // each parse target matched to its endpoint.
          JsonElement info = body.get("info");
          // Only a JSON object in info is accepted; an array, a primitive or a JSON null is
          // reported with the same message.
          if (info.isJsonNull() || !info.isJsonObject()) {
            callback.onFail(new ApiException(-1, "info is null"));
            return;
          }

          // Only the info object is mapped here, so LoginUserInfoResp fields must match the keys
          // inside info for this endpoint.
          LoginUserInfoResp loginUserInfoResp = new Gson().fromJson(info.toString(), LoginUserInfoResp.class);
          if (loginUserInfoResp == null) {
            callback.onFail(new ApiException(-1, "loginUserInfoResp is null"));
          } else {
            callback.onSuccess(loginUserInfoResp);
          }
        }
      }
    });
  }
}
