// Stand-in for the MCPV server's API: what the plug-in and the stand-in server use.
package com.soltevo.mcpv.exception;

/**
 * A call that the MCPV server refused; it reaches the plug-in through the HTTP invoker.
 */
public class McpvApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public McpvApiException(String message) {
        super(message);
    }
}
