// Stands in for vivo push's IPushActionListener; the SDK is not served.
package com.vivo.push;

/** Hears how a push action went, as a state code. */
public interface IPushActionListener {

    void onStateChanged(int state);
}
