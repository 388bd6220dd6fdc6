package unnamed;

public final class BodyHolder {

    public final PolygonBody shape = new PolygonBody();
    public float posX;
    public float posY;
    public float posZ;

    public final void setPosition(float posX, float posY, float posZ) {
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
        // The fields are stored even when shape has no body yet, because setTransform then does
        // nothing.
        shape.setTransform(posX, posY, posZ);
    }

    public final void setActive(boolean active) {
        shape.setAwake(active);
    }

}
