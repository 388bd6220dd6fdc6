/*
 * Turns accelerometer readings into three orientation values and copies them into the engine's
 * orientation array on onAttach. The inner sensorListener does nothing until a caller registers it
 * with sensorManager. It passes the current rotation and the raw values to OrientationUtil, which
 * fills sensorValues.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public final class GLSensorListener<ENGINE extends GLEngine, SKIN extends GLSkin, STATE extends GLState> extends GLListener<ENGINE, SKIN, STATE> {

	public final Context context;
	public final SensorManager sensorManager;
	
	/**
	 * Read on each reading, so a change applies from the next sensor event.
	 */
	public int rotation;
	
	public OrientationEventListener orientationListener;

	public GLSensorListener(Context context) {
		this.context = context;
		sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
	}
	
	@Override
	public final void onSkinChanged(SKIN previousSkin, SKIN currentSkin) { }

	@Override
	public final void onAttach(ENGINE engine) {
		// Values are copied, so the engine keeps the readings from the time of attach.
		engine.orientation[0] = sensorValues[0];
		engine.orientation[1] = sensorValues[1];
		engine.orientation[2] = sensorValues[2];
	}
	
	final float[] sensorValues = new float[3];
	
	public final SensorEventListener sensorListener = new SensorEventListener() {
		
		@Override
		public final void onSensorChanged(SensorEvent event) {
			// Events without values are ignored, as are all sensor types except the accelerometer.
			if(event == null || event.values == null) {
				return;
			}
			int sensorType = event.sensor.getType();
			if(sensorType == Sensor.TYPE_ACCELEROMETER) {
                OrientationUtil.computeOrientation(rotation, event.values, sensorValues);
			}
		}
		
		@Override
		public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
	
}
