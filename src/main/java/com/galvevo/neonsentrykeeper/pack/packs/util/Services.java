/*
 * Holds one ClientActions, chosen once when the class initializes.
 */
package com.galvevo.neonsentrykeeper.pack.packs.util;

import java.io.Serializable;

import net.minecraftforge.fml.DistExecutor;

public final class Services {
    /**
     * DistExecutor runs only the supplier for the current side, so ClientActionsClient is never
     * instantiated on a dedicated server.
     */
    public static final ClientActions CLIENT =
            (ClientActions) DistExecutor.safeRunForDist(
                    () -> (DistExecutor.SafeSupplier & Serializable) ClientActionsClient::new,
                    () -> (DistExecutor.SafeSupplier & Serializable) ClientActionsNoop::new
            );
}
