/*
 * Keeps a pose (x, y, angle) next to a physics polygon body, pushing each new pose to the body and
 * forwarding activation to it.
 */
package unnamed;

public final class BodyHolder {

    public final PolygonBody shape = new PolygonBody();
    public float posX;
    public float posY;
    public float angle;

    public final void setPosition(float posX, float posY, float angle) {
        this.posX = posX;
        this.posY = posY;
        this.angle = angle;
        shape.setTransform(posX, posY, angle);
    }

    public final void setActive(boolean active) {
        shape.setActive(active);
    }

}
