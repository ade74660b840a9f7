/*
 * Three notification actions: get push notification, read message, no reward.
 */
package com.talribex.grewards.enums;

public enum NotificationAction {
    GET_PUSH_NOTIF, READ_MESSAGE,NO_REWARD
}
