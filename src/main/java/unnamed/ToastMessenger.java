/*
 * Shows in-game hint toasts in response to engine actions. The constructor builds each toast once
 * from localized HTML text, centered and shifted by getToastOffsetY, then registers itself as an
 * engine listener. onAction maps the no-fill and full actions to their toasts. showToast shows a
 * toast only if the toast.visible preference is on, which it is by default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlavia.liquidfun.engine.entity.Action;
import com.dorlavia.liquidfun.engine.entity.State;

public class ToastMessenger extends GameListener {

	public boolean showKeepDownToast = true;
	public boolean showGlassFullToast = true;
	public boolean colorHintPending = true;
	public boolean colorHintShown;

	protected final Context context;
	protected Display display;
	private final SharedPreferences preferences;

	public final Toast keepDownToast;
	public final Toast chooseColorToast;
	private final Toast glassFullToast;
	public boolean isFilling;

	public ToastMessenger(Context context, SharedPreferences preferences, GLEngine engine) {
		this.context = context;
		this.preferences = preferences;

		keepDownToast = makeToast("toast.keep.down");
		chooseColorToast = makeToast("toast.choose.color");
		glassFullToast = makeToast("toast.glass.full");

		engine.addListener(this);
	}

	private Toast makeToast(String key) {
		Toast toast = Toast.makeText(context, Html.fromHtml(LocaleText.get(key, "liquidfun")), Toast.LENGTH_SHORT);
		// getToastOffsetY is called from the constructor, so a subclass override runs before that
		// subclass's own fields are initialized.
		toast.setGravity(Gravity.CENTER, 0, getToastOffsetY());
		// Text toasts have no view from API 30 on (targetSdk 30+), so there is nothing to centre.
		final View view = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
		if(view instanceof TextView){
			((TextView)view).setGravity(Gravity.CENTER);
		}
		return toast;
	}

	public final void showToast(Toast toast, int duration) {
		// The setting is read on each call, so switching it off takes effect for the next toast
		// without rebuilding the messenger.
		if (preferences.getBoolean("toast.visible", true)) {
			toast.setDuration(duration);
			toast.show();
		}
	}

	@Override
	public final void onStateChanged(GLEngine engine, GLState state) {
		State liquidFunState = (State)state;
		if(liquidFunState == State.FILLING){
			isFilling = false;
		}
	}

	@Override
	public final void onAction(GameLevel level, Action action, float magnitude) {
		// Any other action falls through without showing a toast.
		switch(action){
			case MSG_NO_FILL:
				showToast(keepDownToast, Toast.LENGTH_SHORT);
				break;
			case MSG_FULL:
				showToast(glassFullToast, Toast.LENGTH_SHORT);
				break;
		}
	}

	public int getToastOffsetY() {
		return 0;
	}
}
