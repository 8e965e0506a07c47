package cn.calsaza.nativeui.common.handler;

import android.os.Looper;

/**
 * A {@link MessageHandler}: it holds its owner weakly and drops messages once the owner is gone.
 */
public abstract class WeakHandler<T> extends MessageHandler<T> {

    public WeakHandler(Looper looper, T owner) {
        super(looper, owner);
    }
}
