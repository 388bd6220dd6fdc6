/*
 * Java proxy for a native debug-draw object, reached through the liquidfunJNI bridge. Each
 * instance holds the native pointer and a flag telling whether Java owns that memory. The public
 * constructor also registers this object with the native side, so native code can call back into
 * Java overrides. Each draw call passes the pointer together with the Java arguments and their
 * native pointers.
 */
package com.google.fpl.liquidfun;

import unnamed.RgbaColor;
import unnamed.Transform;
import unnamed.Vec2;

public class Draw {
  /**
   * Native address of the wrapped object; 0 after deletion.
   */
  public long swigCPtr;
  /**
   * When true, delete frees the native object. The flag is cleared before freeing so the object is
   * never freed twice.
   */
  protected boolean swigCMemOwn = true;

  private Draw(long cPtr) {
    swigCPtr = cPtr;
  }

  public Draw() {
    this(liquidfunJNI.new_Draw());
    liquidfunJNI.Draw_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static long getCPtr(Draw obj) {
    // A null wrapper maps to a native pointer of 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: after the first call the pointer is 0, so calls from finalize and
   * direct calls do not double-free.
   */
  private synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        liquidfunJNI.delete_Draw(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void drawTransform(Transform xf) {
    liquidfunJNI.Draw_drawTransform(swigCPtr, this, Transform.getCPtr(xf), xf);
  }

  public void drawCircle(Vec2 center, float radius, RgbaColor color) {
    liquidfunJNI.Draw_drawCircle(swigCPtr, this, Vec2.getCPtr(center), center, radius, RgbaColor.getCPtr(color), color);
  }

  public void drawSolidCircle(Vec2 center, float radius, Vec2 axis, RgbaColor color) {
    liquidfunJNI.Draw_drawSolidCircle(swigCPtr, this, Vec2.getCPtr(center), center, radius, Vec2.getCPtr(axis), axis, RgbaColor.getCPtr(color), color);
  }

  public void drawSegment(Vec2 p1, Vec2 p2, RgbaColor color) {
    liquidfunJNI.Draw_drawSegment(swigCPtr, this, Vec2.getCPtr(p1), p1, Vec2.getCPtr(p2), p2, RgbaColor.getCPtr(color), color);
  }

  /**
   * Particle centers and colors are passed as raw byte buffers with an explicit count, not as
   * wrapper objects.
   */
  public void drawParticles(byte[] centers, float radius, byte[] colors, int count) {
    liquidfunJNI.Draw_drawParticles(swigCPtr, this, centers, radius, colors, count);
  }

  public void drawPolygon(byte[] vertices, int vertexCount, RgbaColor color) {
    liquidfunJNI.Draw_drawPolygon(swigCPtr, this, vertices, vertexCount, RgbaColor.getCPtr(color), color);
  }

  public void drawSolidPolygon(byte[] vertices, int vertexCount, RgbaColor color) {
    liquidfunJNI.Draw_drawSolidPolygon(swigCPtr, this, vertices, vertexCount, RgbaColor.getCPtr(color), color);
  }

}
