/*
 * Mutable box for one string, null until setValue is called.
 */
package app.praise;

public class ValueHolder {
    private String value;

    public ValueHolder() {

    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
