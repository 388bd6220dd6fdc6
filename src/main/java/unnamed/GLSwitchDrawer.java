/*
 * Draws a GLToggleSwitch each frame in four layers: a gradient ring, an optional shadow overlay, a
 * border whose width follows the toggle's animation progress, and, while the toggle reports
 * dragging, a knob in its current color. Every layer is placed from the toggle's drawRect and uses
 * the current skin's atlas texture. Both GridSprites are built on the first draw and reused
 * afterwards, so later changes to the toggle's color arrays do not reach them.
 */
package unnamed;

import android.graphics.Color;

import com.dorlavia.android.util.opengl.GLUtil;

public final class GLSwitchDrawer extends SkinnedWidget<GLEngine, Contact> {

    private final GLToggleSwitch toggle;

    public GLSwitchDrawer(GLToggleSwitch toggle) {
        this.toggle = toggle;
    }

    private GridSprite ringMesh;

    @Override
    public final void draw(MeshBatch meshBatch) {

        Bounds rect = toggle.getDrawRect();

        float w = rect.width();
        float h = rect.height();

        if(ringMesh == null) {
            int[] gradientColors = toggle.getGradientColors();
            ringMesh = new GridSprite(gradientColors.length);
            ringMesh.setColors(GLUtil.buildColorVertices(gradientColors));
            // Turned a quarter turn, which is why the size below is given as height then width.
            ringMesh.rotation = -((float) Math.PI / 2);
        }
        ringMesh
                .setTexture(engine.getSkin().atlas.textureId)
                .setSize(h, w)
                .setOffset(rect.centerX(), rect.centerY())
                .draw(meshBatch);

        int[] shadowColors = toggle.getShadowColors();
        if(overlayMesh == null && shadowColors != null) {
            overlayMesh = new GridSprite(shadowColors.length);
            overlayMesh.setColors(GLUtil.buildColorVertices(shadowColors));
        }
        if(overlayMesh != null) {
            overlayMesh
                    .setTexture(engine.getSkin().atlas.textureId)
                    .setBounds(rect)
                    .draw(meshBatch);
        }

        {
            // DEFAULT is one shared batch, so texture, size, offset and colors are set again for
            // each layer.
            GLSpriteBatch instance = GLSpriteBatch.DEFAULT.setTexture(engine.getSkin().atlas.textureId);
            // Moves from shadowSize at progress 0 to borderSize at 1; e.g. 5 and 10 at progress
            // 0.5 give 7.5, and the sprite grows by twice that in each direction.
            instance.borderWidth = GLToggleSwitch.shadowSize + (GLToggleSwitch.borderSize - GLToggleSwitch.shadowSize) * toggle.animProgress;
            instance
                    .setSize(rect.width() + instance.borderWidth * 2, rect.height() + instance.borderWidth * 2)
                    .setOffset(rect.centerX(), rect.centerY())
                    .setColors(toggle.getBackgroundColor(), Color.TRANSPARENT)
                    .draw(meshBatch);
        }

        if(toggle.isDragging()) {
            GLSpriteBatch instance = GLSpriteBatch.DEFAULT.setTexture(engine.getSkin().atlas.textureId);
            instance
                    .setSize(toggle.getKnobSize(), toggle.getKnobSize())
                    .setOffset(toggle.getKnobX(), toggle.getKnobY())
                    .setColors(toggle.color, Color.BLACK)
                    .draw(meshBatch);
        }

    }

    private GridSprite overlayMesh;

}
