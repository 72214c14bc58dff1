// Stand-in for GeckoLib 4's AnimationState: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.DataTicket;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    public AnimationState() {}
    public <D> D getData(DataTicket<D> a0) { return null;}
    public float getLimbSwing() { return 0f;}
    public float getLimbSwingAmount() { return 0f;}
    public float getPartialTick() { return 0f;}
}
