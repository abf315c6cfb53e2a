/*
 * Static registry of kit factories; lookup by ID returns the first match.
 */
package com.borland.jbuilder.paths;

import java.util.ArrayList;

/** Stands in for JBuilder's PathSetManager: keeps the registered library kit factories. */
public class PathSetManager {
    private static ArrayList factories = new ArrayList();

    public static void registerLibKitFactory(LibKitFactory factory) {
        factories.add(factory);
    }

    public static LibKitFactory[] getLibKitFactories() {
        return (LibKitFactory[]) factories.toArray(new LibKitFactory[factories.size()]);
    }

    public static LibKitFactory getLibKitFactory(String id) {
        for (int i = 0; i < factories.size(); i++) {
            if (((LibKitFactory) factories.get(i)).getID().equals(id)) {
                return (LibKitFactory) factories.get(i);
            }
        }
        return null;
    }
}
