/*
 * Declares the two screen-opening actions that Services resolves to a real client implementation
 * or a no-op, depending on side.
 */
package com.galvevo.neonsentrykeeper.pack.packs.util;

import com.galvevo.neonsentrykeeper.pack.packs.OpenKeePadScreenPacket;
import com.galvevo.neonsentrykeeper.pack.packs.OpenSentryConfigScreenPacket;

public interface ClientActions {
    void openSentryConfigScreen(OpenSentryConfigScreenPacket msg);
    void openKeePadScreen(OpenKeePadScreenPacket msg);
}
