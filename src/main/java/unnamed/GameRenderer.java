/*
 * OpenGL renderer for the game level that draws the given widget layers through the base
 * GLRenderer. On initialization it loads the glass actor's atlas texture into the texture cache
 * and sets it as the shared LiquidFun particle texture.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import com.google.fpl.paint.LiquidFunContext;
import com.dorlavia.android.util.opengl.GLRenderer;
import com.dorlavia.android.util.opengl.GLUtil;

public class GameRenderer extends GLRenderer<GameLevel> {

	protected final RenderScope blendState = new RenderScope() {

		@Override
		public final void begin() {
			GameRenderer.this.prepareDraw();
			GLES20.glEnable(GLES20.GL_BLEND);
			// With GL_CONSTANT_COLOR as the source factor, each incoming color is multiplied by
			// the glass background color set just below. The destination is kept in proportion to
			// one minus the source alpha.
			GLES20.glBlendFunc(GLES20.GL_CONSTANT_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);

			final int backgroundColor = GameRenderer.this.engine.getGlassActor().backgroundColor;
			GLES20.glBlendColor(
					GLUtil.redOf(backgroundColor), GLUtil.greenOf(backgroundColor),
					GLUtil.blueOf(backgroundColor), GLUtil.alphaOf(backgroundColor));
		}

		@Override
		public final void end() {
			GLES20.glDisable(GLES20.GL_BLEND);
		}
	};

	public GameRenderer(Context context, ScreenMode mode, SkinnedWidget[] layers) {
		super(context, mode, layers);
	}

	@Override
	public final RenderScope getRenderState() {
		return defaultRenderScope;
	}

	@Override
	protected final void onInitialize() {
		super.onInitialize();
		LiquidFunContext.getInstance().layers.particleTexture = getTextureCache().load(engine.getGlassActor().atlas.textureId);
	}
}
