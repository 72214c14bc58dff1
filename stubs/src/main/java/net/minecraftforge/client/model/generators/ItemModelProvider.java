// Stand-in for Forge 47's ItemModelProvider: only what neonsentrykeeper calls.
package net.minecraftforge.client.model.generators;

import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public abstract class ItemModelProvider {
    public ItemModelProvider() {}
    public ItemModelProvider(PackOutput a0, String a1, ExistingFileHelper a2) {}
    public ResourceLocation mcLoc(String a0) { return null;}
    protected void registerModels() {}
    public ItemModelBuilder withExistingParent(String a0, ResourceLocation a1) { return null;}
}
