/*
 * Keeper is a vanilla Creeper subclass that also implements GeckoLib's GeoEntity so a GeckoLib
 * model can draw it. It rebuilds the goal lists so that, besides the usual creeper behaviour, it
 * seeks out hostile mobs that are not creepers. The target-setting override then drops any Player
 * or Goat handed to it, whether from the goal above or from retaliation. It registers no animation
 * controllers; its visible motion is posed in code by KeeperModel.
 */
package com.galvevo.neonsentrykeeper.entity.keeper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SwellGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

/**
 * Vanilla-style creeper backbone; geometry/animation is handled by GeckoLib model.
 * Extending vanilla {@link Creeper} keeps default Creeper AI intact (swell/ignite/attack).
 */
public class Keeper extends Creeper implements GeoEntity {

    /**
     * One cache per Keeper instance, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * The signature matches the Keeper::new factory that ModEntities passes to the entity-type
     * builder.
     */
    public Keeper(EntityType<? extends Keeper> type, Level level) {
        super(type, level);
    }

    /** Vanilla Creeper goals, but target only relevant aggressive mobs. */
    @Override
    protected void m_8099_() {
        // Lower numbers take precedence when goals compete; the two avoid goals share 3 and the
        // two look goals share 6.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SwellGoal(this));
        this.f_21345_.m_25352_(3, new AvoidEntityGoal<>(this, Ocelot.class, 6.0F, 1.0, 1.2));
        this.f_21345_.m_25352_(3, new AvoidEntityGoal<>(this, Cat.class, 6.0F, 1.0, 1.2));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));

        // Candidates are Mobs that implement Enemy but are not Creepers, which also rules out
        // other Keepers because Keeper extends Creeper; the true argument requires line of sight.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(
                this, Mob.class, 10, true, false,
                mob -> mob instanceof Enemy && !(mob instanceof Creeper)
        ));
        // Retaliation still goes through the override below, so a Player or Goat that hits the
        // Keeper is not taken as a target.
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Returning before super leaves the current target unchanged; null is not caught here, so
        // the target can still be cleared.
        if (target instanceof Player || target instanceof Goat) return;
        super.m_6710_(target);
    }

    /**
     * Left empty so GeckoLib runs no keyframe controllers; KeeperModel.setCustomAnimations
     * supplies all the posing.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No custom GeckoLib controller here;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
