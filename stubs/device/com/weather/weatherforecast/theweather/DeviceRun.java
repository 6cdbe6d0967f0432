// Stand-in for the device: starts the app under Robolectric the way a phone would, for the
// README's start command (stubs/run.sh), and reports what the main screen shows.
package com.weather.weatherforecast.theweather;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.weatherforecast.theweather.api.ApiConstants;
import com.weather.weatherforecast.theweather.screens.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class DeviceRun {

    @Test
    public void run() throws Exception {
        ApiConstants.baseUrl = System.getProperty("weather.baseUrl");
        Application app = RuntimeEnvironment.getApplication();
        // Granted directly, so no permission prompt appears as it would on a phone.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built from the intent Robolectric recorded the splash screen starting.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> main.weatherData != null);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(System.getProperty("lat", "51.5072")));
        fix.setLongitude(Double.parseDouble(System.getProperty("lon", "-0.1276")));
        // No GPS is read; the fix comes from the lat and lon properties or their defaults.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The fix reaches the app through the main looper, which then shows the loading layout.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> main.loadingLayout.getVisibility() == View.GONE);

        System.out.println("Title:       " + main.toolbar.getTitle());
        print("Place", main.locationText);
        print("Temperature", main.temperatureText);
        print("Condition", main.conditionTextView);
        print("Feels like", main.feelsLikeText);
        System.out.println("Max / min:   " + main.maxTempText.getText() + " / " + main.minTempText.getText());
        print("Wind", main.windText);
        print("Pressure", main.pressureText);
        print("Precip", main.precipText);
        print("Humidity", main.humidityText);
        print("Cloud", main.cloudText);
        print("Gust", main.gustText);
        print("Visibility", main.visibilityText);
        print("UV", main.uvText);
        print("Sun", main.sunTimesText);
        RecyclerView days = main.findViewById(R.id.rv_weather);
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = days.getAdapter().createViewHolder(days, 0);
            days.getAdapter().bindViewHolder(row, i);
            System.out.println("Day " + (i + 1) + ":       " + text(row.itemView, R.id.txt_date).replace('\n', ' ') + "  "
                    + text(row.itemView, R.id.txt_content) + "  " + text(row.itemView, R.id.txt_temp_max) + " / "
                    + text(row.itemView, R.id.txt_temp_min));
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot", "target/main-screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot:  " + png);
    }

    private static void print(String label, TextView view) {
        System.out.println(String.format("%-13s", label + ":") + view.getText().toString().replace('\n', ' '));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 polls 50 ms apart, so at most about 30 seconds of sleep before giving up.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the weather server did not answer at " + ApiConstants.baseUrl);
        }
    }
}
