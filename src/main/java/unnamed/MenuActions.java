/*
 * Builds implicit intents for the settings menu's three actions and starts them from the given
 * context. The share text comes from LocaleText and the follow address comes from the app's util
 * config.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The settings screen's menu actions: share the app, follow its page, open its store page.
 */
public final class MenuActions {

	/**
	 * Share: a send chooser with the app's share text.
	 */
	public static void share(Activity activity) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, LocaleText.get("share.text"));
		activity.startActivity(Intent.createChooser(send, LocaleText.get("share")));
	}

	/**
	 * Follow: views the page whose address is the "follow.url" setting.
	 */
	public static void follow(Context context) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getUtilConfig().getString("follow.url")));
		// Needed because context need not be an activity, and starting an activity from a context
		// that is not an activity requires a new task.
		view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(view);
	}

	/**
	 * Views the app's page in the store.
	 */
	public static void openAlternate(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
