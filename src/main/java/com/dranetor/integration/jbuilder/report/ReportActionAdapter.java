/*
 * Forwards every action event it receives to the onBrowseClicked method of the NewReportPage given
 * to its constructor.
 */
package com.dranetor.integration.jbuilder.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportActionAdapter implements ActionListener
{
	NewReportPage handler;

	ReportActionAdapter(NewReportPage newReportPage)
	{
		this.handler = newReportPage;
	}

	public void actionPerformed(ActionEvent e)
	{
		handler.onBrowseClicked(e);
	}
}
