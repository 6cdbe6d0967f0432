/*
 * Callbacks for a Facebook native banner load. When the loaded ad is the one it was built with, it
 * inflates a card into the container and fills it from the ad's text. It then registers the card
 * for clicks and attaches a layout listener that may cover the card. On the first error it calls
 * AdManager.loadAdmobNativeBanner for the same container when networkMode is 1; otherwise it hides
 * the container.
 */
package com.weather.weatherforecast.theweather.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.weather.weatherforecast.theweather.R;

import java.util.ArrayList;
import java.util.List;

final class FbNativeBannerListener implements NativeAdListener {
    final Activity activity;
    final ViewGroup container;
    final NativeBannerAd nativeAd;
    /**
     * Set on the first onError, so later errors cannot start a second fallback.
     */
    private boolean errorHandled;

    FbNativeBannerListener(Activity activity, ViewGroup container, NativeBannerAd nativeAd) {
        this.activity = activity;
        this.container = container;
        this.nativeAd = nativeAd;
        this.errorHandled = false;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {
        // native ad failed to load
        if (!errorHandled) {
            errorHandled = true;
            // Only networkMode 1 loads the fallback; any other mode simply hides the container.
            if (AdManager.networkMode == 1) {
                AdManager.loadAdmobNativeBanner(activity, container);
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAd banner = this.nativeAd;
        // Identity check: only the ad this listener was created with is rendered, and a callback
        // for any other ad, or a null stored ad, is ignored.
        if (banner != null && banner == ad) {
            renderAd(banner);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // native ad clicked
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // native ad impression
    }

    /**
     * Runs only after a load, since it reads the ad's text fields and binds views to it.
     */
    private void renderAd(NativeBannerAd ad) {
        // Unregister views previously bound to this ad
        ad.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With attachToRoot false, inflate returns the card itself, so it can be cast to CardView
        // and added on the next line; with true it would return the container.
        CardView adView = (CardView) inflater.inflate(R.layout.layout_native_banner_ads, container, false);
        container.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, ad, true);
        // Clearing first leaves exactly one AdChoicesView in the choices container, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the card's layout stays the same
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title, CTA button and Icon
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The card is the ad view and nativeAdIconView the icon, but only the title and the button
        // are passed as clickable.
        ad.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

        // The overlay is decided after the card is laid out, because its width and height are read
        // then.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new FbNativeBannerLayoutListener(this, adView));
    }
}
