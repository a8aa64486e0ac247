/*
 * Opens a chooser titled 意见反馈 over apps that handle ACTION_SENDTO with a bare mailto: URI, which
 * has no recipient or body.
 */
package common.module.core.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FeedbackHelper {

    public static void openFeedback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), "意见反馈"));
    }
}
