/*
 * Renders a GLEngine's widgets on the GLSurfaceView's GL thread. onSurfaceCreated replaces the
 * texture cache and clears the loaded flag. onSurfaceChanged derives the world bounds from
 * worldHeight and the surface's aspect ratio, then enables the engine's projection. onDrawFrame
 * first paces the frame. Then, under the engine's lock, it updates the engine, links the shader
 * and uploads the skin atlas on the first frame of each surface, gives every widget the current
 * skin and draws them all through one shared batch. setEngine must run before the first GL
 * callback, since every callback dereferences engine.
 */
package com.dorlavia.android.util.opengl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.BitmapUtils;
import unnamed.Bounds;
import unnamed.Contact;
import unnamed.FpsController;
import unnamed.GLEngine;
import unnamed.GLViewport;
import unnamed.MeshBatch;
import unnamed.RenderScope;
import unnamed.ShaderProgram;
import unnamed.SkinnedWidget;
import unnamed.TextureLoader;

/**
 * Draws an engine through its widgets. The GL thread calls onSurfaceCreated, onSurfaceChanged,
 * then onDrawFrame for every frame.
 */
public abstract class GLRenderer<ENGINE extends GLEngine> implements GLSurfaceView.Renderer {

	/**
	 * How the world fits the surface.
	 */
	public enum ScreenMode {
		/** The world is worldHeight tall, centered on 0; its width follows the surface. */
		FIXED_HEIGHT
	}

	/**
	 * Loading callback: onLoadingStarted() when loading starts, onLoaded() once loaded.
	 */
	public interface LoadingListener {
		void onLoadingStarted();

		void onLoaded();
	}

	/**
	 * May be null. Both callbacks run on the GL thread, not the UI thread.
	 */
	public LoadingListener loadingListener;

	protected final Context context;
	protected final ScreenMode screenMode;
	protected final SkinnedWidget[] widgets;
	protected final ShaderProgram shader = new ShaderProgram();
	/**
	 * The batch draws with this program. Both objects outlive surfaces, but onInitialize links the
	 * program again on each new surface.
	 */
	protected final MeshBatch batch = new MeshBatch(shader);
	/**
	 * This class never assigns it, so a subclass must set it before onSurfaceChanged. Both the
	 * world's height and, through the aspect ratio, its width come from it.
	 */
	protected float worldHeight;
	protected ENGINE engine;
	protected SharedPreferences preferences;

	/**
	 * Replaced on every onSurfaceCreated, because a new GL context holds none of the old texture
	 * names. Callers should not keep the instance returned by getTextureCache across surfaces.
	 */
	private TextureLoader textureCache;
	private final FpsController fpsController = new FpsController();
	private final float[] projectionMatrix = new float[16];
	/**
	 * False from each new surface until the first onDrawFrame has linked the shader and uploaded
	 * the skin.
	 */
	private boolean loaded;

	/**
	 * Plain drawing: program, projection and skin texture.
	 */
	protected final RenderScope defaultRenderScope = new RenderScope() {
		@Override
		public void begin() {
			prepareDraw();
		}

		@Override
		public void end() {
		}
	};

	public GLRenderer(Context context, ScreenMode screenMode, SkinnedWidget[] widgets) {
		this.context = context;
		this.screenMode = screenMode;
		this.widgets = widgets;
		textureCache = new TextureLoader(context);
	}

	/**
	 * Sets the engine and hands it, the context and the batch to every widget.
	 */
	public void setEngine(ENGINE engine, SharedPreferences preferences) {
		this.engine = engine;
		this.preferences = preferences;
		for (SkinnedWidget widget : widgets) {
			widget.attach(engine, context);
			widget.setBatch(batch);
		}
	}

	/**
	 * Subclasses may return another scope. renderFrame hands whatever this returns to
	 * batch.beginBlock.
	 */
	public RenderScope getRenderState() {
		return defaultRenderScope;
	}

	public final TextureLoader getTextureCache() {
		return textureCache;
	}

	public final FpsController getFpsController() {
		return fpsController;
	}

	/**
	 * Draws every widget in order under the render state, then flushes the batch.
	 */
	public void renderFrame() {
		batch.beginBlock(getRenderState());
		for (SkinnedWidget widget : widgets) {
			widget.draw(batch);
		}
		batch.flush();
	}

