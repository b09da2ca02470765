/*
 * Robolectric tests of MainActivity's ads and back behaviour, run against the stub server. They
 * check which banner shows, how often a full ad follows a change of menu screen, and how back
 * alternates between leaving and promoting an app from the loaded list until that app is
 * installed.
 */
package com.example.pc.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.example.adshelper.AdsHelper;
import com.example.pc.forecast.activity.MainActivity;
import com.example.sonpham.devteamuserlibrary.View.ShowDiaLog;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsAndDialogTest extends AppTestBase {

    @Test
    public void bannerFallsBackToStartAppAndEveryFourthScreenChangeShowsAnAd() {
        // Resets the static ad counter so the pattern below does not depend on earlier tests.
        AdsHelper.adsCount = 0;
        MainActivity activity = WeatherPagesTest.start();
        // Only the fallback banner becomes visible; the primary ad view stays hidden.
        waitFor(() -> activity.findViewById(R.id.startAppBanner).isShown());
        assertFalse(activity.findViewById(R.id.adView).isShown());

        // Every entry is a screen item from 1 to 4, so each one calls showFullAds once; a full ad
        // shows up as a toast with the fallback's text.
        int[] screens = {3, 4, 1, 2, 3, 4, 1, 2, 3};
        StringBuilder shown = new StringBuilder();
        for (int screen : screens) {
            int before = ShadowToast.shownToastCount();
            activity.onLeftMenuItemSelected(screen);
            shown.append(ShadowToast.shownToastCount() > before && "StartApp ad".equals(ShadowToast.getTextOfLatestToast()) ? 'A' : '-');
        }
        // Ads follow the 2nd and the 6th screen change, four calls apart.
        assertEquals("-A---A---", shown.toString());
    }

    /**
     * Reads ShowDiaLog's private list by reflection; the list is non-empty once the apps have
     * loaded from the server. Reflection errors are rethrown as RuntimeException so the test
     * fails.
     */
    static boolean appsLoaded() {
        try {
            Field list = ShowDiaLog.class.getDeclaredField("list");
            list.setAccessible(true);
            return !((List<?>) list.get(ShowDiaLog.getInstance())).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static MainActivity startWithApps() {
        MainActivity activity = WeatherPagesTest.start();
        waitFor(AdsAndDialogTest::appsLoaded);
        return activity;
    }

    @Test
    public void backLeavesTenTimesThenPromotesTheRunningAppUntilItIsInstalled() {
        MainActivity first = startWithApps();
        for (int i = 0; i < 10; i++) {
            first.onBackPressed();
        }
        // After ten presses the activity is finishing and no dialog has appeared.
        assertTrue(first.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity second = startWithApps();
        // The eleventh press keeps the activity open and shows the promotion dialog naming the
        // running app.
        second.onBackPressed();
        assertFalse(second.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString().contains("Photo Frames"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        // The positive button opens the promoted package's store page.
        assertEquals("market://details?id=com.example.photoframes", shadowOf(second).getNextStartedActivity().getDataString());

        second.onBackPressed();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !again.isShowing());
        // The negative button closes the dialog and shows the library's cancel text as a toast.
        assertEquals(second.getString(com.example.sonpham.devteamuserlibrary.R.string.cancel), ShadowToast.getTextOfLatestToast());

        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "com.example.photoframes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(promoted);
        second.onBackPressed();
        assertTrue(second.isFinishing());
        // Once the promoted package is installed, back leaves again and no new dialog is made.
        assertSame(again, ShadowDialog.getLatestDialog());
    }
}
