/*
 * Model for the plasma bolt. createBodyLayer builds a mesh with one cube part, which is baked into
 * the root passed to the constructor and drawn whole by m_7695_ with the given light, overlay and
 * colour. m_6973_ is empty, so the shape never animates.
 */
package com.galvevo.neonsentrykeeper.entity.projectile;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/** One 8x8x8 px box centred on the origin: half a block along Z. */
public class PlasmaBoltModel extends EntityModel<PlasmaBoltEntity> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("neonsentrykeeper", "linear_bolt"), "main");

    private final ModelPart root;

    public PlasmaBoltModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("bolt",
                CubeListBuilder.m_171558_().m_171481_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.f_171404_);
        // A 32 by 16 texture fits the cube's unfolded faces exactly: 2 × (8 + 8) = 32 wide and 8 +
        // 8 = 16 tall.
        return LayerDefinition.m_171565_(mesh, 32, 16);
    }

    @Override
    public void m_6973_(@NotNull PlasmaBoltEntity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {}

    @Override
    public void m_7695_(@NotNull PoseStack pose, @NotNull VertexConsumer vc, int light, int overlay,
                        float r, float g, float b, float a) {
        root.m_104306_(pose, vc, light, overlay, r, g, b, a);
    }
}
