// Stand-in for GeckoLib 4's GeoBone: only what neonsentrykeeper calls.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeoBone implements CoreGeoBone {
    public final String name;
    public final List<GeoBone> children = new ArrayList<>();
    public float rotX, rotY, rotZ, posX, posY, posZ, pivotX, pivotY, pivotZ, scaleX = 1, scaleY = 1, scaleZ = 1;
    public boolean hidden;

    public GeoBone(String name) { this.name = name; }
    public String getName() { return name; }
    public float getPivotX() { return pivotX; }
    public float getPivotZ() { return pivotZ; }
    public float getPosX() { return posX; }
    public float getPosY() { return posY; }
    public float getPosZ() { return posZ; }
    public void setPivotX(float value) { pivotX = value; }
    public void setPivotZ(float value) { pivotZ = value; }
    public void setPosX(float value) { posX = value; }
    public void setPosY(float value) { posY = value; }
    public void setPosZ(float value) { posZ = value; }
    /**
     * Setters only store the value; GeckoLib's also mark the bone's rotation, position or scale as
     * changed.
     */
    public void setRotX(float value) { rotX = value; }
    public void setRotY(float value) { rotY = value; }
    public void setRotZ(float value) { rotZ = value; }
    public void setScaleX(float value) { scaleX = value; }
    public void setScaleY(float value) { scaleY = value; }
    public void setScaleZ(float value) { scaleZ = value; }
}
