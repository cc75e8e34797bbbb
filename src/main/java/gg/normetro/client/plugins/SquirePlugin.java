/*
 * The base of a plug-in that drives a list of tasks from game ticks. On start-up the injector
 * builds each class that tasks() gives, the task manager takes it in priority order, and the event
 * bus registers it if its TaskDesc asks for that. Then the enabled flag is set and onStart runs.
 * While the flag is set, every game tick runs one manager cycle. shutDown clears the flag,
 * unregisters and drops the tasks, then calls onStop.
 */
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Player;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.unethicalite.api.entities.Players;

public abstract class SquirePlugin extends Plugin {

    @Getter
    private final TaskManager manager = new TaskManager();

    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    // The cycles run
    @Getter
    private boolean enabled;

    @Getter
    @Setter
    private boolean paintDisabled;

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    protected void startUp() {
        for (Class<?> type : tasks()) {
            Task task = (Task) injector.getInstance(type);
            manager.add(task);
            // Every task class must carry TaskDesc, or getAnnotation gives null here and start-up
            // throws.
            if (type.getAnnotation(TaskDesc.class).register()) {
                eventBus.register(task);
            }
        }
        // The flag is set only after all tasks are added, so a tick that arrives during start-up
        // runs no cycle.
        enabled = true;
        onStart();
    }

    @Override
    protected void shutDown() {
        enabled = false;
        manager.getTasks().forEach(eventBus::unregister);
        manager.clear();
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        if (enabled) {
            manager.cycle();
        }
    }

    // Stops the cycles; the plug-in stays loaded
    public void forceStop() {
        enabled = false;
    }

    public boolean isIdle() {
        return !enabled;
    }

    // In combat
    public boolean isActive() {
        return Players.getLocal().getInteracting() != null;
    }

    /**
     * A walking player counts as busy; the tests show the walking task doing nothing while the
     * player moves.
     */
    public boolean isBusy() {
        Player local = Players.getLocal();
        return local.isMoving() || local.isAnimating();
    }
}
