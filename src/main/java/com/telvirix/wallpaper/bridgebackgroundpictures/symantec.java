package com.telvirix.wallpaper.bridgebackgroundpictures;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The delay screen before an interstitial: shows the "flyer" text for "annoying" milliseconds, then
 * returns RESULT_OK so that the screen that started it hands the result to AdHelper. Left with Back
 * before then, it returns RESULT_CANCELED and no ad shows.
 */
public class symantec extends Activity {

    Handler handler;

    Runnable expired = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView flyer = new TextView(this);
        flyer.setText(getIntent().getStringExtra("flyer"));
        setContentView(flyer);

        handler = new Handler();
        handler.postDelayed(expired, getIntent().getLongExtra("annoying", 0));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(expired);
        super.onDestroy();
    }
}
