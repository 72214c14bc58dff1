// Stand-in for Minecraft 1.20.1's CreeperModel: only what neonsentrykeeper calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

public class CreeperModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root, head, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg;

    public CreeperModel(ModelPart root) {
        this.root = root;
        head = root.m_171324_("head");
        rightHindLeg = root.m_171324_("right_hind_leg");
        leftHindLeg = root.m_171324_("left_hind_leg");
        rightFrontLeg = root.m_171324_("right_front_leg");
        leftFrontLeg = root.m_171324_("left_front_leg");
    }
    /**
     * Takes no CubeDeformation and sets no texture offsets, unlike the game's createBodyLayer,
     * which grows every cube by the given deformation and places each cube on the 64x32 texture.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4, -8, -4, 8, 8, 8), PartPose.m_171419_(0, 6, 0));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-4, 0, -2, 8, 12, 4), PartPose.m_171419_(0, 6, 0));
        CubeListBuilder leg = CubeListBuilder.m_171558_().m_171481_(-2, 0, -2, 4, 6, 4);
        root.m_171599_("right_hind_leg", leg, PartPose.m_171419_(-2, 18, 4));
        root.m_171599_("left_hind_leg", leg, PartPose.m_171419_(2, 18, 4));
        root.m_171599_("right_front_leg", leg, PartPose.m_171419_(-2, 18, -4));
        root.m_171599_("left_front_leg", leg, PartPose.m_171419_(2, 18, -4));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }
    public ModelPart m_142109_() { return root; }
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180);
        head.f_104203_ = headPitch * ((float) Math.PI / 180);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        rightHindLeg.f_104203_ = swing;
        leftHindLeg.f_104203_ = -swing;
        rightFrontLeg.f_104203_ = -swing;
        leftFrontLeg.f_104203_ = swing;
    }
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        root.m_104306_(pose, consumer, light, overlay, r, g, b, a);
    }
}
