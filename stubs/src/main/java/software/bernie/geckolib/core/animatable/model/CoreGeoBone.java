// Stand-in for GeckoLib 4's CoreGeoBone: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    float getPivotX();
    float getPivotZ();
    float getPosX();
    float getPosY();
    float getPosZ();
    void setPivotX(float value);
    void setPivotZ(float value);
    void setPosX(float value);
    void setPosY(float value);
    void setPosZ(float value);
    void setRotX(float value);
    void setRotY(float value);
    void setRotZ(float value);
    void setScaleX(float value);
    void setScaleY(float value);
    void setScaleZ(float value);
}
