package qiu.niorgai;

import android.app.Activity;
import android.os.Build;

/**
 * Stand-in for StatusBarCompat (not served here): sets the activity's status bar colour where the
 * platform allows it.
 */
public class StatusBarCompat {
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
