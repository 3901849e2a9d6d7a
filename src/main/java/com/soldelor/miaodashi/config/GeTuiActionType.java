/*
 * Lists the kinds of push notification, each with an int code, and turns any int back into a kind.
 */
package com.soldelor.miaodashi.config;

public enum GeTuiActionType {
    /**
     * 未知的推送通知类型
     */
    TYPE_NULL(0),
    /**
     * 系统通知
     */
    TYPE_SYSTEM_MESSAGE(1),
    /**
     * 其他通知
     */
    TYPE_OTHER_MESSAGE(2);


    public int type;

    private GeTuiActionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    /**
     * Works by position (ordinal) and clamps out-of-range input: negatives give TYPE_NULL, and
     * anything past the end gives the last constant, so 5 gives TYPE_OTHER_MESSAGE. The codes
     * equal the positions here.
     */
    public static GeTuiActionType valueOf(int value) {
        if (value < 0) {
            return GeTuiActionType.valueOf(0);
        } else if (value >= values().length && values().length > 1) {
            return GeTuiActionType.valueOf(values().length - 1);
        } else {
            return values()[value];
        }

    }
}
