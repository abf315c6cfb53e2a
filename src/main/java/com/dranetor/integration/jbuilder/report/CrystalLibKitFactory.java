/*
 * Plugs the report tag library kit into the IDE's library support: initOpenTool registers one
 * factory instance with PathSetManager, and that factory builds a ReportTagLibKit around whatever
 * path set it is given.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.jbuilder.paths.LibKit;
import com.borland.jbuilder.paths.LibKitFactory;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.vfs.Url;

public class CrystalLibKitFactory extends LibKitFactory {
    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        PathSetManager.registerLibKitFactory(new CrystalLibKitFactory());
    }

    private CrystalLibKitFactory() {
    }

    public String getName() {
        return ReportTagLibKit.DISPLAY_NAME;
    }

    public String getID() {
        return ReportTagLibKit.LIB_ID;
    }

    /**
     * Accepts every path set, so createLibKit may be asked to wrap any library.
     */
    public boolean canKitLibrary(PathSet pathSet) {
        return true;
    }

    public LibKit createLibKit(PathSet pathSet) {
        return new ReportTagLibKit(pathSet);
    }

    public Url[] findLibraryPaths(Url[] urls) {
        return null;
    }
}
