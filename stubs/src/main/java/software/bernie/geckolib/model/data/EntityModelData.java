// Stand-in for GeckoLib 4's EntityModelData: only what neonsentrykeeper calls.
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {}
