/*
 * Keeps the teat's physics chains and drawn pose in step with the current skin. onSkinChanged
 * rebuilds the liquid and shell chains from the new skin's outlines at its resting pose, or
 * disables them when the skin has no teat. onUpdate then moves the teat and its support each frame
 * according to the pour progress. Both methods lock skinState, so a skin change never interleaves
 * with a pose update.
 */
package unnamed;

public final class SkinStateUpdater
  extends Component
{
  public final SkinPosition skinPositions;
  public final SkinState skinState;
  
  public SkinStateUpdater()
  {
    skinState = new SkinState();
    skinPositions = new SkinPosition();
  }
  
  @Override
  public final void onSkinChanged(Contact previous, Contact current)
  {
    // The cast expects a SkinBase; SkinScene.createSkin only ever builds TeatSkin or BottleSkin.
    SkinBase skin = (SkinBase)current;
    synchronized (skinState)
    {
      if (skin.hasTeat())
      {
        skinState.setEnabled(true);
        SkinState state = skinState;
        // The chains are rebuilt from the new skin's outlines before being placed at its resting
        // pose.
        state.liquidLayer.createChain(skin.teat.liquidOutline);
        state.shellLayer.createChain(skin.teat.shellOutline);
        GLPoint topAnchor = skin.teat.topAnchor;
        state.setTransform(topAnchor.x, topAnchor.y, skin.teat.baseAngle);
      }
      else
      {
        skinState.setEnabled(false);
      }
    }
  }
  
  @Override
  public final void onUpdate(GLEngine engine)
  {
    SkinScene scene = (SkinScene)engine;
    synchronized (skinState)
    {
      if (((SkinBase)scene.getGlassActor()).hasTeat())
      {
        TeatBody teat = ((SkinBase)scene.getGlassActor()).teat;
        // One progress value from the pour controller blends both position and angle, so the two
        // stay in step.
        float progress = scene.overlay.progress;
        GLPoint topAnchor = teat.topAnchor;
        GLPoint bottomAnchor = teat.bottomAnchor;
        SkinState state = skinState;
        // Move the teat between its resting and its tilted pose
        float x = MathUtil.lerp(progress, topAnchor.x, bottomAnchor.x);
        float y = MathUtil.lerp(progress, topAnchor.y, bottomAnchor.y);
        float angle = MathUtil.lerp(progress, teat.baseAngle, teat.tiltAngle);
        state.setTransform(x, y, angle);
        // The support sits offsetY along the teat's rotated axis and shares the teat's angle, so
        // it moves rigidly with the teat.
        SupportTeat supportTeat = ((SkinBase)scene.getGlassActor()).supportTeat;
        SkinPosition position = skinPositions;
        position.positionX = x + GeometryUtils.rotateX(0.0F, supportTeat.offsetY, angle);
        position.positionY = y + GeometryUtils.rotateY(0.0F, supportTeat.offsetY, angle);
        position.angle = angle;
      }
      return;
    }
  }
}
