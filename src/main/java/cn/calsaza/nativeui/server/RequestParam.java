/*
 * Holds one name and value pair that getSignParams reads; both stay null when the no-argument
 * constructor is used.
 */
package cn.calsaza.nativeui.server;

public class RequestParam {

    private String name;
    private String value;

    public RequestParam() {}

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
