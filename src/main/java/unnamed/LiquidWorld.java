/*
 * Sets up the LiquidFun particle simulation for a scene: the constructor fills one
 * ParticleSystemDef with fixed parameters, creates two particle systems from it with only the
 * first active, prepares container and wall group definitions, then initScene builds a box chain
 * and wall groups. particleColor is shared: it is tinted first and then applied to a group
 * definition, here with blue and in color changes with the chosen tint.
 */
package unnamed;

import android.graphics.Color;

import com.google.fpl.liquidfun.liquidfunJNI;
import com.google.fpl.paint.LiquidFunContext;

public final class LiquidWorld {

    // --[ Parameters

    private final float particleRadius = .06f;
    private final float damping = .35f;
    private final float viscosity = .15f;
    private final float unitScale = 1;
    private final float stiffness = 2;
    private final int pressureIterations = 8;

    // --[ State and temporary variables

    public Bounds startPosition;
    public final ParticleTint particleColor;
    public final TransformHolder tmpCenter = new TransformHolder();
    public SimulationState pourGroup;

    public final ParticleGroupDef containerGroup;
    public final SpoutShape spoutShape = new SpoutShape(.1f);
    public final SystemEntry fluidGroupA;
    public final SystemEntry fluidGroupB;

    private final ParticleGroupDef wallGroup;

    private void initScene() {
        // A new PolygonBody builds its fixed box chain in the world; the PolygonBody reference
        // itself is not kept.
        new PolygonBody().initPolygon();
        TintUtils.setColor(particleColor, Color.BLUE);
        wallGroup.setColor(particleColor);
        for (int i = 0; i < 2; i++) {
            // tmpCenter is reset before each pass, so both wall groups get the same (-5, 0)
            // transform in fluidGroupB.
            tmpCenter.reset();
            tmpCenter.setPosition(-5f, 0f);
            wallGroup.setTransform(tmpCenter.transform);
            fluidGroupB.createGroup(wallGroup);
        }
        startPosition = new Bounds().set(2, 2, -5, 0);
    }

    public LiquidWorld() {
        particleColor = new ParticleTint();
        final ParticleSystemDef psd = new ParticleSystemDef();

        // Both systems are created from this one definition, so they share the 0.06 radius and the
        // pressure settings.
        psd.setRadius(particleRadius);
        // unitScale (1) feeds the static pressure strength, stiffness (2) the relaxation and
        // pressureIterations (8) the iteration count.
        liquidfunJNI.ParticleSystemDef_staticPressureStrength_set(psd.swigCPtr, psd, unitScale);
        liquidfunJNI.ParticleSystemDef_staticPressureRelaxation_set(psd.swigCPtr, psd, stiffness);
        liquidfunJNI.ParticleSystemDef_staticPressureIterations_set(psd.swigCPtr, psd, pressureIterations);
        liquidfunJNI.ParticleSystemDef_colorMixingStrength_set(psd.swigCPtr, psd, .2f);

        fluidGroupA = LiquidFunContext.getInstance().layers.createSystem(psd);
        fluidGroupB = LiquidFunContext.getInstance().layers.createSystem(psd);
        // Only fluidGroupA starts active.
        fluidGroupB.active = false;

        containerGroup = new ParticleGroupDef();
        containerGroup.setFlags(2304L);
        // Stride is the particle spacing when a group is filled from a shape; 0.125 is a little
        // more than the 0.12 particle diameter.
        liquidfunJNI.ParticleGroupDef_stride_set(containerGroup.swigCPtr, containerGroup, .125f);
        containerGroup.setIdentity();
        containerGroup.setLinearVelocity(new Vec2((byte) 0));

        wallGroup = new ParticleGroupDef();
        wallGroup.setFlags(0L);
        wallGroup.setIdentity();
        wallGroup.setLinearVelocity(new Vec2((byte) 0));
        // Must run last, because it uses particleColor, wallGroup and fluidGroupB, which are all
        // assigned above.
        initScene();
    }

}
