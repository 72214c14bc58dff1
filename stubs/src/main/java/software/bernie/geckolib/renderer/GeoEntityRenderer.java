// Stand-in for GeckoLib 4's GeoEntityRenderer: only what neonsentrykeeper calls.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

// Draws nothing: each visible bone writes one vertex at its origin into the buffer of the model's render type.
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    private static final float DEG = (float) Math.PI / 180;
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        renderLayers.add(layer);
        return this;
    }

    protected float getDeathMaxRotation(T animatable) { return 90; }
    protected Color getRenderColor(T animatable, float partialTick, int packedLight) { return Color.WHITE; }
    public ResourceLocation m_5478_(T animatable) { return model.getTextureResource(animatable); }
    @SuppressWarnings("unchecked")
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) { return m_5478_((T) animatable); }

    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        float limbSwing = 0, limbSwingAmount = 0, netHeadYaw = 0;
        if (entity instanceof LivingEntity living) {
            // as the walk animation would: speed from this tick's horizontal move, position accumulated over the ticks
            limbSwingAmount = Math.min(1, (float) Math.hypot(entity.m_20185_() - entity.f_19854_, entity.m_20189_() - entity.f_19856_) * 4);
            limbSwing = (entity.f_19797_ + partialTick) * limbSwingAmount;
            netHeadYaw = Mth.m_14189_(partialTick, living.f_20886_, living.f_20885_) - bodyYaw(entity, partialTick);
        }
        AnimationState<T> state = new AnimationState<>(entity, limbSwing, limbSwingAmount, partialTick, limbSwingAmount != 0);
        // Sitting and baby flags are fixed false here, while GeckoLib derives them from the
        // entity's vehicle and isBaby.
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(false, false, -netHeadYaw, -Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())));
        long instanceId = entity.m_19879_();
        entity.getAnimatableInstanceCache().getManagerForId(instanceId);
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        // Only setCustomAnimations runs and keyframe animations are never processed, since the
        // manager fetched above is discarded; GeckoLib instead passes that manager to
        // handleAnimations, which plays the animations and then calls setCustomAnimations.
        model.setCustomAnimations(entity, instanceId, state);
        RenderType renderType = model.getRenderType(entity, getTextureLocation(entity));
        VertexConsumer buffer = bufferSource.m_6299_(renderType);
        int overlay = OverlayTexture.f_118083_;
        renderModel(baked, poseStack, bufferSource, entity, renderType, buffer, false, partialTick, packedLight, overlay, getRenderColor(entity, partialTick, packedLight).argb);
        for (GeoRenderLayer<T> layer : renderLayers)
            layer.render(poseStack, entity, baked, renderType, bufferSource, buffer, partialTick, packedLight, overlay);
    }

    public void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType, VertexConsumer buffer,
                         float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        renderModel(model, poseStack, bufferSource, animatable, renderType, buffer, true, partialTick, packedLight, packedOverlay, Color.ofRGBA(red, green, blue, alpha).argb);
    }

    private static float bodyYaw(Entity entity, float partialTick) {
        return entity instanceof LivingEntity living ? Mth.m_14189_(partialTick, living.f_20884_, living.f_20883_) : 0;
    }

    private void renderModel(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T entity, RenderType renderType, VertexConsumer buffer,
                             boolean reRender, float partialTick, int packedLight, int packedOverlay, int color) {
        poseStack.m_85836_();
        poseStack.m_252781_(new Quaternionf().rotationY((180 - bodyYaw(entity, partialTick)) * DEG));
        if (entity instanceof LivingEntity living && living.f_20919_ > 0)
            poseStack.m_252781_(new Quaternionf().rotationZ(Math.min((float) Math.sqrt((living.f_20919_ + partialTick - 1) / 20f * 1.6f), 1) * getDeathMaxRotation(entity) * DEG));
        if (!entity.m_20145_())
            renderBones(model.topLevelBones(), poseStack, bufferSource, entity, renderType, buffer, reRender, partialTick, packedLight, packedOverlay, color);
        poseStack.m_85849_();
    }

    private void renderBones(List<GeoBone> bones, PoseStack poseStack, MultiBufferSource bufferSource, T entity, RenderType renderType, VertexConsumer buffer,
                             boolean reRender, float partialTick, int packedLight, int packedOverlay, int color) {
        for (GeoBone bone : bones) {
            poseStack.m_85836_();
            poseStack.m_252880_((bone.pivotX - bone.posX) / 16, (bone.pivotY + bone.posY) / 16, (bone.pivotZ + bone.posZ) / 16);
            poseStack.m_252781_(new Quaternionf().rotationZYX(bone.rotZ, bone.rotY, bone.rotX));
            poseStack.m_85841_(bone.scaleX, bone.scaleY, bone.scaleZ);
            poseStack.m_252880_(-bone.pivotX / 16, -bone.pivotY / 16, -bone.pivotZ / 16);
            PoseStack.Pose pose = poseStack.m_85850_();
            if (!bone.hidden)
                buffer.m_252986_(pose.m_252922_(), 0, 0, 0).m_6122_(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24).m_7421_(0, 0)
                        .m_86008_(packedOverlay).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 1, 0).m_5752_();
            if (!reRender)
                for (GeoRenderLayer<T> layer : renderLayers)
                    layer.renderForBone(poseStack, entity, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
            renderBones(bone.children, poseStack, bufferSource, entity, renderType, buffer, reRender, partialTick, packedLight, packedOverlay, color);
            poseStack.m_85849_();
        }
    }
}
