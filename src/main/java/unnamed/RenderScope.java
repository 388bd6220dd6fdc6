/*
 * Called by MeshBatch before and after drawing a segment.
 */
package unnamed;

public interface RenderScope
{
    void begin();

    void end();
}
