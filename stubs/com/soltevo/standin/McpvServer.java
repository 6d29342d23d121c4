// Stand-in for the MCPV server (not part of this project): serves the API of an in-memory MetroCluster on https.
package com.soltevo.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.aopalliance.intercept.MethodInterceptor;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

import com.soltevo.mcpv.data.MetroclusterApiService;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * The MCPV server stand-in: a {@link MetroCluster} served through Spring's HTTP invoker at
 * /mcpv/metroclusterApiService, and its log of the calls at /mcpv/export-logs, on a loopback port with a
 * self-signed key that the JDK's keytool makes in {@link #KEYSTORE} unless it is there. A request whose query
 * has no sessionId is answered 401.
 */
public class McpvServer {

    /** The key store, also the trust store of the host stand-in, and its password. */
    static final String KEYSTORE = "target/mcpv.p12", PASSWORD = "changeit";

    private static final Log _logger = LogFactory.getLog(McpvServer.class);

    /** Starts the server on the port in args, 8443 if none. */
    public static void main(String[] args) throws Exception {
        HttpsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        _logger.info("MCPV stand-in serving on https://localhost:" + server.getAddress().getPort());
    }

    /** Starts a server with a new MetroCluster on the port, or on a free one for 0. */
    public static HttpsServer start(int port) throws Exception {
        final StringBuffer log = new StringBuffer();
        SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
        exporter.setService(new MetroCluster());
        exporter.setServiceInterface(MetroclusterApiService.class);
        exporter.setInterceptors(new Object[] { (MethodInterceptor) call -> {
            String line = new Date() + " " + call.getMethod().getName();
            try {
                Object result = call.proceed();
                line += ": done";
                return result;
            } catch (Exception e) {
                line += ": " + e;
                throw e;
            } finally {
                _logger.info(line);
                log.append(line).append('\n');
            }
        } });
        exporter.afterPropertiesSet();

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/mcpv/metroclusterApiService", withSession(exporter));
        server.createContext("/mcpv/export-logs", withSession(exchange -> {
            byte[] body = log.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        }));
        server.start();
        return server;
    }

    private static HttpHandler withSession(HttpHandler handler) {
        return exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null && ("&" + query).contains("&sessionId=")) {
                handler.handle(exchange);
            } else {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
            }
        };
    }

    private static SSLContext sslContext() throws Exception {
        File keystore = new File(KEYSTORE);
        char[] password = PASSWORD.toCharArray();
        if (!keystore.exists() && new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "mcpv", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "3650", "-storetype", "PKCS12",
                "-keystore", KEYSTORE, "-storepass", PASSWORD).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("keytool could not make the key");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
