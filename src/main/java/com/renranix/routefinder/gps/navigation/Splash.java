package com.renranix.routefinder.gps.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Shows the splash layout, then opens MainActivity.
 */
public class Splash extends android.support.v7.app.AppCompatActivity {
    ImageView splashImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImageView = findViewById(R.id.splash_image_view);

//Handler Time to display splash screen
        final Handler handler = new Handler();
        // The 1000 ms post is never cancelled, so MainActivity opens even if the user leaves
        // early.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Creating an Intent for the next Activity to be Called
                Intent mainIntent = new Intent(Splash.this, MainActivity.class);
                Splash.this.startActivity(mainIntent);
                Splash.this.finish();  //Kill the Current activity so that it doesn't again come on back
            }
        }, 1000);

    }

}
