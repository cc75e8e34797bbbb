// Stand-in of the game client: the base of a plug-in, the extension point that the client loads. It is a
// Guice module, so that its @Provides methods serve the injector that the client makes for it.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

import org.pf4j.ExtensionPoint;

public abstract class Plugin implements Module, ExtensionPoint {
    @Override
    public void configure(Binder binder) {
    }

    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }
}
