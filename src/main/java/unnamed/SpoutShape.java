/*
 * Grows a box around each added point and rebuilds shape from it after every addition.
 */
package unnamed;

/**
 * Box around the points added since the last clear, padded on every side; the pour creates its
 * particle groups from it.
 */
public final class SpoutShape {

  public final EdgeShape shape = new EdgeShape();
  private final float padding;
  private final Bounds box = new Bounds();
  private boolean empty = true;

  public SpoutShape(float padding) {
    this.padding = padding;
  }

  public void clear() {
    // Only sets the flag; the next point resets the box, and shape keeps its last box until then.
    empty = true;
  }

  public void addPoint(float x, float y) {
    if (empty) {
      box.set(x, y, x, y);
      empty = false;
    } else {
      // top keeps the larger y and bottom the smaller, so y grows upward.
      box.set(Math.min(box.left, x), Math.max(box.top, y), Math.max(box.right, x), Math.min(box.bottom, y));
    }
    shape.setAsBox(box.width() / 2 + padding, box.height() / 2 + padding, box.centerX(), box.centerY());
  }

}
