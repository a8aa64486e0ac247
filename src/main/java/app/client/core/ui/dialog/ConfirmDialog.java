/*
 * Notice dialog without a title: the shared content text serves as the message, and the two
 * buttons report to this class's own Listener type.
 */
package app.client.core.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ConfirmDialog extends NoticeDialog {
    /**
     * The initializer runs after the NoticeDialog constructor, so contentView is already set when
     * it is copied.
     */
    public TextView messageView = contentView;

    public ConfirmDialog(Context context, Listener listener) {
        // Calls the one-argument constructor, so the buttons get only the listeners set here.
        super(context);
        titleView.setVisibility(View.GONE);
        cancelView.setOnClickListener(v -> listener.onCancel(this));
        confirmView.setOnClickListener(v -> listener.onConfirm(this));
    }

    public interface Listener {
        void onCancel(ConfirmDialog dialog);

        void onConfirm(ConfirmDialog dialog);
    }
}
