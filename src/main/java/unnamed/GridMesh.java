package unnamed;

/**
 * Mesh cached by a GridSprite; dropped whenever the sprite is reset.
 */
final class GridMesh {
}
