// Stand-in for the vocsy ads library's callback, which no registry here serves.
package vocsy.ads;

public interface CustomAdsListener {
    void onFinish();
}
