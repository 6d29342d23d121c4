// Stand-in for the MCPV server's API: what the plug-in and the stand-in server use.
package com.soltevo.mcpv.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item of the MetroCluster inventory and the items below it.
 */
public class InventoryItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final List<InventoryItem> children = new ArrayList<InventoryItem>();

    public InventoryItem(String name) {
        this.name = name;
    }

    /**
     * Adds a child item.
     *
     * @return the child
     */
    public InventoryItem add(String childName) {
        InventoryItem child = new InventoryItem(childName);
        children.add(child);
        return child;
    }

    /**
     * @return this item's name on a line that starts with the indent, then its children, indented further
     */
    public String toTree(String indent) {
        StringBuilder tree = new StringBuilder(indent).append(name).append('\n');
        for (InventoryItem child : children) {
            tree.append(child.toTree(indent + "  "));
        }
        return tree.toString();
    }
}
