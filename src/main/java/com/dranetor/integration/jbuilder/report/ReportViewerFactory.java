/*
 * Registers this node viewer factory with the browser and loads the two dialog titles that
 * ReportHintPane also compares against. For report file nodes, createNodeViewer first reacts to
 * the environment. On a supported platform it opens the report through ReportDesigner when the
 * designer is available; otherwise it shows a modal hint dialog saying the designer is missing or
 * the platform is unsupported. It then returns a ReportFileViewer for the node in every case, and
 * all other nodes go to the history viewer factory.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.teamdev.frontend.HistoryViewerFactory;
import com.borland.primetime.ui.DefaultDialog;
import com.dranetor.integration.report.ReportDesigner;
import com.dranetor.integration.report.PlatformCheck;

import java.awt.Component;
import java.io.IOException;

public class ReportViewerFactory extends HistoryViewerFactory
{
	static String notInstalledTitle = null;
	static String notSupportedTitle = null;
    
    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        Browser.registerNodeViewerFactory(new ReportViewerFactory());
        // Both titles stay null until this runs, so dialogs shown earlier would have no title and
        // ReportHintPane would match none.
        initStrings();
	}
    
	private static void initStrings() 
	{
		notInstalledTitle = ReportStrings.getString("Str_CRW_NotInstalled_Title");
		notSupportedTitle = ReportStrings.getString("Str_CRW_NotSupported_Title");
	}
   
	public boolean canDisplayNode(Node node)
    {
        if(node instanceof ReportFileNode) 
        { 
            return true; 
        }
        return super.canDisplayNode(node);
    }

    public NodeViewer createNodeViewer(Context context)
    {
        Node node = context.getNode();
        if(node instanceof ReportFileNode)
        {     
            ReportHintPane reportHintPane = new ReportHintPane(getActiveComponent());
            
            if(PlatformCheck.isSupported())
            {
                ReportIdeAdaptor ideAdapter = new ReportIdeAdaptor();
                if(ReportDesigner.isDesignerAvailable(ideAdapter))
                {
                   
                    try
                    {
                        // An IOException is reported with the node's display name; the summary
                        // viewer is still returned afterwards.
                        ReportDesigner.openReport(ideAdapter, ((ReportFileNode) node).getUrl().getFileObject().getAbsolutePath(), false);
                    }
                    catch (IOException e)
                    {
                        ReportBrowserAction.showOpenFailed(this.getActiveComponent(), node.getDisplayName(), e);
                    }
                }
                else
                {
                    DefaultDialog.showModalDialog(this.getActiveComponent(),
						                          notInstalledTitle,
						                          reportHintPane.createMessagePane(), 
						                          null);  
                }
            }
            else
            {
               DefaultDialog.showModalDialog(this.getActiveComponent(),
			                                 notSupportedTitle,
			                                 reportHintPane.createMessagePane(), 
			                                 null);	
            }
           
            return new ReportFileViewer(context);
        }
       
        return super.createNodeViewer(context);
    }

    /**
     * Uses the active browser's glass pane as the parent for dialogs, or null when no browser is
     * active.
     */
    private Component getActiveComponent()
    {
        Component activeFrame = null;
        if ( Browser.getActiveBrowser() != null )
            activeFrame = Browser.getActiveBrowser().getGlassPane();

        return activeFrame;
    }
}
