// Stand-in for the ad library's interstitial dismiss listener (ads can't be had here): no ad is ever shown, so nothing calls it.
package unnamed;

public interface AdDismissListener {
    void onDismissed();
}
