package com.borland.primetime;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.jar.Manifest;

import javax.swing.SwingUtilities;

/**
 * Stands in for JBuilder's start: loads the OpenTools that the manifests on the class path name
 * under OpenTools-UI, then opens the project folder given on the command line in a Browser.
 * The install root is the folder named by the system property jbuilder.home.
 */
public class Main {
    public static void main(final String[] args) throws Exception {
        loadOpenTools();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new Browser(new JBProject(new File(args[0]))).setVisible(true);
            }
        });
    }

    /** Calls initOpenTool(4, 0) of each class that a manifest's OpenTools-UI entry names. */
    public static void loadOpenTools() throws Exception {
        Enumeration manifests = Main.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            InputStream in = ((URL) manifests.nextElement()).openStream();
            String tools = new Manifest(in).getMainAttributes().getValue("OpenTools-UI");
            in.close();
            StringTokenizer names = new StringTokenizer(tools == null ? "" : tools);
            while (names.hasMoreTokens()) {
                Class.forName(names.nextToken()).getMethod("initOpenTool", new Class[] {Byte.TYPE, Byte.TYPE})
                        .invoke(null, new Object[] {Byte.valueOf((byte) 4), Byte.valueOf((byte) 0)});
            }
        }
    }
}
