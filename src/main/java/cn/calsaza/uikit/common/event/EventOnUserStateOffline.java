package cn.calsaza.uikit.common.event;

/**
 * Posted when the server reports that the user was signed out elsewhere.
 */
public class EventOnUserStateOffline {
}
