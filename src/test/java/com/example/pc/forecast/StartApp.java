/*
 * Launches the app against the stub server and waits until the default city's page and its
 * background image are in place. It then records the screen in two forms: a text dump of the
 * page's fields, and a PNG of the window taken after five seconds of drawing. The qualifiers fix
 * the screen size, and native graphics mode makes drawing produce real pixels.
 */
package com.example.pc.forecast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pc.forecast.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not part of the test run: starts the stub server, runs the app in its
 * host, Robolectric, until the default city's page has loaded, prints what the screen shows and
 * writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = WeatherPagesTest.start();
        View page = WeatherPagesTest.loadedPage(activity, 0);
        // The dump waits until the background image has a drawable, so the saved picture includes
        // it.
        waitFor(() -> ((ImageView) page.findViewById(R.id.bg_transition_2)).getDrawable() != null);

        StringBuilder screen = new StringBuilder("\n=== " + activity.getTitle() + " (stub server " + System.getProperty("forecast.server") + ") ===\n");
        int[] ids = {R.id.txtLocation, R.id.txtTemp, R.id.txtWeatherDesc, R.id.txtMinTemp, R.id.txtMaxTemp, R.id.txtFeels,
                R.id.txtHumidity, R.id.txtVisibility, R.id.txtUv, R.id.txtWind, R.id.txtBarometer, R.id.txtSunrise, R.id.txtSunset};
        for (int id : ids) {
            // Each line pads the view's resource name to 16 columns, then adds its text.
            screen.append(String.format("%-16s %s%n", activity.getResources().getResourceEntryName(id), ((TextView) page.findViewById(id)).getText()));
        }

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws again and again until five seconds of the clock have passed, so animations have
        // run their course in the bitmap.
        long shown = SystemClock.uptimeMillis() + 5000;
        waitFor(() -> {
            decor.draw(canvas);
            return SystemClock.uptimeMillis() > shown;
        });
        // A relative path, resolved from the working directory of the run.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.append("screen: ").append(png.getAbsolutePath()).append('\n'));
    }
}
