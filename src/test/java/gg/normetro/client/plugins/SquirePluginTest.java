/*
 * Tests how the task framework runs the skipper plug-in through the client's event bus. They cover
 * blocking order, non-blocking fall-through, chat and tick delivery until stopPlugin, and the
 * plug-in stopping itself mid-cycle.
 */
package gg.normetro.client.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.slayer.PluginWorld;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;

import org.junit.jupiter.api.Test;

class SquirePluginTest extends PluginWorld {

    @Test
    void aBlockingTaskThatActsEndsTheCycleBeforeLowerOnes() {
        // Health 5 is at or below the default eat level of 10, so eating is also due, and only
        // priority decides which task acts.
        client.health = 5;
        npc("Turael", 13433, HOME, "Talk-to", null, "Trade");
        // Checking for a task outranks eating
        assertEquals(List.of("interact Rune scimitar []"), tick());
        assertEquals("Checking for Task", currentTask());
        // After this the task check no longer acts, so eating is the first blocking task that
        // does.
        plugin.setPending(true);
        // Eating keeps the new task from being asked for
        assertEquals(List.of("interact Lobster [null]"), tick());
        assertEquals("Eating", currentTask());
    }

    @Test
    void aTaskThatActsWithoutBlockingLetsTheNextOnesRun() {
        // An empty inventory makes the refill task act.
        client.inventory.clear();
        npc("Turael", 13433, HOME, "Talk-to", null, "Trade");
        npc("Banker", 1613, HOME, "Talk-to", "Bank");
        plugin.setPending(true);
        // Two actions in one tick show that neither task blocks; Turael's action comes first, so
        // his task outranks refilling.
        assertEquals(List.of("interact Turael []", "interact Banker [Bank]"), tick());
        assertEquals("Refilling", currentTask());
    }

    @Test
    void chatAndTicksReachThePluginAndItsTasksUntilItStops() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Log output goes to the swapped System.err so the test can read it, and the finally block
        // restores the stream for later tests.
        System.setErr(new PrintStream(log, true));
        try {
            assertEquals(1, host.getOverlayManager().getOverlays().size());
            // The check for plain text shows that colour tags are removed before the message is
            // logged.
            host.getEventBus().post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "<col=ff0000>Hello</col> there"));
            assertTrue(log.toString().contains("Hello there"), "HuntingTask logs the message");
            assertTrue(log.toString().contains("SquireSkipperPlugin.onChatMessage"), "the plug-in handles it");

            host.stopPlugin(plugin);
            log.reset();
            host.getEventBus().post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Hello again"));
            // Nothing logged after the stop shows that both the plug-in and its tasks left the
            // event bus.
            assertEquals("", log.toString());
        } finally {
            System.setErr(err);
        }
        assertEquals(List.of(), tick());
        assertFalse(plugin.isEnabled());
        assertEquals(0, host.getOverlayManager().getOverlays().size());
    }

    @Test
    void forceStopBeforeATenthTaskHaltsTheCycles() {
        npc("Turael", 13433, HOME, "Talk-to", null, "Trade");
        plugin.setPending(true);
        // With varbit 4069 at 8 the plug-in keeps running. At 9, one tick leaves a task count of 9
        // and the plug-in disabled, and the next tick does nothing.
        client.varbits.put(4069, 8);
        assertEquals(List.of("interact Turael []"), tick());
        assertTrue(plugin.isEnabled());

        client.varbits.put(4069, 9);
        tick();
        assertEquals(9, plugin.getTaskCount());
        assertFalse(plugin.isEnabled());
        assertEquals(List.of(), tick());
    }
}
