// Stand-in for GeckoLib 4's EntityModelData: only what neonsentrykeeper calls.
package software.bernie.geckolib.model.data;


public class EntityModelData {
    public EntityModelData() {}
    public float headPitch() { return 0f;}
    public float netHeadYaw() { return 0f;}
}
