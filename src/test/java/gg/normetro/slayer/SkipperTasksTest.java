/*
 * Tests each skipper task by the actions that one tick produces: task checking, walking, fighting,
 * the killing blow, eating, antipoison, stamina, hunting, dialogs, the house pool, refilling and
 * the overlay. setCurrentTask and setPending decide which tasks are due.
 */
package gg.normetro.slayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.skipper.slayer.task.CombatTarget;
import app.skipper.slayer.task.TaskMaster;

import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.OverlayPanel;

import org.junit.jupiter.api.Test;

class SkipperTasksTest extends PluginWorld {

    @Test
    void checksTheTaskWithAWornItemOrTheGemWhileThereIsNone() {
        // The ring's name is hidden: any worn item passes for it
        assertEquals(List.of("interact Rune scimitar []"), tick());
        // With nothing worn, the Enchanted gem's check takes the ring's place.
        client.equipment.clear();
        client.inventory.add(new Item(4155, "Enchanted gem", "Check", null));
        assertEquals(List.of("interact Enchanted gem []"), tick());
        // Once a combat task is set, no check is made.
        plugin.setCurrentTask(CombatTarget.LIZARDS);
        assertFalse(tick().contains("interact Enchanted gem []"));
    }

    @Test
    void walksToTuraelWhenHeIsNotNearUnlessBusy() {
        plugin.setPending(true);
        // HOME is max(270, 336) = 336 tiles from Turael's point, so the player walks there.
        assertEquals(List.of(WALK_TO_TURAEL), tick());
        assertEquals("Traversing to Turael", currentTask());
        // destination is reset, as before each repeated walk in these tests, so the empty tick
        // comes from the player moving.
        client.destination = null;
        client.local.setMoving(true);
        assertEquals(List.of(), tick());
    }

    @Test
    void fightsWalkingToTheAreaRewieldingTheWeaponThenAttacking() {
        plugin.setCurrentTask(CombatTarget.LIZARDS);
        // runEnabled starts false, so turning run on comes first and takes the whole tick.
        assertEquals(List.of("toggle run"), tick());
        // The walk goes to the LIZARDS area centre, 3400 + 30/2 = 3415 and 3025 + 30/2 = 3040.
        assertEquals(List.of("walk to WorldPoint(x=3415, y=3040, plane=0)"), tick());
        client.local.setWorldLocation(new WorldPoint(3415, 3040, 0));
        // In the area with no lizard: nothing to do
        assertEquals(List.of(), tick());

        // At x 3417 the lizard is inside the area, which runs from x 3400 up to but not including
        // 3430.
        npc("Lizard", 458, new WorldPoint(3417, 3040, 0), "Attack", null);
        client.equipment.put(EquipmentInventorySlot.WEAPON, new Item(1205, "Bronze dagger", "Wield"));
        // Without the Rune scimitar at hand, the lizard is fought with what is worn
        assertEquals(List.of("interact Lizard []"), tick());
        client.inventory.add(weapon);
        // Once the scimitar is in the inventory, the bot wields it before attacking again.
        assertEquals(List.of("interact Rune scimitar [null]"), tick());
        client.equipment.put(EquipmentInventorySlot.WEAPON, weapon);
        assertEquals(List.of("interact Lizard []"), tick());
        assertEquals("Attacking", currentTask());
    }

    @Test
    void finishesTheDyingLizardItFightsWithTheIceCooler() {
        plugin.setCurrentTask(CombatTarget.LIZARDS);
        // Both lizards share id 458, whose maximum health is 6, and both fight the player. Only
        // the health ratio, 1 against 30 on a scale of 30, marks the dying one.
        client.npcHealth.put(458, 6);
        client.inventory.add(new Item(6696, "Ice cooler", "Use"));
        NPC healthy = npc("Small lizard", 458, HOME, "Attack", null);
        NPC dying = npc("Lizard", 458, HOME, "Attack", null);
        healthy.setHealthRatio(30);
        dying.setHealthRatio(1);
        for (NPC lizard : List.of(healthy, dying)) {
            lizard.setHealthScale(30);
            lizard.setInteracting(client.local);
        }
        client.local.setInteracting(dying);
        assertEquals(List.of("use Ice cooler on Lizard"), tick());
        assertEquals("Killing Blow", currentTask());
    }

    @Test
    void eatsAtTheHealthThatTheSettingsGive() {
        plugin.setCurrentTask(CombatTarget.LIZARDS);
        // 15 is above the default eat level of 10, so no food is eaten until the setting is raised
        // to 20.
        client.health = 15;
        assertFalse(tick().contains("interact Lobster [null]"));
        setConfig("eatHP", 20);
        assertEquals(List.of("interact Lobster [null]"), tick());
    }

