// Stand-in for Minecraft 1.20.1's EntityModelSet: only what neonsentrykeeper calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    public static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new HashMap<>(Map.of(ModelLayers.f_171285_, CreeperModel.createBodyLayer()));

    /**
     * Unknown layers give NullPointerException, not the game's IllegalArgumentException.
     */
    public ModelPart m_171103_(ModelLayerLocation layer) { return LAYERS.get(layer).bakeRoot(); }
}
