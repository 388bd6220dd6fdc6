/*
 * Base for widgets that draw into a MeshBatch using an engine, context and skin; these fields stay
 * null until attach, setSkin and setBatch are called.
 */
package unnamed;

import android.content.Context;

/** Sprite made to be rendered in custom skin. */
@SuppressWarnings("all") public abstract class SkinnedWidget<ENGINE extends GLEngine,SKIN extends Contact> {

    protected Context context;
    protected ENGINE engine;
    protected SKIN skin;
    protected MeshBatch batch;
    /**
     * The log tag is "max " plus the runtime subclass name, cut to 23 characters by buildLogTag.
     */
    protected final String tag = LogUtil.buildLogTag("max ", getClass());

    public final void setSkin(SKIN skin) {
        this.skin = skin;
    }

    public void attach(ENGINE engine, Context context) {
        this.engine = engine;
        this.context = context;
    }

    public final void setBatch(MeshBatch batch) {
        this.batch = batch;
    }

    public abstract void draw(MeshBatch batch);
}
