/*
 * Holds a string together with the epoch-millisecond time it was stamped, and reports whether it
 * is stale against a lifetime the caller chooses.
 */
package app.praise;

public class ExpirableValue {
    private String value;
    private long timestampMillis;

    public ExpirableValue() {
    }

    public String getValue() {
        return value;
    }

    public boolean isExpired(long duration) {
        long now = System.currentTimeMillis();
        // The boundary counts as expired: stamped at 1000 with duration 500, the value is expired
        // from 1500 on.
        return now >= timestampMillis + duration;
    }

    public ExpirableValue(String value, final long timestampMillis) {
        this.value = value;
        this.timestampMillis = timestampMillis;
    }
}
