package cn.calsaza.nativeui.common.event;

/**
 * Posted when the server reports that the sign-in token has expired.
 */
public class EventOnTokenExpired {
}
