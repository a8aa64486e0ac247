/*
 * Formats epoch milliseconds as yyyy-MM-dd in the default time zone. A new formatter is created on
 * each call.
 */
package common.module.core.ui.page.fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatDate(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }
}
