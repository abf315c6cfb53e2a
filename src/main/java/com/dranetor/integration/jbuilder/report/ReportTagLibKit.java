/*
 * Describes a JSP tag library kit that supplies one viewer TLD, requires Servlet 2.2 and JSP 1.1
 * and offers no server features. The constructor starts from defaultTlds, which points at a TLD
 * under the third-party directory and maps it to a WEB-INF URI. readData replaces that list with
 * entries read from a stored element, and writeData writes the current list back. bind copies the
 * TLDs into a web module, refreshes its descriptors and then runs the JSP viewer code generator
 * against that module; unbind removes the TLDs from web.xml and refreshes again.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.server.JspServletService;
import com.borland.jbuilder.server.ServerLibKit;
import com.borland.jbuilder.web.libkit.JspLibKit;
import com.borland.jbuilder.web.libkit.TldKitDef;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.Version;
import com.borland.primetime.vfs.Url;
import com.dranetor.integration.report.viewer.JspViewerCodeGenerator;
import com.dranetor.integration.report.viewer.ViewerCodeGenerator;

import javax.swing.Icon;

import org.w3c.dom.Element;

/**
 * Loads and binds the Crystal Reports Viewer Tag library.
 */
public class ReportTagLibKit extends JspLibKit
{
    public static final String LIB_ID = "crystalreportsviewer";
    final static String DISPLAY_NAME = "Crystal Reports Viewer Tags 10";

    public ReportTagLibKit(PathSet pathset)
    {
        super(pathset);
        setTlds(defaultTlds());
    }

    public String getID() { return LIB_ID;}

    public String getName() { return DISPLAY_NAME; }
    public Version getVersion() { return null; }

    public String getShortDescription() { return "Crystal Reports Viewer Tags"; }
    public String getLongDescription() { return getShortDescription(); }

    public Icon getIcon() { return null; }
    public PropertyPage createPropertyPage() { return null; }

    public void readData(Element ele)
    {
        // Paths in the stored element are resolved against the parent of this kit's path set URL.
        setTlds(TldKitDef.read(ele, this.getPathSetUrl().getParent()));
    }


    public void writeData(Element ele)
    {
        writeTlds(ele);
    }

    /**
     * One shared empty array, so getFeatures never returns null.
     */
    private static final ServerLibKit.Feature[] NO_FEATURES = {};

    public ServerLibKit.Feature [] getFeatures() {
        return NO_FEATURES;
    }


    public JspServletService.ServletSpecFeature getRequiredServletSpec()
        { return JspServletService.Feature.SERVLET_2_2; }

    public JspServletService.JspSpecFeature getRequiredJspSpec()
        { return JspServletService.Feature.JSP_1_1; }

    public String getLaunchUri() { return null; }
    public String getContextName() { return null; }


    /**
     * Binds taglib to the associated WebModule's WEB-INF directory
     */
    public void bind(WebModuleNode module)
    {

     	// The TLDs are copied and the descriptors updated before code generation, so the generator
     	// runs against a module that already holds the tag library.
     	copyTldsToWebInf(module);
	module.updateDescriptorsFromModel(false, Browser.getActiveBrowser());

        // The adaptor carries the browser and the module to the generator; prepare runs before
        // generate, and the module is cleared afterwards so the adaptor no longer refers to it.
        ReportIdeAdaptor adaptor = new ReportIdeAdaptor();
        adaptor.setBrowser(Browser.getActiveBrowser());

        adaptor.setWebModule(module);

	ViewerCodeGenerator engine = new JspViewerCodeGenerator();
        engine.prepare(adaptor);
        engine.generate(adaptor);
	
	adaptor.setWebModule(null);
     }


    /**
     * Removes taglib from a WebModule's web.xml
     */
    public void unbind(WebModuleNode module)
    {

      removeTldsFromWebXml(module);
      module.updateDescriptorsFromModel(false, Browser.getActiveBrowser());
     }

    protected TldKitDef[] defaultTlds()
    {
        /* These taglibs will be bound to
           the web module's WEB-INF folder. */

        Url tldPath =
	    PropertyManager.getThirdPartyUrl().getRelativeUrl("crystal-reports-10/lib/taglib/crystal-tags-reportviewer.tld");

        String uri = "/WEB-INF/crystal-tags-reportviewer.tld";

        TldKitDef rv =
            new TldKitDef(LIB_ID,
                          "crviewer",
                          tldPath,
			  uri
                          );

        return new TldKitDef[] { rv };
    }
}
