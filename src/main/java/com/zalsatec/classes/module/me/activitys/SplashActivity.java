/*
 * Shows the logo splash layout for a fixed delay, then starts WelcomeGuideActivity and finishes
 * itself. The delay is posted to the logo view, so the handoff runs on the main thread once two
 * seconds have passed. A private helper reads the launching intent's URI, pulls out its scheme,
 * host, port, paths, query and the "system" and "id" parameters, and prints several of them to
 * standard output.
 */
package com.zalsatec.classes.module.me.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.zalsatec.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the splash screen hands off to the welcome guide.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash theme is set before super.onCreate so it applies before the window and
        // content view are created.
        setTheme(R.style.SplashTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView iv=(ImageView)findViewById(R.id.iv_logo);

        // Posting on the logo view queues the runnable on the UI thread's message queue, where it
        // runs after 2000 ms.
        iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this,WelcomeGuideActivity.class);
                startActivity(intent);
                // Finishing here removes the splash screen from the back stack, so back from the
                // welcome guide does not return to it.
                finish();
            }
        },SPLASH_DISPLAY_LENGHT);



    }


    private void parseIntentData() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();

        String dataString = intent.getDataString();

        Uri data = intent.getData();
        System.out.println("scheme:" + scheme);

        // Data is null when the intent carries no URI, and then only the scheme line is printed.
        if (data != null) {

            String url = data.toString();

            String scheme0 = data.getScheme();

            String host = data.getHost();

            // Uri.getPort returns -1 when the URI has no explicit port.
            int port = data.getPort();

            String path = data.getPath();

            String path1 = data.getEncodedPath();

            String queryString = data.getQuery();

            // getQueryParameter returns null for a parameter that is absent from the query.
            String system = data.getQueryParameter("system");

            String id = data.getQueryParameter("id");

            System.out.println("host:" + host);

            System.out.println("dataString:" + dataString);

            System.out.println("id:" + id);

            System.out.println("path:" + path);

            System.out.println("path1:" + path1);

            System.out.println("queryString:" + queryString);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
