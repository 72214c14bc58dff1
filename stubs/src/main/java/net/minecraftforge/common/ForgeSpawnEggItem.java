// Stand-in for Forge 47's ForgeSpawnEggItem: only what neonsentrykeeper calls.
package net.minecraftforge.common;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.SpawnEggItem;
import java.util.function.Supplier;

public class ForgeSpawnEggItem extends net.minecraft.world.item.SpawnEggItem {
    public ForgeSpawnEggItem() {}
    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> a0, int a1, int a2, Item.Properties a3) {}
}
