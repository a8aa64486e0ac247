/*
 * Event that carries one int type code, fixed at construction.
 */
package com.bratebex.shouzhang.data.events;

public class WxSdkLoginEvent {
    public int type;

    public WxSdkLoginEvent(int type) {
        this.type = type;
    }
}
