/*
 * One-method callback that reports whether an ad step succeeded.
 */
package app.module.common.ad;

public interface AdCallback {
    void onResult(boolean success);
}
