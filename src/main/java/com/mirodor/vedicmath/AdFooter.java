/*
 * Hides the banner ad view in a given activity through one lazily created shared instance, fetched
 * with getInstance.
 */
package com.mirodor.vedicmath;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdView;

public final class AdFooter implements Constants {
    private static AdFooter adFooterInstance;

    protected AdFooter() { }

    public static AdFooter getInstance() {
        if (adFooterInstance == null) {
            adFooterInstance = new AdFooter();
        }
        return adFooterInstance;

    }

    public void displayAdFooter(Activity activity, boolean showAd) {
        // The activity's layout must hold an AdView with this id; otherwise the cast or the next
        // call fails.
        AdView adView = (AdView) activity.findViewById(R.id.adView);

        // ads are switched off, so the footer is always hidden
        adView.setVisibility(View.GONE);
    }
}
