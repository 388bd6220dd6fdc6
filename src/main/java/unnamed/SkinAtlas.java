/*
 * Reads a property file of sprite regions, each value being four space-separated integers: x, y,
 * width and height in texture pixels. The texture size comes from texture.width and
 * texture.height. columns and rows count how many of the largest-area region fit across the
 * texture. getRegion turns a named region into a pixel rect and normalized texture bounds.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

/** Store where sprites are on texture.*/
public final class SkinAtlas
{
    /**
     * Shared default Bounds that Sprite.setTexture assigns as the texture region.
     */
    public static final Bounds emptyRegion = new Bounds();

    /** Config file used to know where is a sprite on texture.*/
    public final PropertyFile skinConfig = new PropertyFile();

    /** Texture width. */
    public final int textureWidth;
    /** Texture height. */
    public final int textureHeight;
    /** Texture id for gl rendering.*/
    public final int textureId;

    /** Number of largest cells across the texture width. */
    public int columns;
    /** Number of largest cells across the texture height. */
    public int rows;

    public
    float scale;

    public SkinAtlas(int textureId,String skinFileName)
    {
        skinConfig.load(skinFileName);
        textureWidth = skinConfig.getInt("texture.width");
        textureHeight = skinConfig.getInt("texture.height");
        this.textureId = textureId;

        computeCellSize();
    }

    private void computeCellSize()
    {
        int maxSize = 0;
        int cellWidth = 0;
        int cellHeight = 0;
        // Only values with exactly four tokens count; others, such as the texture size, are
        // skipped. Ties keep the first region iterated.
        for(String value : (Collection<String>) (Collection) skinConfig.properties.values()){

            String coords[] = value.trim().split(" ");
            if (coords.length == 4){
                int width = Integer.parseInt(coords[2]);
                int height = Integer.parseInt(coords[3]);
                int size = width * height;
                if (size > maxSize){
                    maxSize = size;
                    cellWidth = width;
                    cellHeight = height;
                }
            }
        }

        // Example: texture 1024 and cell width 100 give 10 columns (10.24 truncated). With no
        // region found, the width is 0, the double division gives infinity, and the cast yields
        // Integer.MAX_VALUE.
        columns = (int)((double)(textureWidth) / cellWidth);
        rows = (int)((double)(textureHeight) / cellHeight);
    }

    public final SpriteInfo getRegion(String spriteName, int offset){
        SpriteInfo r = new SpriteInfo();

        // No texture coordinates while the engine flag is set
        if (GLEngine.enabled)
        {
            r.textureRegion = new Bounds();
            return r;
        }

        String coords[] = skinConfig.getString(spriteName).trim().split(" ");
        if (coords.length == 4){

            r.rect.left     = Integer.parseInt( coords[0] ) + 0;
            r.rect.top      = Integer.parseInt( coords[1] ) + 0;
            r.rect.right    = Integer.parseInt( coords[0] ) + Integer.parseInt( coords[2] ) - 0;
            r.rect.bottom   = Integer.parseInt( coords[1] ) + Integer.parseInt( coords[3] ) - 0;

            // Each edge is moved inward by offset pixels before normalizing. Example: left 10,
            // width 20, texture width 100 and offset 1 give u from 0.11 to 0.29.
            r.textureRegion = new Bounds((float)(r.rect.left + offset) / textureWidth,
                        (float)(r.rect.top + offset) / textureHeight,
                        (float)(r.rect.left - offset + r.rect.width()) / textureWidth,
                        (float)(r.rect.top - offset + r.rect.height()) / textureHeight);

            return r;

        }else throw new IllegalStateException("\"" + spriteName + "\" not found in skin " + Arrays.toString(coords));
    }
    
}
