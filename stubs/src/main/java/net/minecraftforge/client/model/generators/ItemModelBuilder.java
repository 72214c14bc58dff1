// Stand-in for Forge 47's ItemModelBuilder: only what neonsentrykeeper calls.
package net.minecraftforge.client.model.generators;


public class ItemModelBuilder {
    public ItemModelBuilder() {}
}
