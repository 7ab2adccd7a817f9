// Stands in for TPNS push's com.tencent.android.tpush.NotificationAction (not on Maven Central).
package com.tencent.android.tpush;

public enum NotificationAction {
    clicked(0), delete(2);

    private final int type;

    NotificationAction(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
