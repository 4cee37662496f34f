// Stand-in for Google Mobile Ads' AdRequest: the ad SDK is not served by Maven Central and an ad
// service is not rebuilt. It carries nothing; AdView takes it and shows a plain banner box.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
