package producent.system.GUI;

import communication.Order;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import producent.system.FilePaths;

/**
 * Renderer for the list of Order objects on the GUI. Enable to set an icon and border for object depending on his status.
 *
 */
@SuppressWarnings("serial")
class OrderClassRenderer extends JLabel implements ListCellRenderer<Order> {
    /**
     * Borders are static and shared by every renderer instance.
     */
    protected static TitledBorder focusBorder = 
            new TitledBorder(LineBorder.createGrayLineBorder(), "order");
    protected static Border noFocusBorder = 
        new LineBorder(new Color(50, 50, 50));

    @Override
	public Component getListCellRendererComponent(JList<? extends Order> list, 
    		Order order, int index, boolean isSelected, boolean cellHasFocus) 
    {
    	
    	//loading icon for order status
    	Icon icon = new ImageIcon(FilePaths.DRAWABLE_PATH + "/" + order.getStatus().toString().toLowerCase() + ".png");
    	// The path is built from the status, e.g. NEW gives drawable/new.png. A missing file gives
    	// an empty icon, not an exception.
    	setIcon(icon);

        // Appearance follows cellHasFocus only. isSelected is not used.
        setBorder(cellHasFocus ? focusBorder : noFocusBorder);
        if(cellHasFocus)
        	setBackground(new Color(255, 239, 151));
        else
        	setBackground(new Color(226, 226, 226));

        setText(order.toString() + "   -   " + order.getStatus());
        // JLabel is transparent by default. Without this the background colour is not painted.
        setOpaque(true);
        // One label instance is reused for every cell, so each property must be set on every call.
        return this;
    }
}
