/*
 * Writes an info message through this class's SLF4J logger.
 */
package gg.normetro.client.util;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class Log {
    public static void info(String message) {
        log.info(message);
    }
}
