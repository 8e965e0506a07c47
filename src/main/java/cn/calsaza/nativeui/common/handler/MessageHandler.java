package cn.calsaza.nativeui.common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A handler that holds its owner weakly, so a pending message does not keep the owner alive.
 * Messages that arrive after the owner is gone are dropped.
 */
public abstract class MessageHandler<T> extends Handler {

    private final WeakReference<T> ownerRef;

    public MessageHandler(Looper looper, T owner) {
        super(looper);
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        T owner = ownerRef.get();
        if (owner != null) {
            handleMessage(owner, msg);
        }
    }

    /** Handles the message for the owner, which is still alive. */
    protected abstract void handleMessage(T owner, Message msg);
}
