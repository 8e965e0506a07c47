package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.HNTokenResp;

import error.ApiError;

import javax.annotation.Nonnull;

/**
 * The live screen's name for ChatRepository, which asks for the chat connection token.
 */
public class AreaCallback extends ChatRepository {

    public AreaCallback(@Nonnull Context context) {
        super(context);
    }

    /**
     * Same as getKumanToken: the chat connection token of the user.
     */
    public void requestImToken(String userId, @NonNull ResultCallback<HNTokenResp, ApiError> callback) {
        getKumanToken(userId, callback);
    }
}
