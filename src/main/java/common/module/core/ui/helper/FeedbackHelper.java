package common.module.core.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bratebex.shouzhang.R;

public class FeedbackHelper {

    public static void openFeedback(Activity activity) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " 意见反馈");
        activity.startActivity(Intent.createChooser(mail, "意见反馈"));
    }
}
