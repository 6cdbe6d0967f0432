/*
 * Shows four line charts of the daily forecast: high and low temperature, total precipitation,
 * average humidity and top wind speed, built from the response object and unit codes in the
 * launching intent. onCreate inflates the layout and calls setupViews, which reads the extras,
 * sets the unit labels and draws the charts in a fixed order, but only when the response holds a
 * list of days. Each draw method walks the shared forecasts list, updates its running min and max
 * fields, labels points through formatDayLabel and derives the y-axis bounds and step from those
 * extremes. The shared lastDayLabel field links the charts' x labels, and interstitial ads are
 * turned off on pause and back on at resume.
 */
package com.weather.weatherforecast.theweather.screens;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.db.chart.view.LineChartView;
import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.ads.AdManager;
import com.weather.weatherforecast.theweather.model.ForecastDay;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class GraphActivity extends AppCompatActivity {
    private RelativeLayout contentLayout;
    private RelativeLayout bannerLayout;

    private CardView tempCard;
    private CardView rainCard;
    private CardView humidityCard;
    private CardView windCard;


    /**
     * Every chart iterates this list; it starts empty and is replaced by the response's day list
     * before any draw method runs.
     */
    ArrayList<ForecastDay> forecasts = new ArrayList<>();

    private WeatherResponse forecastData;
    /**
     * Unit codes from the intent: "C", "mm" and "mph" select those units, and any other value
     * selects °F, inches or kph, for both the label text and the plotted values.
     */
    private String tempUnit;
    private String precipUnit;
    private String windUnit;

    /**
     * Running extremes start at 100000 and 0, and maxTemp at -100000, so any real temperature
     * replaces both of its extremes. They are never reset, so each chart must be drawn only once
     * per instance.
     */
    float minTemp = 100000;
    float maxTemp = -100000;
    float minPrecip = 100000;
    float maxPrecip = 0;
    float minHumidity = 100000;
    float maxHumidity = 0;
    float minWind = 100000;
    float maxWind = 0;

    /**
     * White in #RRGGBB form, as Color.parseColor reads it; used for chart label text and the
     * dashed grid lines.
     */
    private String axisColor = "#ffffff";
    private String gridColor = "#ffffff";

    private TextView tempLabel;
    private TextView precipLabel;
    private TextView windLabel;
    private boolean windFlag = false;

    SharedPreferences prefs;



    private void setupViews() {
        Toolbar tb = findViewById(R.id.graph_toolbar);
        setSupportActionBar(tb);

        // getSupportActionBar is non-null here only because setSupportActionBar has just run with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tb.setNavigationOnClickListener(new GraphBackClickListener(this));

        TextView tempTV = findViewById(R.id.graphTemperatureTextView);
        TextView precipTV = findViewById(R.id.graphRainTextView);
        TextView pressureTV = findViewById(R.id.graphPressureTextView);
        TextView windTV = findViewById(R.id.graphWindSpeedTextView);


        contentLayout = findViewById(R.id.rll_activity_graph);


        tempCard = findViewById(R.id.card_view_temp);
        rainCard = findViewById(R.id.card_view_rain);
        humidityCard = findViewById(R.id.card_view_humidity);
        windCard = findViewById(R.id.card_view_wind);

        // All four cards get the same trans_black colour resource as their background.
        humidityCard.setCardBackgroundColor(getResources().getColor(R.color.trans_black));
        rainCard.setCardBackgroundColor(getResources().getColor(R.color.trans_black));
        windCard.setCardBackgroundColor(getResources().getColor(R.color.trans_black));
        tempCard.setCardBackgroundColor(getResources().getColor(R.color.trans_black));


        bannerLayout = findViewById(R.id.rll_native_banner);

        tempLabel = findViewById(R.id.txt_lable_temp);
        precipLabel = findViewById(R.id.txt_lable_precip);
        windLabel = findViewById(R.id.txt_lable_wind);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.getString("lastLongterm", "");

        if (getIntent() != null) {
            forecastData = (WeatherResponse) getIntent().getSerializableExtra("data");
            tempUnit = getIntent().getStringExtra("tempUnit");
            precipUnit = getIntent().getStringExtra("precipUnit");
            windUnit = getIntent().getStringExtra("windUnit");
            // The intent must carry all three unit strings: a missing one arrives as null, and
            // calling equals on it throws NullPointerException here.
            tempLabel.setText(tempUnit.equals("C") ? "\u00B0C" : "\u00B0F");
            precipLabel.setText(precipUnit.equals("mm") ? "mm" : "in");
            windLabel.setText(windUnit.equals("mph") ? "mph" : "kph");
            // The charts are drawn only when the response, its forecast and its day list are all
            // present; otherwise the unit labels and the banner still appear, but the charts get
            // no data.
            if (forecastData != null && forecastData.getForecast() != null && forecastData.getForecast().getForecastDays() != null) {
                forecasts = forecastData.getForecast().getForecastDays();
                // Temperature runs first and, unlike the other three, does not clear lastDayLabel.
                // If it ran later, its first label would be blank whenever that day matched the
                // previous chart's last day.
                drawTemperatureChart();
                drawRainChart();
                drawHumidityChart();
                drawWindChart();
            }
        }
        // The native banner is requested whether or not any chart was drawn.
        AdManager.showNativeBanner(GraphActivity.this, bannerLayout);

    }

    private void drawTemperatureChart() {
        LineChartView tempChart = findViewById(R.id.graph_temperature);
        com.db.chart.model.LineSet tempDataset = new com.db.chart.model.LineSet();
        com.db.chart.model.LineSet tempFeelsDataset = new com.db.chart.model.LineSet();


        // One point per day: the day's high goes on the first line and its low on the second.
        for (int i = 0; i < forecasts.size(); i++) {
            float y;
            float y2;
            if (tempUnit.equals("C")) {
                // Appending "" turns the getter's value into text that parseFloat reads back as a
                // float; a null value becomes "null", which throws NumberFormatException.
                y = Float.parseFloat(forecasts.get(i).getDay().getMaxTempC() + "");
                y2 = Float.parseFloat(forecasts.get(i).getDay().getMinTempC() + "");
            } else {
                y = Float.parseFloat(forecasts.get(i).getDay().getMaxTempF() + "");
                y2 = Float.parseFloat(forecasts.get(i).getDay().getMinTempF() + "");
            }
            Log.e("xxx", "temperatureGraph: " + y);

            // Only the lows can lower minTemp and only the highs can raise maxTemp, so the range
            // runs from the coldest low to the warmest high.
            if (y2 < minTemp) {
                minTemp = y2;
            }
            if (y > maxTemp) {
                maxTemp = y;
            }

            // The second formatDayLabel call for the same day returns an empty label, because the
            // first call has just stored that weekday in lastDayLabel.
            tempDataset.addPoint(formatDayLabel(forecasts.get(i), i), y);
            tempFeelsDataset.addPoint(formatDayLabel(forecasts.get(i), i), y2);

        }


        // Colours are #AARRGGBB: fills use alpha 0x27 to give a faint area under each line, and
        // dot strokes use alpha 0, so only the dot fill shows.
        tempDataset.setFill(Color.parseColor("#27FF0000"));
        tempDataset.setSmooth(false);
        tempDataset.setColor(Color.parseColor("#A6FF0000"));
        tempDataset.setThickness(6.0F);
        tempDataset.setDotsRadius(8.0F);
        tempDataset.setDotsStrokeColor(Color.parseColor("#00FFFFFF"));
        tempDataset.setDotsColor(Color.parseColor("#A6FF0000"));
        tempDataset.setDotsStrokeThickness(6.0F);

        tempFeelsDataset.setFill(Color.parseColor("#2700CCFF"));
        tempFeelsDataset.setSmooth(false);
        tempFeelsDataset.setColor(Color.parseColor("#00CCFF"));
        tempFeelsDataset.setThickness(6.0F);
        tempFeelsDataset.setDotsRadius(8.0F);
        tempFeelsDataset.setDotsStrokeColor(Color.parseColor("#00FFFFFF"));
        tempFeelsDataset.setDotsColor(Color.parseColor("#00CCFF"));
        tempFeelsDataset.setDotsStrokeThickness(6.0F);

        tempChart.addData(tempDataset);
        tempChart.addData(tempFeelsDataset);

        // Dashed horizontal grid with 10 px dashes, 10 px gaps and a 1 px stroke in gridColor.
        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor(gridColor));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        gridPaint.setStrokeWidth(1.f);

        tempChart.setGrid(com.db.chart.view.ChartView.GridType.HORIZONTAL, gridPaint);
        // 10 dp converted to pixels for the screen's density.
        tempChart.setBorderSpacing(com.db.chart.Tools.fromDpToPx(10.0F));

        // Rounding and then stepping out by one keeps every point strictly inside the bounds: a
        // high of 24.6 gives 26 and a low of 11.2 gives 10. There is no clamp at zero, so
        // temperatures below freezing keep a negative lower bound.
        int upperbound = Math.round((float) maxTemp) + 1;
        int lowerBound = Math.round((float) minTemp) - 1;


        // The span sets the label step: up to 8 steps by 1, 9 to 16 by 2, anything above by 3.
        // With the bounds 10 and 26 the span is 16, so the step is 2.
        int yStep = upperbound - lowerBound;
        if (yStep <= 8) {
            tempChart.setAxisBorderValues(lowerBound, upperbound);
            tempChart.setStep(1);
        } else if (yStep > 8 && yStep <= 16) {
            tempChart.setAxisBorderValues(lowerBound, upperbound);
            tempChart.setStep(2);
        } else {
            tempChart.setAxisBorderValues(lowerBound, upperbound);
            tempChart.setStep(3);
        }

        // The axis lines are hidden; the labels stay and are drawn in axisColor.
        tempChart.setXAxis(false);
        tempChart.setYAxis(false);
        tempChart.setLabelsColor(Color.parseColor(axisColor));

        // Called last, after the data, grid, bounds and step are all set.
        tempChart.show();
    }

    private void drawRainChart() {
        lastDayLabel = "";
        LineChartView rainChart = findViewById(R.id.graph_rain);
        com.db.chart.model.LineSet rainDataset = new com.db.chart.model.LineSet();
        for (int i = 0; i < forecasts.size(); i++) {
            float y;
            // Follows the same rule as precipLabel: "mm" reads millimetres, and any other code
            // reads inches.
            if (precipUnit.equals("mm")) {
                y = Float.parseFloat(forecasts.get(i).getDay().getTotalPrecipMm() + "");
            } else {
                y = Float.parseFloat(forecasts.get(i).getDay().getTotalPrecipIn() + "");
            }
            if (y < minPrecip) {
                minPrecip = y;
            }
            if (y > maxPrecip) {
                maxPrecip = y;
            }
            rainDataset.addPoint(formatDayLabel(forecasts.get(i), i), y);
        }

        rainDataset.setFill(Color.parseColor("#270048FF"));
        rainDataset.setSmooth(false);
        rainDataset.setColor(Color.parseColor("#0048FF"));
        rainDataset.setThickness(6.0F);
        rainDataset.setDotsRadius(8.0F);
        rainDataset.setDotsStrokeColor(Color.parseColor("#00FFFFFF"));
        rainDataset.setDotsColor(Color.parseColor("#0048FF"));
        rainDataset.setDotsStrokeThickness(6.0F);

        rainChart.addData(rainDataset);
        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor(gridColor));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        gridPaint.setStrokeWidth(1.f);

        rainChart.setGrid(com.db.chart.view.ChartView.GridType.HORIZONTAL, gridPaint);
        rainChart.setBorderSpacing(com.db.chart.Tools.fromDpToPx(10.0F));

        // Example: amounts from 0 to 3.4 give an upper bound of 4 and a lower bound of -1. The
        // lower bound is clamped to 0, so the span is 4 and the step is 1.
        int upperbound = Math.round((float) maxPrecip) + 1;
        int lowerBound = Math.round((float) minPrecip) - 1;
        if (lowerBound < 0) {
            lowerBound = 0;
        }


        int yStep = upperbound - lowerBound;
        if (yStep <= 8) {
            rainChart.setAxisBorderValues(lowerBound, upperbound);
            rainChart.setStep(1);
        } else if (yStep > 8 && yStep <= 16) {
            rainChart.setAxisBorderValues(lowerBound, upperbound);
            rainChart.setStep(2);
        } else {
            rainChart.setAxisBorderValues(lowerBound, upperbound);
            rainChart.setStep(3);
        }

        rainChart.setXAxis(false);
        rainChart.setYAxis(false);
        rainChart.setLabelsColor(Color.parseColor(axisColor));

        rainChart.show();
    }

    private void drawHumidityChart() {
        lastDayLabel = "";
        LineChartView humidityChart = findViewById(R.id.graph_humidity);
        com.db.chart.model.LineSet humidityDataset = new com.db.chart.model.LineSet();
        for (int i = 0; i < forecasts.size(); i++) {
            float y;
            // Humidity has no unit choice, so the daily average is plotted as given.
            y = Float.parseFloat(forecasts.get(i).getDay().getAvgHumidity() + "");
            if (y < minHumidity) {
                minHumidity = y;
            }
            if (y > maxHumidity) {
                maxHumidity = y;
            }
            humidityDataset.addPoint(formatDayLabel(forecasts.get(i), i), y);
        }

        humidityDataset.setFill(Color.parseColor("#2700FF09"));
        humidityDataset.setSmooth(false);
        humidityDataset.setColor(Color.parseColor("#00FF09"));
        humidityDataset.setThickness(6.0F);
        humidityDataset.setDotsRadius(8.0F);
        humidityDataset.setDotsStrokeColor(Color.parseColor("#00FFFFFF"));
        humidityDataset.setDotsColor(Color.parseColor("#00FF09"));
        humidityDataset.setDotsStrokeThickness(6.0F);

        humidityChart.addData(humidityDataset);
        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor(gridColor));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        gridPaint.setStrokeWidth(1.f);

        humidityChart.setGrid(com.db.chart.view.ChartView.GridType.HORIZONTAL, gridPaint);
        humidityChart.setBorderSpacing(com.db.chart.Tools.fromDpToPx(10.0F));

        // Example: humidity from 60 to 85 gives bounds of 59 and 86, a span of 27 and a step of 3.
        int upperbound = Math.round((float) maxHumidity) + 1;
        int lowerBound = Math.round((float) minHumidity) - 1;
        if (lowerBound < 0) {
            lowerBound = 0;
        }


        int yStep = upperbound - lowerBound;
        if (yStep <= 8) {
            humidityChart.setAxisBorderValues(lowerBound, upperbound);
            humidityChart.setStep(1);
        } else if (yStep > 8 && yStep <= 16) {
            humidityChart.setAxisBorderValues(lowerBound, upperbound);
            humidityChart.setStep(2);
        } else {
            humidityChart.setAxisBorderValues(lowerBound, upperbound);
            humidityChart.setStep(3);
        }

        humidityChart.setXAxis(false);
        humidityChart.setYAxis(false);
        humidityChart.setLabelsColor(Color.parseColor(axisColor));

        humidityChart.show();
    }

    private void drawWindChart() {
        lastDayLabel = "";
        LineChartView windChart = findViewById(R.id.graph_windspeed);

        if(windFlag){
        }
        com.db.chart.model.LineSet windDataset = new com.db.chart.model.LineSet();
        for (int i = 0; i < forecasts.size(); i++) {
            float y;
            // Follows the same rule as windLabel: "mph" reads miles per hour, and any other code
            // reads kph.
            if (windUnit.equals("mph")) {
                y = Float.parseFloat(forecasts.get(i).getDay().getMaxWindMph() + "");
            } else {
                y = Float.parseFloat(forecasts.get(i).getDay().getMaxWindKph() + "");
            }
            if (y < minWind) {
                minWind = y;
            }
            if (y > maxWind) {
                maxWind = y;
            }
            windDataset.addPoint(formatDayLabel(forecasts.get(i), i), y);
        }

        windDataset.setFill(Color.parseColor("#27FFAA00"));
        windDataset.setSmooth(false);
        windDataset.setColor(Color.parseColor("#FFAA00"));
        windDataset.setThickness(6.0F);
        windDataset.setDotsRadius(8.0F);
        windDataset.setDotsStrokeColor(Color.parseColor("#00FFFFFF"));
        windDataset.setDotsColor(Color.parseColor("#FFAA00"));
        windDataset.setDotsStrokeThickness(6.0F);

        windChart.addData(windDataset);
        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor(gridColor));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        gridPaint.setStrokeWidth(1.f);

        windChart.setGrid(com.db.chart.view.ChartView.GridType.HORIZONTAL, gridPaint);
        windChart.setBorderSpacing(com.db.chart.Tools.fromDpToPx(10.0F));

        // Example: wind from 12.3 to 20.7 gives bounds of 11 and 22, a span of 11 and a step of 2.
        int upperbound = Math.round((float) maxWind) + 1;
        int lowerBound = Math.round((float) minWind) - 1;
        if (lowerBound < 0) {
            lowerBound = 0;
        }


        int yStep = upperbound - lowerBound;
        if (yStep <= 8) {
            windChart.setAxisBorderValues(lowerBound, upperbound);
            windChart.setStep(1);
        } else if (yStep > 8 && yStep <= 16) {
            windChart.setAxisBorderValues(lowerBound, upperbound);
            windChart.setStep(2);
        } else {
            windChart.setAxisBorderValues(lowerBound, upperbound);
            windChart.setStep(3);
        }

        windChart.setXAxis(false);
        windChart.setYAxis(false);
        windChart.setLabelsColor(Color.parseColor(axisColor));

        windChart.show();
    }

    /**
     * Shared by all four charts; each chart after the first resets it, so its first weekday is
     * always labelled.
     */
    String lastDayLabel = "";

    // Returns the short weekday name, or an empty label when it repeats the previous one.
    public String formatDayLabel(ForecastDay period, int position) {
        // A new formatter is made on each call; the pattern "E" gives the short weekday name in
        // the default locale, shown in the device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("E");
        sdf.setTimeZone(TimeZone.getDefault());
        long epoch = period.getDateEpoch();
        // The epoch is treated as seconds; multiplying by 1000 gives the milliseconds that Date
        // expects.
        Date date = new Date(epoch * 1000);
        String dayString = sdf.format(date);
        // Example: two entries on the same weekday in a row get that weekday's name and then an
        // empty label.
        if (dayString.equals(lastDayLabel)) {
            return "";
        }
        lastDayLabel = dayString;
        return dayString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be set before setupViews, whose findViewById calls search this layout.
        setContentView(R.layout.activity_graph);

        setupViews();
    }

    @Override
    protected void onPause() {
        // Interstitials stay disabled while the screen is paused and are enabled again once
        // onResume has run.
        AdManager.disableInterstitials();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.enableInterstitials();


    }
}
