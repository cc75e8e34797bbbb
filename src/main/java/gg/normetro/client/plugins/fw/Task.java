/*
 * The base of a unit of work. The manager calls run once per cycle, then takes and resets any
 * sleep the task asked for, so each request counts only once.
 */
package gg.normetro.client.plugins.fw;

public abstract class Task {
    private int sleepTicks;

    // True when the task acted this tick
    public abstract boolean run();

    // The task manager runs no task for that many following ticks
    protected void sleep(int ticks) {
        sleepTicks = ticks;
    }

    int takeSleep() {
        int ticks = sleepTicks;
        sleepTicks = 0;
        return ticks;
    }
}
