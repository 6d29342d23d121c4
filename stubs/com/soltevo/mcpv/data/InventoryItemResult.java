// Stand-in for the MCPV server's API: what the plug-in and the stand-in server use.
package com.soltevo.mcpv.data;

import java.io.Serializable;

/**
 * An inventory item as fetched for a user.
 */
public class InventoryItemResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final InventoryItem inventoryItem;

    private final String userName;

    public InventoryItemResult(InventoryItem inventoryItem, String userName) {
        this.inventoryItem = inventoryItem;
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "for " + userName + ":\n" + inventoryItem.toTree("");
    }
}
