/*
 * Runs the launch screen. It starts crash reporting, records the launch with the app rater and
 * sets its market, shows a version label and a custom button font, opens the privacy page in a
 * browser when tapped, and starts the CuteSticker screen from GoSquare.
 */
package com.zalvidor.cutekawaiiphotosticker;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.zalvidor.cutekawaiiphotosticker.apprater.AppRater;
import com.zalvidor.cutekawaiiphotosticker.apprater.GoogleMarket;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    TextView VersionName, privacy_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting is started before the layout is inflated, so failures during inflation
        // are also reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);

        AppRater.app_launched(this);
        AppRater.setMarket(new GoogleMarket());

        // The font is loaded from the app assets, and a missing file makes createFromAsset fail at
        // startup.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/Lobster.otf");
        String versionLabel = String.format(Locale.US, "Version %s", "1.8");
        VersionName = findViewById(R.id.textView2);
        privacy_tv = findViewById(R.id.privacy_tv);
        VersionName.setText(versionLabel);

        Button btn = this.findViewById(R.id.button);
        btn.setTypeface(typeface);

        privacy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://studio.example/privacy-policy";
                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // The check skips the launch when no installed app can view the link, which would
                // otherwise throw ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The public void signature taking a View allows this to be bound as an onClick handler from a
     * layout.
     */
    public void GoSquare(View view) {
        Intent intent = new Intent(this, CuteSticker.class);
        String imagePath = "imagePath";
        // The extra's value is the literal text imagePath, stored under a key of the same name.
        intent.putExtra("imagePath",imagePath);
        startActivity(intent);
    }
}
