// Stand-in for the ad library's callback (ads can't be had here): no ad is ever shown, so nothing calls it.
package unnamed;

public interface AdCallback {
    void onAdClosed();
}