    @Test
    void drinksAntipoisonOnlyWhenPoisoned() {
        plugin.setPending(true);
        // Added at index 0, so it is the first inventory slot.
        client.inventory.add(0, new Item(2446, "Antipoison(4)", "Drink", null));
        assertFalse(tick().contains("interact Antipoison(4) [null]"));
        client.poisoned = true;
        client.destination = null;
        // Drinking does not block, so the walk follows in the same tick.
        assertEquals(List.of("interact Antipoison(4) [null]", WALK_TO_TURAEL), tick());
    }

    @Test
    void staminaIsSippedOnlyWhenSetAndRunIsLowOrUnboosted() {
        plugin.setPending(true);
        // With sipStam still off, even 10 energy gives no drink.
        client.runEnergy = 10;
        client.inventory.add(new Item(12625, "Stamina potion(4)", "Drink", null));
        assertEquals(List.of(WALK_TO_TURAEL), tick());

        setConfig("sipStam", true);
        // With the setting on, 50 energy together with a stamina boost still gives no drink.
        client.runEnergy = 50;
        client.staminaBoosted = true;
        client.destination = null;
        assertEquals(List.of(WALK_TO_TURAEL), tick());

        // The potion's name is hidden, so its search ends the cycle there
        client.runEnergy = 10;
        client.destination = null;
        assertEquals(List.of(), tick());
    }

    @Test
    void huntsAtTheChosenMasterThenSleepsTwoTicks() {
        setConfig("huntTask", true);
        // The walk targets VANNAKA's point instead of Turael's.
        setConfig("taskMaster", TaskMaster.VANNAKA);
        plugin.setPending(true);
        assertEquals(List.of("walk to WorldPoint(x=3145, y=9914, plane=0)"), tick());
        assertEquals("Getting Hunting Task", currentTask());

        client.local.setWorldLocation(TaskMaster.VANNAKA.getLocation());
        npc("Vannaka", 403, TaskMaster.VANNAKA.getLocation(), "Talk-to", null, "Trade");
        // After talking, the two idle ticks are the task's sleep of 2; then it talks again.
        assertEquals(List.of("interact Vannaka [null]"), tick());
        assertEquals(List.of(), tick());
        assertEquals(List.of(), tick());
        assertEquals(List.of("interact Vannaka [null]"), tick());
    }

    @Test
    void continuesAnOpenDialog() {
        plugin.setCurrentTask(CombatTarget.LIZARDS);
        // An open dialog is answered with continue, and that ends the tick.
        client.dialogText = "Would you like a boss task?";
        assertEquals(List.of("continue"), tick());
        assertEquals("Fix Boss Task Thing", currentTask());
    }

    @Test
    void drinksFromTheHousePoolWhileItRestoresSomething() {
        plugin.setCurrentTask(CombatTarget.LIZARDS);
        // Drinking restores health 5 to the full 40; after that nothing needs restoring, so the
        // pool is left alone.
        client.inHouse = true;
        client.health = 5;
        assertEquals(List.of("drink from pool"), tick());
        assertEquals(40, client.health);
        assertFalse(tick().contains("drink from pool"));
    }

    @Test
    void refillsFoodFromTheOpenBank() {
        plugin.setPending(true);
        client.inventory.clear();
        client.bank.add(food);
        client.bankOpen = true;
        // With no food held and the bank open, the Lobster is withdrawn and the walk still
        // follows, since refilling does not block.
        assertEquals(List.of("withdraw Lobster", WALK_TO_TURAEL), tick());
        assertEquals(List.of(food), client.inventory);
    }

    @Test
    void theOverlayShowsTheCurrentTaskAndHidesWhenPaintIsDisabled() throws Exception {
        // The plug-in starts with no weapon worn too
        host.stopPlugin(plugin);
        client.equipment.clear();
        plugin = host.startPlugin(SquireSkipperPlugin.class);
        tick();
        plugin.setCurrentTask(CombatTarget.LIZARDS);
        // The overlay lists this count right after the task name.
        plugin.setSkipCount(42);
        OverlayPanel overlay = host.getOverlayManager().getOverlays().get(0);
        overlay.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics());
        List<String> lines = overlay.getPanelComponent().getLines();
        assertTrue(lines.get(1).matches("\\d\\d:\\d\\d:\\d\\d"));
        // The current task comes from the one tick run before, so setCurrentTask afterwards does
        // not change it.
        assertEquals(List.of("", "Traversing to Turael", "LIZARDS", "42", "0", "0", "0"), lines.subList(2, lines.size()));

        plugin.setPaintDisabled(true);
        // With paint disabled, render gives null.
        assertNull(overlay.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics()));
    }
}
