package com.borland.primetime.properties;

import com.borland.primetime.vfs.Url;

import java.io.File;

/** Stands in for JBuilder's PropertyManager: the install root comes from the system property jbuilder.home. */
public class PropertyManager {
    public static Url getInstallRootUrl() {
        return new Url(new File(System.getProperty("jbuilder.home", ".")));
    }

    public static Url getThirdPartyUrl() {
        return getInstallRootUrl().getRelativeUrl("thirdparty");
    }
}
