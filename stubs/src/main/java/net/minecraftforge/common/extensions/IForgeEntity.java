// Stand-in for Forge 47's IForgeEntity: only what neonsentrykeeper calls.
package net.minecraftforge.common.extensions;

import net.minecraftforge.entity.PartEntity;

public interface IForgeEntity {
    default PartEntity<?>[] getParts() { return null; }
    default boolean isMultipartEntity() { return false; }
}
