// Stand-in for GeckoLib 4's CoreGeoBone: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.animatable.model;


public interface CoreGeoBone {
    default float getPivotX() { return 0f;}
    default float getPivotZ() { return 0f;}
    default float getPosX() { return 0f;}
    default float getPosY() { return 0f;}
    default float getPosZ() { return 0f;}
    default void setPivotX(float a0) {}
    default void setPivotZ(float a0) {}
    default void setPosX(float a0) {}
    default void setPosY(float a0) {}
    default void setPosZ(float a0) {}
    default void setRotX(float a0) {}
    default void setRotY(float a0) {}
    default void setRotZ(float a0) {}
    default void setScaleX(float a0) {}
    default void setScaleY(float a0) {}
    default void setScaleZ(float a0) {}
}
