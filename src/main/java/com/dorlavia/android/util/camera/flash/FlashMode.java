/*
 * Names the flash modes that FlashSettings stores in preferences by name().
 */
package com.dorlavia.android.util.camera.flash;

/**
 * Camera flash modes the settings can store.
 */
public enum FlashMode {
	FLASH
}
