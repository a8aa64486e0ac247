/*
 * Event object that carries one int type code, set at construction and read back through getType.
 */
package com.bratebex.shouzhang.data.events;

public class CallBackDialogLoginEvent {
    public int type;

    public CallBackDialogLoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
