/*
 * Callback that hands a single string result to its implementer.
 */
package app.listener;

public interface StringListener {
        void onResult(String value);
}
