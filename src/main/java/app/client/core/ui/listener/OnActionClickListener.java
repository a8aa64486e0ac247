/*
 * One-method callback for the title bar's action button. Its signature matches a click handler, so
 * BaseActivity can pass it as a method reference.
 */
package app.client.core.ui.listener;

import android.view.View;

public interface OnActionClickListener {
    void onAction(View view);
}
