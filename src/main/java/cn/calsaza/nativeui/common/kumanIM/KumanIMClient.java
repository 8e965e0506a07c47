package cn.calsaza.nativeui.common.kumanIM;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One connection to the IM service: a WebSocket to the server named by the token request, which
 * carries JSON frames both ways. The first frame sent is {"type":"login"} with the token and
 * access key. Listeners are told on the main thread.
 */
public class KumanIMClient {

    /** Told when the connection opens and when it ends or fails. */
    public interface OnConnectListener {
        void onConnected();

        void onDisconnect();
    }

    /** The outcome of one request to the service. */
    public interface StatusListener {
        void onSuccess(Object result);

        void onFail(int code, String message);
    }

    /** Told of each frame the service sends. */
    interface FrameListener {
        void onFrame(JSONObject frame);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient httpClient = new OkHttpClient();
    private volatile WebSocket socket;
    private volatile boolean connected;

    /**
     * Opens the connection, closing any earlier one. An empty or malformed server address ends
     * at once in onDisconnect.
     */
    synchronized void connect(String server, String token, String accessKeyId, OnConnectListener listener, FrameListener frameListener) {
        close();
        Request request;
        try {
            request = TextUtils.isEmpty(server) ? null : new Request.Builder().url(server).build();
        } catch (IllegalArgumentException e) {
            request = null;
        }
        if (request == null) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onDisconnect();
                }
            });
            return;
        }
        socket = httpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                JSONObject login = new JSONObject();
                login.put("type", "login");
                login.put("token", token);
                login.put("accessKeyId", accessKeyId);
                webSocket.send(login.toJSONString());
                connected = true;
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.onConnected();
                    }
                });
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
                JSONObject frame;
                try {
                    frame = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    return;
                }
                if (frame != null && frameListener != null) {
                    mainHandler.post(() -> frameListener.onFrame(frame));
                }
            }

            @Override
            public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                // Answers with a normal close: the server's code may be one that can't be sent (1005).
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                ended(webSocket, listener);
            }

            @Override
            public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
                ended(webSocket, listener);
            }
        });
    }

    private synchronized void ended(WebSocket webSocket, OnConnectListener listener) {
        if (webSocket != socket) {
            return;
        }
        socket = null;
        connected = false;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onDisconnect();
            }
        });
    }

    boolean isConnected() {
        return connected;
    }

    /**
     * Queues the frame; false when there is no open connection or the queue refuses it.
     */
    boolean send(JSONObject frame) {
        WebSocket current = socket;
        return connected && current != null && current.send(frame.toJSONString());
    }

    /**
     * Closes the connection; a client that was never connected reports failure (code -1).
     */
    void disconnect(StatusListener listener) {
        boolean wasOpen = socket != null;
        close();
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            if (wasOpen) {
                listener.onSuccess(null);
            } else {
                listener.onFail(-1, "not connected");
            }
        });
    }

    private void close() {
        WebSocket current = socket;
        socket = null;
        connected = false;
        if (current != null) {
            current.close(1000, "");
        }
    }
}
