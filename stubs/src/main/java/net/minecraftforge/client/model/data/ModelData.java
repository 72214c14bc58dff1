// Stand-in for Forge 47's ModelData: only what neonsentrykeeper calls.
package net.minecraftforge.client.model.data;


public class ModelData {
    public ModelData() {}
    public static ModelData EMPTY;
}
