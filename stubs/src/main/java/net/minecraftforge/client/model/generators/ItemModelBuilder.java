// Stand-in for Forge 47's ItemModelBuilder: only what neonsentrykeeper calls.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;

public class ItemModelBuilder {
    public final JsonObject json = new JsonObject();
}