	/**
	 * Runs once per surface, on the first frame: links the shaders and uploads the skin texture.
	 */
	protected void onInitialize() {
		// Must precede any draw, because prepareDraw uses shader.program.
		shader.link();
		loadSkinTexture();
	}

	/**
	 * Uploads the skin's atlas with the skin's color effects, unless already uploaded.
	 */
	private void loadSkinTexture() {
		// The cast requires the engine's skin to be a Contact; any other GLSkin throws
		// ClassCastException here.
		final Contact skin = (Contact) engine.getSkin();
		final int drawableId = skin.atlas.textureId;
		// An id of 0 is taken to mean the atlas is not in this cache yet, as right after
		// onSurfaceCreated. Each atlas is therefore uploaded once per surface.
		if (textureCache.getTextureId(drawableId) == 0) {
			// The drawable id serves both as the resource to decode and as the cache key. The
			// skin's items are passed as the colour effects.
			textureCache.uploadTexture(context, BitmapUtils.decodeResource(context.getResources(), drawableId), drawableId, skin.items, null);
		}
	}

	/**
	 * Uses the program, sets the projection when the engine's changed, and binds the skin texture.
	 */
	public void prepareDraw() {
		ShaderProgram.useProgram(shader.program);
		final GLViewport projection = engine.getProjection();
		// The matrix is rebuilt only when the engine marked its projection dirty. The flag is then
		// cleared, so later frames keep the transform already set on the shader.
		if (projection.dirty) {
			projection.dirty = false;
			final Bounds world = projection.bounds;
			// Maps the world bounds onto clip space, with near -1 and far 1. For example, left
			// -1.5 and right 1.5 map x = -1.5 to -1 and x = 1.5 to 1.
			Matrix.orthoM(projectionMatrix, 0, world.left, world.right, world.bottom, world.top, -1, 1);
			shader.setTransform(projectionMatrix);
		}
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Looks the skin's atlas up in the current cache. onDrawFrame has uploaded it earlier in
		// the same frame.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureCache.getTextureId(engine.getSkin().atlas.textureId));
	}

	/**
	 * A new surface has lost every texture and program: they load again on the next frame.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (loadingListener != null) {
			loadingListener.onLoadingStarted();
		}
		// Makes the next onDrawFrame link the shader and upload textures again in the new context.
		loaded = false;
		textureCache = new TextureLoader(context);
	}

	/**
	 * FIXED_HEIGHT: the world is worldHeight tall and as wide as the surface's aspect ratio gives.
	 * Example: 5.33 on 1080 x 1920 gives a world 3 wide. Touches reach the engine from here on.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		// worldHeight is a float, so worldHeight * width is computed in float and the division by
		// height is not truncated to an integer. The bounds are centred on (0, 0).
		final Bounds viewport = new Bounds().setCentered(worldHeight * width / height, worldHeight, 0, 0);
		engine.onSurfaceChanged(viewport, screenMode, width, height, width, height);
		engine.getProjection().enabled = true;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Runs before the lock is taken, so time spent waiting never holds engine.lock.
		fpsController.waitFrame();
		// Every read and write of engine state in a frame happens under this lock. Other threads
		// that change the engine must synchronize on the same object.
		synchronized (engine.lock) {
			engine.onAttach();
			engine.onUpdate();
			// On the first frame of a surface the order is: link and upload, tell the listener,
			// then tell the engine. The engine hears of the skin only after its texture exists.
			if (!loaded) {
				onInitialize();
				loaded = true;
				if (loadingListener != null) {
					loadingListener.onLoaded();
				}
				engine.notifySkinLoaded();
			} else {
				// A skin set since, by the update too, has its texture uploaded before it is drawn.
				loadSkinTexture();
			}
			// Read after the update and the upload, so widgets always get the skin whose atlas was
			// just ensured.
			final Contact skin = (Contact) engine.getSkin();
			for (SkinnedWidget widget : widgets) {
				widget.setSkin(skin);
			}
			// Transparent, so what lies behind the surface (the HUD) shows through.
			GLUtil.setClearColor(Color.TRANSPARENT);
			// Only the colour buffer is cleared; no depth buffer is cleared.
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			renderFrame();
		}
	}
}
