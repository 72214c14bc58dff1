/*
 * Runs a Keeper in the Play world to check its targeting and its spawn egg: it takes no target
 * among the other spawned mobs, even after being hit by the player or by the goat, yet targets the
 * zombie within 100 ticks; the egg puts one keeper on the block above the used face and uses up
 * one of two eggs.
 */
package com.galvevo.neonsentrykeeper.entity.keeper;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class KeeperTest {

    @Test
    void itGoesForAZombieButNeverForACreeperAPlayerOrAGoatEvenOneThatHitsIt() {
        Play play = new Play();
        play.floor(4, 63, 0, 14); // wide enough that its strolls never take it over the edge
        Keeper keeper = play.spawn(ModEntities.KEEPER.get(), 4.5, 64, 0.5);
        Entity goat = play.spawn(EntityType.f_147035_, 6.5, 64, 2.5);
        play.spawn(EntityType.f_20558_, 6.5, 64, -1.5); // a plain creeper
        play.tick(40);
        assertNull(keeper.m_5448_());

        keeper.m_6469_(new DamageSource(play.player, play.player), 1);
        play.tick(25);
        assertEquals(play.player, keeper.m_21188_());
        assertNull(keeper.m_5448_());
        keeper.m_6469_(new DamageSource(goat, goat), 1);
        play.tick(25);
        assertEquals(goat, keeper.m_21188_());
        assertNull(keeper.m_5448_());

        Zombie zombie = play.spawn(EntityType.f_20501_, 8.5, 64, 0.5);
        // Ticks one at a time and stops as soon as a target is set, giving the keeper up to 100
        // ticks to notice the zombie.
        for (int i = 0; i < 100 && keeper.m_5448_() == null; i++) play.tick(1);
        assertEquals(zombie, keeper.m_5448_());
    }

    @Test
    void theSpawnEggSpawnsAKeeper() {
        Play play = new Play();
        play.floor(4, 63, 0, 0);
        ItemStack egg = play.hold(ModItems.KEEPER_SPAWN_EGG.get(), 2);
        // CONSUME is expected from using the egg on the top face of the floor block at y 63; the
        // keeper then stands at y 64, and one egg of the two is left.
        assertEquals(InteractionResult.CONSUME, play.useOn(new BlockPos(4, 63, 0), Direction.UP));
        Keeper keeper = (Keeper) play.level.entities.stream().filter(e -> e instanceof Keeper).findFirst().orElseThrow();
        assertEquals(new BlockPos(4, 64, 0), keeper.m_20183_());
        assertEquals(1, egg.m_41613_());
    }
}
