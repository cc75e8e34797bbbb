/*
 * A fixed list of combat assignments. Each one pairs the task name an assignment gives with the
 * NPC to attack, the area to fight in, and whether to loot and which item ids to loot.
 */
package app.skipper.slayer.task;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldArea;

@Getter
@RequiredArgsConstructor
public enum CombatTarget {
    MINOTAURS("Minotaurs", "Minotaur", new WorldArea(1868, 5210, 16, 16, 0), true, List.of(882, 884)),
    LIZARDS("Lizards", "Lizard", new WorldArea(3400, 3025, 30, 30, 0), true, List.of());

    // The task's name, as an assignment gives it
    private final String name;
    private final String npcName;
    private final WorldArea area;
    private final boolean lootEnabled;
    private final List<Integer> lootIds;

    /**
     * Matches on the task name, ignoring case, and never on the NPC name. The first match in
     * declaration order wins, and an unknown or null name gives null.
     */
    public static CombatTarget fromName(String name) {
        return Arrays.stream(values()).filter(target -> target.name.equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
