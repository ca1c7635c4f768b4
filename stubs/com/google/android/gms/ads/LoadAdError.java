// Stand-in for the Google Mobile Ads load error; the stand-ins never fail.
package com.google.android.gms.ads;

public class LoadAdError {
}
