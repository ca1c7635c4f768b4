/*
 * Shows a fullscreen exit confirmation screen with a large banner ad and two buttons. The yes
 * button only finishes this activity. The no button and the back key start Rabada_AppLauncher and
 * then finish. The banner is built during onCreate by initBannerAd and Banner, kept in the adView
 * field, and destroyed in onDestroy.
 */
package com.example.edgelightwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.io.InputStream;

public class Rabada_ExitActivity extends Activity {
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.exit_activity);
        // Runs after setContentView because initBannerAd looks up banner_container in the inflated
        // layout.
        initBannerAd();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Rabada_ExitActivity.this, Rabada_AppLauncher.class));

                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the asset at folder + "/" + strName and decodes it. For example, folder "img" and name
     * "a.png" open "img/a.png". If opening fails, the exception is printed and istr is still null
     * when it reaches decodeStream.
     */
    private Bitmap getBitmapFromAsset(String folder, String strName) throws IOException {
        AssetManager assetManager = getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(folder + "/" + strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(istr);
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in Banner before the activity itself is destroyed.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The super call already finishes this activity, and the launcher is then started on top.
        super.onBackPressed();
        startActivity(new Intent(this, Rabada_AppLauncher.class));
        finish();
    }

    private void initBannerAd() {
        LinearLayout bannerlay = findViewById(R.id.banner_container);
        Banner(bannerlay, this);
    }

    /**
     * Creates a LARGE_BANNER AdView with the ads_bnr unit id, requests an ad and adds the view to
     * the container at once. The listener then shows the container when an ad loads and sets it to
     * GONE on failure, so an empty slot takes no space.
     */
    public void Banner(final LinearLayout Ad_Layout, Context context) {
        adView = new AdView(context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(getString(R.string.ads_bnr));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Ad_Layout.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Ad_Layout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Ad_Layout.setVisibility(View.GONE);
            }
        });
    }
}
