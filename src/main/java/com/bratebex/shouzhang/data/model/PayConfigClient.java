/*
 * Plain data holder with one public packageName field and no behaviour.
 */
package com.bratebex.shouzhang.data.model;

public class PayConfigClient {
    public String packageName;
}
