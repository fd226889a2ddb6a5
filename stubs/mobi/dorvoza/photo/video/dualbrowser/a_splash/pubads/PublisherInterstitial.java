/*
 * Plain stand-in for the interstitial ad service: no ad network can be reached here, so every load
 * reports failure to the listener and no ad is ever shown.
 */
package mobi.dorvoza.photo.video.dualbrowser.a_splash.pubads;

import android.content.Context;

public class PublisherInterstitial {
    private OnPubAdListener listener = new OnPubAdListener();

    public PublisherInterstitial(Context context) {
    }

    public void setPubAdListener(OnPubAdListener listener) {
        this.listener = listener;
    }

    public void loadPubAd() {
        listener.onPubAdFailedToLoad("no ad network");
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void showPubAds() {
    }

    public static class OnPubAdListener {
        public void onPubAdClosed() {
        }

        public void onPubAdFailedToLoad(String error) {
        }

        public void onPubAdLoad() {
        }
    }
}
