/*
 * Generates item model files for this mod's namespace; both spawn items get a model whose parent
 * is the vanilla spawn egg template.
 */
package com.galvevo.neonsentrykeeper.item;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModItemModelProvider extends ItemModelProvider {

    public ModItemModelProvider(PackOutput output, ExistingFileHelper efh) {
        super(output, "neonsentrykeeper", efh);
    }

    @Override
    protected void registerModels() {
        // Keeper spawn egg (template)
        withExistingParent(ModItems.KEEPER_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));

        // The sentry spawner is named from its own registry id but shares the keeper egg's
        // template parent.
        withExistingParent(ModItems.SENTRY_SPAWNER.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));

    }
}
