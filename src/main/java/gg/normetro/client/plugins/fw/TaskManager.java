/*
 * Keeps the tasks sorted by priority and runs them once per cycle, highest first, until a blocking
 * task acts. A sleep asked for by any task that ran skips that many later cycles.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

public class TaskManager {
    // Highest priority first, ties in the order they were added
    @Getter
    private final List<Task> tasks = new ArrayList<>();
    // The name of the task that last acted
    @Getter
    private String currentTask;
    private int sleepTicks;

    public void add(Task task) {
        tasks.add(task);
        // Sorting again after each add keeps ties in the order they were added, since List.sort is
        // stable.
        tasks.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
    }

    public void clear() {
        tasks.clear();
    }

    public void cycle() {
        // For example, a sleep of 2 asked for in tick 1 makes ticks 2 and 3 return here, and tick
        // 4 runs the tasks again, as the hunting test shows.
        if (sleepTicks > 0) {
            sleepTicks--;
            return;
        }
        for (Task task : tasks) {
            boolean acted = task.run();
            // Taken even from tasks that did not act; the largest request of the cycle wins.
            sleepTicks = Math.max(sleepTicks, task.takeSleep());
            if (!acted) {
                continue;
            }
            currentTask = describe(task).name();
            if (describe(task).blocking()) {
                return;
            }
        }
    }

    private static TaskDesc describe(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
