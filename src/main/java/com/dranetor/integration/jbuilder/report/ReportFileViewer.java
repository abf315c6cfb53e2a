/*
 * Shows a read-only summary for a report file node: an icon, a bold type label, and the file's
 * name, size in kilobytes and last-modified date. The constructor keeps the file only when the
 * context's node is a ReportFileNode. createViewerComponent builds an empty padded panel only when
 * that file is present, and setBufferContent later fills that panel with labels. getBufferContent
 * returns an empty array whatever buffer it is given.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.AbstractBufferNodeViewer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/*
 * The node viewer for a report file.  It displays the file's icon and basic
 * file information.  This class does not allow editing of the report file's
 * content.
 */

public class ReportFileViewer extends AbstractBufferNodeViewer implements ActionListener
{
    static final Icon reportIcon = new ImageIcon(ReportFileViewer.class.getResource("images/ReportTabImage.gif"));
    private JPanel viewerPanel;
    private File reportFile = null;

    public ReportFileViewer(Context context)
    {
        super(context, 1);
        if(context.getNode() instanceof ReportFileNode)
        {
            // Any other node type leaves reportFile null, which makes createViewerComponent return
            // null and setBufferContent do nothing.
            reportFile = ((ReportFileNode)context.getNode()).getUrl().getFileObject();
        }
    }

    public String getViewerTitle()
    {
        return "Crystal Reports";
    }

    public JComponent createViewerComponent()
    {
        // Without a report file, return a null component
        if(reportFile == null)
        {
            return null;
        } else
        {
            viewerPanel = new JPanel();
            viewerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
            return viewerPanel;
        }
    }

    public JComponent createStructureComponent()
    {
        return null;
    }

    public void actionPerformed(ActionEvent e)
    {
    }

    public void bufferStateChanged(Buffer buffer, int oldState, int newState)
    {
    }

    /**
     * Depends on createViewerComponent having created the panel first. Labels are appended to
     * whatever the panel already holds.
     */
    protected void setBufferContent(byte content[])
    {
        if(viewerPanel == null)
        {
            return;
        }
        viewerPanel.setLayout(new BoxLayout(viewerPanel, BoxLayout.Y_AXIS));
        JLabel iconLabel = new JLabel(reportIcon);
        viewerPanel.add(iconLabel);
        viewerPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        JLabel typeLabel = new JLabel(ReportStrings.getString("Str_Crystal_Report"));
        Font labelFont = typeLabel.getFont();
        typeLabel.setFont(new Font(labelFont.getName(), labelFont.getStyle() | Font.BOLD, 12));
        viewerPanel.add(typeLabel);
        viewerPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        JLabel nameLabel = new JLabel(ReportStrings.getString("Str_FileName") + " " + reportFile.getName());
        viewerPanel.add(nameLabel);
        // length() / 1024L is long integer division, so the size is truncated before Math.round
        // sees it; 2047 bytes shows as 1 KB and anything under 1024 bytes as 0 KB.
        JLabel sizeLabel = new JLabel(ReportStrings.getString("Str_FileSize") + " " + Math.round(reportFile.length() / 1024L) + " KB");
        viewerPanel.add(sizeLabel);
        Date lastModified = new Date(reportFile.lastModified());
       	
		// The date is formatted in the active browser's locale when a browser exists, otherwise in
		// the JVM default locale.
		Locale locale;
    	if (Browser.getActiveBrowser() == null)
    		locale = Locale.getDefault();
        else 
        	locale = Browser.getActiveBrowser().getLocale();

        String modString = DateFormat.getDateInstance(DateFormat.LONG, locale).format(lastModified);
        JLabel lastModLabel = new JLabel(ReportStrings.getString("Str_FileLastModified") + " " + modString);
        viewerPanel.add(lastModLabel);
    }

    /**
     * Returns a fresh empty array regardless of the buffer, so the viewer never supplies content
     * of its own.
     */
    public byte[] getBufferContent(Buffer buffer)
    {
        return new byte[0];
    }
}
