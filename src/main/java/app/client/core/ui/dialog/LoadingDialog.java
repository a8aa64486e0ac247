/*
 * Modal spinner shown while a request runs. It uses the shared dialog style and has a progress bar
 * as its only content.
 */
package app.client.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.bratebex.shouzhang.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(new ProgressBar(context));
        // Back and outside taps can't close it, so the code that shows it must call dismiss on
        // every path.
        setCancelable(false);
    }
}
