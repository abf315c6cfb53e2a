/*
 * Builds a read-only HTML message pane saying that the report designer is not installed or the
 * platform is not supported, with a link to a help topic in the text. The same object listens for
 * link activation. It opens the linked topic relative to the component given at construction. It
 * then walks up the clicked pane's parents to the first DefaultDialog and, if that dialog has one
 * of the two titles loaded by ReportViewerFactory, triggers its default button.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.DefaultDialog;
import com.dranetor.integration.report.HelpTopics;
import com.dranetor.integration.report.PlatformCheck;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ReportHintPane implements HyperlinkListener 
{
	private Component parentComponent = null;
	
	public ReportHintPane(Component parentComponent)
	{
		this.parentComponent = parentComponent;
		
	}
	
	public JEditorPane createMessagePane()
	{

		JEditorPane hintContentPane = new JEditorPane();

		hintContentPane.setContentType("text/html");
		hintContentPane.setBackground(new Color(212,208,200));
		hintContentPane.setPreferredSize(new Dimension(300,45));
		hintContentPane.setRequestFocusEnabled(false);
		hintContentPane.setDisabledTextColor(Color.black);
		hintContentPane.setEditable(false);
		StringBuffer buff = new StringBuffer(400);

		buff.append("<font style=\"font-size:11pt;font-family:SansSerif;\">");
		
		Object[] notInstalledArgs = null;
		String helpTopic;
		try
		{
			// A failure while looking up the locale-specific topic falls back to the default
			// topic, so the link is always present.
			helpTopic = HelpTopics.getTopic(getActiveLocale(),
				                                      new ReportIdeAdaptor() );
		}
		catch(Exception exception)
		{
			helpTopic = HelpTopics.getDefaultTopic();
		}
		
		// The opening and closing anchor tags are passed as format arguments; the href holds the
		// topic that hyperlinkUpdate later reads back through getDescription.
		notInstalledArgs = new Object[] { "<a href=\"" + helpTopic + "\">", "</a>" };

		if(PlatformCheck.isSupported()) 
		{
		// get localized string for CRW not installed
			buff.append(ReportStrings.getFormattedString("Str_CRW_NotInstalled", notInstalledArgs));
		}
		else
		{
		// get localized string for CRW not supported
			buff.append(ReportStrings.getFormattedString("Str_CRW_NotSupported", notInstalledArgs));		
		}

		buff.append("</font>");		
		

		hintContentPane.setText(buff.toString());
		hintContentPane.addHyperlinkListener(this);
		
		return  hintContentPane;
	}
	
	private static Locale getActiveLocale() 
	{
		Locale locale ;
		Window activeBrowser = Browser.getActiveBrowser();

		if (activeBrowser != null)
			locale = activeBrowser.getLocale();
		else
			locale = Locale.getDefault();
	
		return locale;
	}
	public void hyperlinkUpdate(HyperlinkEvent e)
	{

		if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{

			String helpTopic =  e.getDescription();
			ReportHelp.showTopic(parentComponent, helpTopic);

			Container dialog =  (Container) e.getSource();

			// Only the nearest DefaultDialog ancestor is considered; the loop stops there whether
			// or not its title matches.
			while(dialog != null)
			{
				if(dialog instanceof DefaultDialog )
				{
					DefaultDialog reportDlg = (DefaultDialog) dialog;

					if( reportDlg.getTitle().equals(ReportViewerFactory.notInstalledTitle)
					  || reportDlg.getTitle().equals(ReportViewerFactory.notSupportedTitle) ) 
					{
						reportDlg.doDefaultClick();
					}
					break;
				}
				
				dialog = dialog.getParent();
			}
		}
	}
}
