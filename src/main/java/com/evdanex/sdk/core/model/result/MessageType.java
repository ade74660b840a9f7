/*
 * Pairs each message kind with a numeric id from 1 to 6 and converts ids back to constants.
 */
package com.evdanex.sdk.core.model.result;

public enum MessageType {
    info(1), reminder(2), warning(3), error(4), count(5), finish(6);

    /**
     * Unknown ids fall back to info; for example, 9 gives info. A null id throws
     * NullPointerException when the switch unboxes it.
     */
    public static MessageType valueOfId(Integer id) {
        switch (id) {
            case 1:
                return info;
            case 2:
                return reminder;
            case 3:
                return warning;
            case 4:
                return error;
            case 5:
                return count;
            case 6:
                return finish;
            default:
                return info;
        }
    }

    private final Integer id;

    MessageType(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
