/*
 * Integer preference edited in a dialog that holds a seek bar, with optional min, current and max
 * labels below it. The bar's range is shifted to start at zero: its maximum is maxValue minus
 * minValue, and progress maps back by adding minValue. Every progress change goes through
 * setSelectedValue, which updates the summary and the value label at once. The value therefore
 * changes while dragging, not on confirmation.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlavia.android.util.Style;

public class SeekBarPreference extends IntDialogPreference implements SeekBar.OnSeekBarChangeListener {
	protected int maxValue;
	protected int minValue;
	/**
	 * When true, buildDialogView adds the label row and setSelectedValue keeps the center label
	 * current.
	 */
	protected boolean showValue;
	protected TextView valueView;

	public SeekBarPreference(Context context, String key) {
		this(context, key, (byte) 0);
	}

	/**
	 * The byte and char arguments only select overloads; neither value is used.
	 */
	private SeekBarPreference(Context context, String key, byte marker) {
		this(context, key, '\0');
	}

	private SeekBarPreference(Context context, String key, char ch) {
        super(context, key);
        setTitle(LocaleText.getTitle(key));
        // These defaults give a range of 0 to 10. createContentView reads the fields only when the
        // dialog view is built, so a change made after that does not reach an open bar.
        maxValue = 10;
		minValue = 0;
		showValue = true;
	}

	public void bindMaxLabel(TextView view) {
		view.setText(String.valueOf(maxValue));
	}

	public void bindMinLabel(TextView view) {
		view.setText(String.valueOf(minValue));
	}

	public void bindValueLabel(TextView view) {
		view.setText(String.valueOf(selectedValue));
	}

	protected void onBindView(View view) {
		super.onBindView(view);
		Style.stylePreference(view);
	}

	@Override
	protected final View createContentView() {
		SeekBar seek = new SeekBar(getContext());
		// Example: min 5 and max 15 give a bar of 0 to 10. A stored 8 shows as progress 3, and
		// progress 3 maps back to 8 in onProgressChanged.
		seek.setMax(maxValue - minValue);
		seek.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		seek.setProgress(selectedValue - minValue);
		seek.setOnSeekBarChangeListener(this);
		seek.setPadding(20, 20, 20, 20);
		return seek;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		// Passing null text and a null listener leaves the dialog with no negative button.
		builder.setNegativeButton(null, null);
	}

	@Override
	protected final ViewGroup buildDialogView() {
		ViewGroup dialog = super.buildDialogView();
		if (showValue) {
			ColorPickerBaseLayout layout = new ColorPickerBaseLayout(getContext());
			layout.setPadding(20, 0, 20, 20);
			TextView minLabel = Style.createTextView(getContext());
			bindMinLabel(minLabel);
			layout.setLeft(minLabel);
			valueView = Style.createTextView(getContext());
			valueView.setGravity(Gravity.CENTER);
			bindValueLabel(valueView);
			layout.setCenter(valueView);
			TextView maxLabel = Style.createTextView(getContext());
			maxLabel.setText(String.valueOf(maxValue));
			layout.setRight(maxLabel);
			bindMaxLabel(maxLabel);
			dialog.addView(layout);
		}
		return dialog;
	}

	@Override
	public final void setSelectedValue(int value) {
		super.setSelectedValue(value);
		updateSummary();
		// valueView is null until the dialog view is built with labels, so earlier calls only
		// update the summary.
		if (showValue && valueView != null) {
			bindValueLabel(valueView);
		}
	}

	public void updateSummary() {
		setSummary(String.valueOf(selectedValue));
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		setSelectedValue(progress + minValue);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
