package cn.calsaza.uikit.common.event;

/**
 * Asks the reward video page to try again.
 */
public class EventOnRetryReward {
}
