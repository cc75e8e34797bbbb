// Stand-in of the game client: an equipment slot.
package net.runelite.api;

/**
 * Holds only the weapon slot of RuneLite's equipment slots.
 */
public enum EquipmentInventorySlot {
    WEAPON
}
