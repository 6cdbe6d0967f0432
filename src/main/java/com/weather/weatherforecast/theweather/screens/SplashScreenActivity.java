/*
 * Launch gate that asks for fine location permission and opens MainActivity once it is granted.
 * onCreate checks the permission. On API 23 and later without it, the app requests it with code
 * 111, and onRequestPermissionsResult then proceeds, finishes with a toast, or opens the app's
 * system settings page. Coming back from settings reaches onActivityResult, which checks the
 * permission again and either opens the main screen or finishes. Back presses are ignored while
 * this screen is up.
 */
package com.weather.weatherforecast.theweather.screens;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.weather.weatherforecast.theweather.MainActivity;
import com.weather.weatherforecast.theweather.R;

public class SplashScreenActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
    }

    /**
     * Called only behind an SDK_INT >= M check, because Activity.checkSelfPermission exists from
     * API 23.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermission(String permission) {
        return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    private void checkLocationPermission() {
        // Below API 23 permissions are granted at install time, so the main screen opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 111);
        } else {
            openMainScreen();
        }
    }

    private void openMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkLocationPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores requestCode and resultCode and just checks the permission again after the
        // settings page returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean locationPermission = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (locationPermission) {
                openMainScreen();
            } else {
                Toast.makeText(this, "Please grant permission!", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 111) {
            switch (requestCode) {
                case 111:
                    int accepted = 0;
                    int denied = 0;
                    for (int i = 0; i < permissions.length; i++) {
                        // Only permissions for which no rationale is due are counted. A granted
                        // permission and a "don't ask again" denial both make
                        // shouldShowRequestPermissionRationale false, while a plain denial makes
                        // it true, so a plain denial is counted in neither tally.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            Log.e("xxx", "onRequestPermissionsResult: " + 123);
                            if (ActivityCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                                //user has authorized
                                accepted++;
                            } else {
                                //user has not authorized
                                denied++;
                            }
                        }
                    }
                    // Worked cases for the single permission: granted gives accepted=1, denied=0,
                    // so MainActivity opens. A plain denial gives 0 and 0, so the toast shows and
                    // the screen finishes. A "don't ask again" denial gives denied=1, which goes
                    // to the settings branch.
                    if (denied == 0) {
                        Log.e("xxx", "onRequestPermissionsResult: " + 111);
                        // An empty permissions array, as when the request is cancelled, is no
                        // grant.
                        if (accepted == permissions.length && permissions.length > 0) {
                            //user has authorized
                            openMainScreen();
                        } else {
                            Toast.makeText(this, "Please grant permission!", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        // Permission can no longer be requested: send the user to the app's settings
                        Log.e("xxx", "onRequestPermissionsResult: " + "xxx");
                        Toast.makeText(this, "Please grant permission!", Toast.LENGTH_SHORT).show();
                        // A package URI with this action opens this app's details page in system
                        // settings. Its result returns to onActivityResult.
                        Intent mintent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.getPackageName(), null));
                        startActivityForResult(mintent, 111);
                    }
            }
        }
    }
}
