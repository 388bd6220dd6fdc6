/*
 * A toggle at the right edge of the visible area that, once on, acts as a color picker.
 * onViewChanged builds outerRect (closed), bodyRect (open) and tapRect (hit area to open);
 * drawRect lies between outerRect and bodyRect by animProgress, which onAttach moves over 200 ms
 * after each toggle. A tap in tapRect turns it on; while on, a touch near the body sets
 * valueX/valueY and a blended color passed to applyColor, and an up, or a down outside, turns it
 * off. Subclasses supply applyColor and getSelectedColor.
 */
package unnamed;

import android.graphics.Color;

import com.dorlavia.android.util.opengl.engine.GLEvent;

import java.util.List;

public abstract class GLToggleSwitch extends GLAnimates<GLEngine, GLSkin, GLState> {

    /**
     * The gradient is sampled by vertical position in the body, the shadow by horizontal position.
     */
    private final int[] gradientColors = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED, Color.BLACK};
    private final int[] shadowColors = {Color.WHITE, Color.TRANSPARENT};

    protected final Bounds outerRect = new Bounds();
    protected final Bounds bodyRect = new Bounds();
    protected final Bounds drawRect = new Bounds();
    protected final Bounds tapRect = new Bounds();

    /**
     * Static, so every toggle shares the sizes from the latest onViewChanged.
     */
    static float shadowSize;
    static float borderSize;

    /**
     * Scales each value by 65536, truncates, and ORs in the second shifted left 16 bits. Example:
     * 0.5 and 0.25 give 0x8000 | 0x40000000 = 0x40008000.
     */
    public static int packFloats(float v1, float v2) {
        int iv1 = (int) (65536 * v1);
        int iv2 = (int) (65536 * v2);
        return iv1 | (iv2 << 16);
    }

    /**
     * Time of the last toggle; starts both the 200 ms animation and the touch lockout.
     */
    private long touchTime;
    public boolean on;
    int color;
    /**
     * Set when valueX and valueY were changed from outside; the knob then takes the selected color
     * at the next attach.
     */
    public boolean dirty;

    public boolean draggable;
    public float valueX, valueY;
    float animProgress;

    @Override
    public final void onSkinChanged(GLSkin previous, GLSkin skin) {
    }

    /**
     * t 0 gives outerRect and t 1 bodyRect; e.g. outer left 90, body left 70 and t 0.25 give 85.
     */
    private void interpolate(float t) {
        drawRect.left = outerRect.left + (bodyRect.left - outerRect.left) * t;
        drawRect.top = outerRect.top + (bodyRect.top - outerRect.top) * t;
        drawRect.right = outerRect.right + (bodyRect.right - outerRect.right) * t;
        drawRect.bottom = outerRect.bottom + (bodyRect.bottom - outerRect.bottom) * t;
    }

    /**
     * Progress moves only when onAttach is called. Example: 50 ms after switching on gives 0.25;
     * 50 ms after switching off gives 0.75.
     */
    @Override
    public final void onAttach(GLEngine engine) {
        if(dirty) {
            dirty = false;
            color = getSelectedColor();
        }
        long time = System.currentTimeMillis();
        if(isRecentlyToggled(time)) {
            long dt = time - touchTime;
            animProgress = dt / 200f;
            if(!on) {
                animProgress = 1 - animProgress;
            }
        }
        else {
            animProgress = on ? 1 : 0;
        }
        interpolate(animProgress);
    }

    public Listener listener;

    /**
     * Puts a w-by-h rect against the right edge of s, centered vertically with top above bottom,
     * then moves it by -0.98 × depth in Y.
     */
    private static void layoutRing(Bounds d, Bounds s, float w, float h, float depth) {
        d.left = s.right - w;
        d.right = s.right;
        d.top = s.centerY() + h / 2;
        d.bottom = s.centerY() - h / 2;
        d.translateY(-depth * 0.98f);
    }

    /**
     * Example: visible 10 wide and 20 high gives shadowSize 0.1, borderSize 0.2, outer 0.1 × 2,
     * body 2 × 17 and tap 1 × 3. The final interpolate updates drawRect without waiting for
     * onAttach.
     */
    @Override
    public final synchronized void onViewChanged(GLEngine engine) {
        Bounds bounds = engine.getVisibleRect();
        shadowSize = bounds.width() * 0.01f;
        borderSize = bounds.width() * 0.02f;

        layoutRing(outerRect, bounds, bounds.width() * 0.01f, bounds.height() * 0.1f, shadowSize);
        layoutRing(bodyRect, bounds, bounds.width() * 0.2f, bounds.height() - bounds.height() * 0.15f, borderSize);
        layoutRing(tapRect, bounds, bounds.width() * 0.1f, bounds.height() * 0.15f, 0);

        interpolate(animProgress);
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public int[] getShadowColors() {
        return shadowColors;
    }

    public final Bounds getDrawRect() {
        return drawRect;
    }

    public int getBackgroundColor() {
        return Color.BLACK;
    }

    /**
     * valueX 0 is the left edge of drawRect and 1 the right; valueY 0 is the top and 1 the bottom.
     */
    final float getKnobX() {
        return drawRect.left + valueX * drawRect.width();
    }

    final float getKnobY() {
        return drawRect.top - valueY * drawRect.height();
    }

    final float getKnobSize() {
        return drawRect.width() / 6;
    }

    /**
     * Stays true for 200 ms after switching off, so the knob is drawn while the switch closes.
     */
    public final boolean isDragging() {
        return draggable && (on || isRecentlyToggled(System.currentTimeMillis()));
    }

    private boolean isRecentlyToggled(long time) {
        return time < touchTime + 200;
    }

    @Override
    public final synchronized boolean onTouch(GLEvent event, float touchX, float touchY) {
        long time = System.currentTimeMillis();
        // For 200 ms after a toggle, touches are swallowed while on and refused while off, so one
        // gesture cannot toggle twice.
        if(isRecentlyToggled(time)) {
            return on;
        }
        if(on) {
            if(event == GLEvent.ACTION_UP) {
                setOn(false);
                return true;
            }
            Bounds b = bodyRect;
            // The hit area is bodyRect grown by half its width on each side; the left <= right and
            // bottom <= top checks reject an inverted rect.
            float padding = bodyRect.width() / 2;
            float left = b.left - padding;
            float right = b.right + padding;
            float bottom = b.bottom - padding;
            float top = b.top + padding;
            if(left <= right && bottom <= top && touchX >= left && touchX <= right && touchY >= bottom && touchY <= top) {
                float pctX = (touchX - bodyRect.left) / bodyRect.width();
                float pctY = (bodyRect.top -touchY) / bodyRect.height();

                pctX = MathUtil.clamp(pctX, 0, 1);
                pctY = MathUtil.clamp(pctY, 0, 1);

                // While dragging, the touch is pulled inside bodyRect by half a knob so the knob
                // stays in the body.
                if(isDragging()) {

                    float knobSize = getKnobSize();
                    float hsize = knobSize / 2;

                    if(touchY > bodyRect.top - hsize) {
                        touchY = bodyRect.top - hsize;
                    }
                    if(touchY < bodyRect.bottom + hsize) {
                        touchY = bodyRect.bottom + hsize;
                    }

                    if(touchX > bodyRect.right - hsize) {
                        touchX = bodyRect.right - hsize;
                    }
                    if(touchX < bodyRect.left + hsize) {
                        touchX = bodyRect.left + hsize;
                    }

                    valueX = MathUtil.clamp((touchX - bodyRect.left) / bodyRect.width(), 0, 1);
                    valueY = MathUtil.clamp((bodyRect.top -touchY) / bodyRect.height(), 0, 1);
                }
                else {
                    valueX = pctX;
                    valueY = pctY;
                }

                {
                    // The color uses pctX/pctY, which ignore that knob inset.
                    int c1 = ColorUtils.colorAt(getGradientColors(), pctY);
                    int c2 = ColorUtils.colorAt(getShadowColors(), pctX);
                    int r1 = Color.red(c2);
                    int g1 = Color.green(c2);
                    int b1 = Color.blue(c2);
                    int a1 = Color.alpha(c2);

                    int r2 = Color.red(c1);
                    int g2 = Color.green(c1);
                    int b2 = Color.blue(c1);

                    // The shadow is laid over the gradient: gradient channels times one minus the
                    // shadow alpha, plus the shadow channels, clamped. A WHITE sample gives white;
                    // a TRANSPARENT one leaves the gradient color.
                    float alpha1 = a1 / 255f;
                    float alpha2 = 1 - alpha1;
                    int rr = MathUtil.clampColor((int)(r1 + r2 * alpha2));
                    int rg = MathUtil.clampColor((int)(g1 + g2 * alpha2));
                    int rb = MathUtil.clampColor((int)(b1 + b2 * alpha2));
                    color = Color.rgb(rr, rg, rb);
                    applyColor(color);
                }
                return true;
            }
            // Outside the hit area a down or UNKNOWN turns it off; a move is left for other
            // components.
            if(event == GLEvent.ACTION_DOWN || event == GLEvent.UNKNOWN) {
                return setOn(false);
            }
            return false;
        }
        if(tapRect.contains(touchX, touchY)) {
            setOn(true);
            return true;
        }
        return false;
    }

    /**
     * Returns false, and leaves touchTime alone, when the state is unchanged.
     */
    private boolean setOn(boolean isOn) {
        if(on != isOn) {
            on = isOn;
            touchTime = System.currentTimeMillis();
            if(listener != null) {
                listener.onToggled(isOn);
            }
            return true;
        }
        return false;
    }

    public abstract void applyColor(int color);

    public abstract int getSelectedColor();

    @Override
    public final synchronized void claimTouches(List<GLTouchPointer> touchList) {
        // A pointer attached to another object stays in the list even when accepted here; i--
        // keeps the loop on the element that slides into the freed slot.
        for(int i = 0; i < touchList.size(); i++) {
            GLTouchPointer t = touchList.get(i);
            if(onTouch(t.event, t.touchX, t.touchY)) {
                if(t.attached == null || t.attached == this) {
                    touchList.remove(i--);
                    t.attached = this;
                }
            }
        }
    }

    public interface Listener {
        void onToggled(boolean value);
    }
}
