// Stand-in of the game client: what the client knows of each kind of NPC.
package com.openosrs.client.game;

import net.unethicalite.client.Static;

public class NPCManager {
    // The maximum health, null when unknown
    public Integer getHealth(int npcId) {
        return Static.getClient().npcHealth.get(npcId);
    }
}
