/*
 * Two-button dialog built from the dialog_notice layout. Its views are exposed as fields for
 * callers to fill, and an optional listener receives the cancel and confirm taps.
 */
package app.client.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bratebex.shouzhang.R;

public class NoticeDialog extends Dialog {
    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;

    public NoticeDialog(Context context, Listener listener) {
        // Delegates first so the views exist before their click listeners are set.
        this(context);
        cancelView.setOnClickListener(v -> listener.onCancel(this));
        confirmView.setOnClickListener(v -> listener.onConfirm(this));
    }

    public NoticeDialog(Context context) {
        super(context, R.style.BaseDialog);
        // The layout must contain title, content, cancel and confirm, or the matching fields stay
        // null.
        setContentView(R.layout.dialog_notice);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        cancelView = findViewById(R.id.cancel);
        confirmView = findViewById(R.id.confirm);
    }

    public interface Listener {
        void onCancel(NoticeDialog dialog);

        void onConfirm(NoticeDialog dialog);
    }
}
