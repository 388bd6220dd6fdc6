/*
 * An ImageView that shows the platform's popup sync icon as soon as it is created.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public final class SyncImageView extends ImageView {

	public SyncImageView(Context context) {
		super(context);
		this.setImageResource(android.R.drawable.ic_popup_sync);
	}

}
