package com.galvevo.neonsentrykeeper.block.render.util;

import net.minecraft.world.entity.Mob;

public final class EntityScale {
    private static final float CREEPER_WIDTH = 0.6f;
    private static final float CREEPER_HEIGHT = 1.7f;

    private EntityScale() {}

    /** base for a creeper-sized mob; smaller mobs get more, larger ones less. */
    public static float toCreeperPreview(Mob mob, float base) {
        float h = Math.max(0.1f, mob.m_20206_());
        float w = Math.max(0.1f, mob.m_20205_());
        return base * Math.min(CREEPER_HEIGHT / h, CREEPER_WIDTH / w);
    }
}
