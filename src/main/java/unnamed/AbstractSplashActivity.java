/*
 * Shows a splash image and runs a Handler tick loop that decides when to leave the splash screen.
 * The loop leaves on the first tick if there is no ad object or the help is due, and leaves after
 * the timeout whatever an ad is doing. Otherwise it waits while an APP_START ad loads, then leaves
 * when the ad is closed, fails to show or is absent. Each exit sets closed, opens the help
 * (clearing the show.help.on.startup preference) or openMainScreen, then finishes. createContent
 * must start the loop, and handlePause ends it.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dorlavia.android.util.gps.AdPlacement;

public abstract class AbstractSplashActivity extends BaseActivity
{
    private final Handler handler = new Handler();

    private SplashView splashView;
    /**
     * Tick counter in ms, not wall time: createContent starts it at 2000 and each tick adds 500.
     */
    private long        elapsedTime = 0;
    /**
     * Once true, a pending tick does nothing, scheduleTick stops posting and handleResume skips
     * the animation.
     */
    private boolean     closed      = false;
    /**
     * handlePause reads this so the activity is not finished while the ad covers it, which leaves
     * onAdClosed able to open the next screen.
     */
    boolean adShowing;

    /**
     * Compared against elapsedTime, not real time. Example: a timeout of 4000 is reached on the
     * fourth tick (2500, 3000, 3500, 4000), which is about 3500 ms after createContent.
     */
    protected static long getTimeout()
    {
        return AdManager.getInstance().getSplashTimeout();
    }

    /**
     * The delay is 2000 ms only while elapsedTime is 2000, which createContent sets. So the first tick
     * fires after 2000 ms and raises elapsedTime to 2500; every later tick waits 500 ms and adds
     * 500.
     */
    private void scheduleTick()
    {
        // The flag is checked both here and inside run, so a tick posted before closing still
        // exits without acting.
        if (!closed)
        {
            handler.postDelayed(new Runnable()
            {
                @Override public final void run()
                {
                    if (!closed)
                    {
                        elapsedTime += 500;

                        // The timeout is tested before the ad checks, so an ad that is still
                        // loading is abandoned once the count reaches the timeout.
                        if (elapsedTime >= getTimeout())
                        {
                            closed = true;

                            // The same help-or-main-screen-then-finish sequence appears in each of
                            // the exit paths, so a change to one must be made in all of them.
                            if (showsHelpOnStartup() && HelpPrefs.shouldShowHelp(preferences))
                            {
                                preferences.edit().putBoolean("show.help.on.startup", false).commit();
                                onHelpShown();
                            }
                            else openMainScreen();

                            finish();
                            return;
                        }
                        // With no ad object, or with help due, the splash leaves on the first tick
                        // without waiting for an ad.
                        if (ads == null || (showsHelpOnStartup() && HelpPrefs.shouldShowHelp(preferences)))
                        {
                            closed = true;

                            if (showsHelpOnStartup() && HelpPrefs.shouldShowHelp(preferences))
                            {
                                preferences.edit().putBoolean("show.help.on.startup", false).commit();
                                onHelpShown();
                            }
                            else openMainScreen();

                            finish();
                            return;
                        }
                        // If no APP_START ad exists, the else branch leaves at once; if one exists
                        // but is loading, nothing happens and the loop ticks again.
                        if (ads.hasAd(AdPlacement.APP_START))
                        {
                            // While the ad is still loading, the next tick checks again
                            if (!ads.isLoading(AdPlacement.APP_START))
                            {
                                // Set before show() so that a handlePause caused by the ad does not
                                // finish the activity.
                                adShowing = true;

                                // show reports whether the ad was displayed; if it was, the exit
                                // is deferred to onAdClosed.
                                if (ads.show(AbstractSplashActivity.this, AdPlacement.APP_START, new AdCallback()
                                {
                                    @Override public final void onAdClosed()
                                    {
                                        closed = true;

                                        if (showsHelpOnStartup() && HelpPrefs.shouldShowHelp(preferences))
                                        {
                                            preferences.edit().putBoolean("show.help.on.startup", false).commit();
                                            onHelpShown();
                                        }
                                        else openMainScreen();

                                        finish();
                                    }
                                }))
                                {
                                    // The splash is hidden and ticking stops, but the activity
                                    // stays open until onAdClosed finishes it.
                                    splashView.setVisibility(View.GONE);
                                    closed = true;
                                }
                                else// not shown
                                {
                                    closed = true;
                                    if (showsHelpOnStartup() && HelpPrefs.shouldShowHelp(preferences))
                                    {
                                        preferences.edit().putBoolean("show.help.on.startup", false).commit();
                                        onHelpShown();
                                    }
                                    else openMainScreen();

                                    finish();
                                }
                            }
                        }
                        else
                        {
                            closed = true;

                            if (showsHelpOnStartup() && HelpPrefs.shouldShowHelp(preferences))
                            {
                                preferences.edit().putBoolean("show.help.on.startup", false).commit();
                                onHelpShown();
                            }
                            else openMainScreen();

                            finish();

                        }
                    }
                    // Runs after any exit path too, but scheduleTick sees closed and posts nothing
                    // more.
                    scheduleTick();
                }
            }, elapsedTime != 2000 ? 500 : 2000);
        }
    }

    protected abstract void openMainScreen();

    /**
     * On recreation, the previous ads are detached, destroyed and released before the base setup
     * runs again.
     */
    @Override public final void createContent()
    {
        if (isRecreating())
        {
            AdManager.getInstance().detach(this);
            AdManager.getInstance().destroy(this);
            releaseAds();
        }

        super.createContent();

        splashView = new SplashView(this);
        setContentView(splashView);
        // 2000 makes scheduleTick use the longer first delay and is the base the 500 ms steps add
        // to.
        elapsedTime = 2000;
        closed = false;
        scheduleTick();

        // Preparing after the loop starts lets the ad load during the 2000 ms first delay.
        if (ads != null) ads.prepare();
    }

    @Override public final boolean shouldWaitForAd()
    {
        return true;
    }

    /**
     * Setting closed stops the tick loop. Finishing is skipped while an ad is showing so that
     * onAdClosed can still open the next screen and finish.
     */
    @Override public final void handlePause()
    {
        super.handlePause();
        closed = true;
        if (!isFinishing() && !adShowing) finish();
    }

    /**
     * Back is ignored, so the splash only leaves through the tick loop or an ad callback.
     */
    @Override public void onBackPressed()
    {
        // No finish !
    }

    @Override public final void handleResume()
    {
        super.handleResume();

        if (!closed)
        {
            // Grows the image from zero to full size about its own centre over 500 ms, speeding up
            // as it goes, and keeps the final size.
            Animation bounce = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            bounce.setFillAfter(true);
            bounce.setInterpolator(new AccelerateInterpolator());
            bounce.setDuration(500);
            splashView.animateImage(bounce);
        }
    }

    /**
     * When this returns true and the help is due, the help is opened instead of the main screen.
     */
    protected boolean showsHelpOnStartup()
    {
        return false;
    }

    /**
     * Called in place of openMainScreen when the help is due; the default is empty, so nothing is
     * opened before finish unless a subclass overrides it.
     */
    protected void onHelpShown()
    {
    }
}
