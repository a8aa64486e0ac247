/*
 * One purchase record: a name, the price as text, and a long time value.
 */
package com.bratebex.shouzhang.data.model;

public class PayHistory {
    public String name;
    public String price;
    public long time;
}
