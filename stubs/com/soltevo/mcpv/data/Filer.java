// Stand-in for the MCPV server's API: what the plug-in and the stand-in server use.
package com.soltevo.mcpv.data;

import java.io.Serializable;

/**
 * A filer, by its name.
 */
public class Filer implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public Filer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
