/*
 * Wraps one PolygonBody, created with the holder and never replaced.
 */
package unnamed;

public final class PolygonHolder {

    public final PolygonBody shape = new PolygonBody();

}
