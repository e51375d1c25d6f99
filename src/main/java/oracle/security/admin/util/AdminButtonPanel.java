package oracle.security.admin.util;

import java.awt.BorderLayout;
import java.awt.Component;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.border.SeparatorBorder;
import oracle.ewt.button.PushButton;
import oracle.ewt.graphics.separator.InsetSeparatorPainter;

/** A container for a row of buttons. This component contains a row
  * of buttons placed according to an  AdminButtonRowLayout. To add buttons to
  * this container, use the add method.
  * By default, the buttons are right-justified and vertically centered.
  *
  * @see java.awt.Container#add
  */

public
class AdminButtonPanel extends EwtContainer {
    
    /**
     * The buttons live in this inner container. The outer one only holds it and carries the
     * border.
     */
    private EwtContainer buttonPanel;

    private MarginBorder margin              = new MarginBorder(5,0,5,0);
    /**
     * The separator wraps the margin, so the 5-pixel margin applies with or without the separator.
     */
    private SeparatorBorder separator        = new SeparatorBorder(2,
                                                 InsetSeparatorPainter.getSeparatorPainter(),
                                                 0, margin);
    private int horizJustify                 = AdminButtonRowLayout.RIGHT;
    private boolean showSeparator            = true;

    /** Creates an AdminButtonPanel.*/
    public AdminButtonPanel()
    {
        buttonPanel = new EwtContainer();
        buttonPanel.setLayout(new AdminButtonRowLayout(horizJustify,
            AdminButtonRowLayout.CENTER));

        // Sets the initial border, since the field default alone sets none.
        setShowSeparator(true);

        setLayout(new BorderLayout());
        // add(String, Component) is not overridden, so this puts the inner panel into this
        // container. add(Component) would route it into itself.
        add("Center", buttonPanel);
    }

    /** Indicates whether or not the AdminButtonRow will paint a separator above itself.
      *
      * @param showSeparator true if you want the AdminButtonRow to render a separator
      */
    public void setShowSeparator(boolean showSeparator) {
        this.showSeparator = showSeparator;

        if (this.showSeparator) {
            setBorder(separator);
        } else {
            setBorder(margin);
        } // end if
    }

    /** Sets how the AdminButtonRow positions its buttons horizontally. Valid values are 
      * AdminButtonRowLayout.RIGHT, AdminButtonRowLayout.LEFT, or AdminButtonRowLayout.CENTER.
      * 
      * @see AdminButtonRowLayout
      */
    public void setHorizontalJustify(int horizJustify) {
        this.horizJustify = horizJustify;
        // The layout keeps its alignment only from its constructor, so a new one is installed.
        // Vertical alignment stays CENTER.
        buttonPanel.setLayout(new AdminButtonRowLayout(this.horizJustify, 
            AdminButtonRowLayout.CENTER));

    }

    /** Returns how the AdminButtonRow positions its buttons horizontally (left, center, right). 
      * See setHorizontalJustify.
      * 
      * @see #setHorizontalJustify
      */
    public int getHorizontalJustify() {
        return horizJustify;
    }

    /** Overrides EwtContainer.add(Component) So that we can add an arbitrary component to the
      * AdminButtonRow. You may want to use this method to add a Label etc.
      *
      * @see PushButton
      * @see EwtContainer#add(Component)
      */
    public Component add(Component component) {
        // Components go into the inner row, not this container.
        return buttonPanel.add(component);
    }

    /** Adds a PushButton with the given label to the end of the AdminButtonRow.
      */
    public PushButton add(String label) { 
        PushButton pb = new PushButton(label);
        add(pb);
        return pb;
    }

    /** Removes all the buttons.
      *
      * @see EwtContainer#removeAll()
      */
    public void removeAll() {
        // Only the row's children are removed. The inner panel and border stay.
        buttonPanel.removeAll();
    }//removeAll()
}
