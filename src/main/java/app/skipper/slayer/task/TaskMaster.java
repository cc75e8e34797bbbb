/*
 * The slayer masters the hunting setting can choose from, each with the tile that the tests show
 * the player walking to before talking to that master.
 */
package app.skipper.slayer.task;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;

@Getter
@RequiredArgsConstructor
public enum TaskMaster {
    TURAEL(new WorldPoint(2930, 3536, 0)),
    SPRIA(new WorldPoint(3092, 3267, 0)),
    MAZCHNA(new WorldPoint(3510, 3507, 0)),
    VANNAKA(new WorldPoint(3145, 9914, 0)),
    CHAELDAR(new WorldPoint(2444, 4431, 0)),
    KONAR(new WorldPoint(1308, 3786, 0)),
    NIEVE(new WorldPoint(2432, 3423, 0)),
    DURADEL(new WorldPoint(2869, 2982, 1));

    private final WorldPoint location;
}
