/*
 * Does-nothing implementation for the dedicated server, so shared code can call Services.CLIENT
 * without checking the side.
 */
package com.galvevo.neonsentrykeeper.pack.packs.util;

import com.galvevo.neonsentrykeeper.pack.packs.OpenKeePadScreenPacket;
import com.galvevo.neonsentrykeeper.pack.packs.OpenSentryConfigScreenPacket;

final class ClientActionsNoop implements ClientActions {
    @Override
    public void openSentryConfigScreen(OpenSentryConfigScreenPacket msg) {

    }

    @Override
    public void openKeePadScreen(OpenKeePadScreenPacket msg) {
    }
}
