package com.borland.primetime.ide;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Stands in for JBuilder's BrowserAction: an action on the Browser it is chosen in, updated before it shows. */
public abstract class BrowserAction extends AbstractAction {
    public BrowserAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
        super(shortText, smallIcon);
        putValue(SHORT_DESCRIPTION, longText);
    }

    public void setShortText(String shortText) {
        putValue(NAME, shortText);
    }

    public void update(Browser browser) {
    }

    public abstract void actionPerformed(Browser browser);

    public void actionPerformed(ActionEvent e) {
        actionPerformed(Browser.findBrowser(e.getSource()));
    }
}
