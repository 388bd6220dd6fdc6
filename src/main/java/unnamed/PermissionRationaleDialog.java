/*
 * Builds a dialog that lists, for each permission, a bold title and a message looked up in
 * LocaleText by the permission name and by the name plus ".msg". The positive button calls
 * onAuthorized; the negative button and cancelling call onRefused, and both do nothing unless
 * overridden, as PermissionManager does. The constructor builds the dialog but does not show it;
 * callers show it through the dialog field.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavia.android.util.Style;

import java.util.List;

public class PermissionRationaleDialog {


	private final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Any button other than the positive one counts as a refusal.
			if(which == DialogInterface.BUTTON_POSITIVE) {
				onAuthorized();
			}
			else {
				onRefused();
			}
		}
	};

	public PermissionRationaleDialog(Context context, List<String> permissions) {
		dialog = new PermissionAlertDialog(context, LocaleText.get("android.permission.title"), R.style.ThemePDialogLight);

		LinearLayout linearLayout = Style.createLinearLayout(dialog.getContext());

		if(permissions != null) {
			for(int i = 0; i < permissions.size(); i++) {
				String permission = permissions.get(i);

				int p = BitmapUtils.dpToPx(dialog.getContext(), 15);

				TextView tv = new TextView(dialog.getContext());
				tv.setText(LocaleText.get(permission));
				tv.setTypeface(Typeface.DEFAULT_BOLD);
				// Only the first title gets top padding; each message's bottom padding separates
				// the entries.
				tv.setPadding(p, i == 0 ? BitmapUtils.dpToPx(context, 15) : 0, BitmapUtils.dpToPx(context, 15), 0);
				linearLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				tv = new TextView(dialog.getContext());
				tv.setText(LocaleText.get(permission + ".msg"));
				tv.setPadding(p, 0, BitmapUtils.dpToPx(context, 15), BitmapUtils.dpToPx(context, 15));
				linearLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			}
		}

		linearLayout.setGravity(Gravity.LEFT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		dialog.setView(linearLayout);


		dialog.setPositiveButton(LocaleText.get("authorized"), clickListener);
		dialog.setNegativeButton(LocaleText.get("refused"), clickListener);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onRefused();
			}
		});

	}

	public void onAuthorized() {
	}

	public void onRefused() {
	}


	/**
	 * Package-private; PermissionManager shows the dialog through it.
	 */
	PermissionAlertDialog dialog;

}
