/*
 * Preference category that applies the app's category style to its view every time it is bound;
 * the activity's addCategory creates these.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.view.View;

import com.dorlavia.android.util.Style;

final class StyledPreferenceCategory extends PreferenceCategory {
	StyledPreferenceCategory(Context context){
		super(context);
	}

	@Override
	protected final void onBindView(View view) {
		super.onBindView(view);
		Style.styleCategory(view);
	}
}
