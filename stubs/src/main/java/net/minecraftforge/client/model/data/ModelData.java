// Stand-in for Forge 47's ModelData: only what neonsentrykeeper calls.
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();
}
