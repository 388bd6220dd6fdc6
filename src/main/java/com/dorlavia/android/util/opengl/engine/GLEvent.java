/*
 * Lists the touch actions passed to GLAnimates.onTouch.
 */
package com.dorlavia.android.util.opengl.engine;

/**
 * Touch events as the engine sees them.
 */
public enum GLEvent {
	ACTION_DOWN,
	ACTION_UP,
	ACTION_MOVE,
	ACTION_LONG_DOWN,
	UNKNOWN
}
