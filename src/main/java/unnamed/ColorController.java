package unnamed;

public final class ColorController {

    public final GameLevel scene;
    public int color;

    public ColorController(GameLevel scene) {
        this.scene = scene;
    }

    public final void setColor(int color) {
        this.color = color;
        final LiquidWorld world = scene.liquidWorld;
        TintUtils.setColor(world.particleColor, color);
        // The tint is set on particleColor before containerGroup reads it.
        world.containerGroup.setColor(world.particleColor);
    }

}
