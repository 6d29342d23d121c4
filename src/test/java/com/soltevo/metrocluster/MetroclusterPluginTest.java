package com.soltevo.metrocluster;

import static com.soltevo.standin.WebClientHost.site;
import static org.junit.Assert.*;

import javax.net.ssl.SSLException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.AbstractApplicationContext;

import com.soltevo.mcpv.data.Filer;
import com.soltevo.mcpv.data.FilerCred;
import com.soltevo.mcpv.exception.McpvApiException;
import com.soltevo.metrocluster.service.MetroclusterFetcherService;
import com.soltevo.metrocluster.service.MetroclusterUpdaterService;
import com.soltevo.metrocluster.util.SessionHttpInvokerProxyFactoryBean;
import com.soltevo.standin.McpvServer;
import com.soltevo.standin.WebClientHost;
import com.sun.net.httpserver.HttpsServer;
import com.vmware.vise.usersession.UserSession;
import com.vmware.vise.usersession.UserSessionService;

/**
 * The plug-in's jobs, loaded as the host stand-in loads it, against the MCPV stand-in on a free port.
 */
public class MetroclusterPluginTest {

    private static final String UID = "urn:vmomi:ClusterComputeResource:domain-c7:8a3e";

    private HttpsServer server;
    private AbstractApplicationContext plugin;
    private MetroclusterFetcherService fetcher;
    private MetroclusterUpdaterService updater;

    @Before
    public void start() throws Exception {
        server = McpvServer.start(0);
        System.setProperty("mcpv.address", "localhost:" + server.getAddress().getPort());
        plugin = (AbstractApplicationContext) WebClientHost.start();
        fetcher = plugin.getBean(MetroclusterFetcherService.class);
        updater = plugin.getBean(MetroclusterUpdaterService.class);
    }

    @After
    public void stop() {
        // The plug-in is closed before the server stops, the reverse of the order in start().
        plugin.close();
        server.stop(0);
    }

    private UserSession session() {
        return plugin.getBean(UserSessionService.class).getUserSession();
    }

    /** The server's address and, after the path, the session's query. */
    private String url(String path) {
        return "https://localhost:" + server.getAddress().getPort() + path + "?sessionId="
                + session().serversInfo[0].sessionCookie.replace("\"", "")
                + "&serviceUrl=https://localhost/sdk&moref=Folder:group-d1&locale=en_US";
    }

    private String serverLog() throws Exception {
        GetMethod get = new GetMethod(fetcher.getExportServiceUrl());
        assertEquals(200, new HttpClient().executeMethod(get));
        return get.getResponseBodyAsString();
    }

    @Test
    public void inventoryIsOfTheObjectAndOfOneSite() throws Exception {
        // f1 is filed under site A only; sites come out in the order A, B, and asking for "B"
        // alone drops A and its filer.
        updater.addFilerOperation(new FilerCred("f1", "admin", "pw", "A"), UID);
        assertEquals("ClusterComputeResource:domain-c7\n  site A: Site A\n    filer f1 (user admin)\n  site B: Site B\n",
                fetcher.getInventoryItem(UID).toTree(""));
        assertEquals("ClusterComputeResource:domain-c7\n  site B: Site B\n", fetcher.getInventoryItem(UID, "B").toTree(""));
    }

    @Test
    public void resultIsForTheSessionUser() throws Exception {
        assertEquals(session().userName, fetcher.getInventoryItemResult(UID).getUserName());
    }

    @Test
    public void siteHostsGoToTheirSitesAndAVmMigratesToOne() throws Exception {
        // "esx2,esx3" splits into [esx2, esx3]; a migration goes to the first host of its target
        // site, here esx2.
        updater.configureSiteHostsOperation(site("A", null, "esx1"), site("B", null, "esx2,esx3"), UID);
        assertEquals("A: [esx1], B: [esx2, esx3]", fetcher.getAvailableHosts(UID).toString());
        assertEquals("VirtualMachine:vm-42 migrated to site B on host esx2",
                updater.migrateOperation("urn:vmomi:VirtualMachine:vm-42:8a3e", site("B", null, "")).toString());
    }

    @Test
    public void exportLinkCarriesTheSessionAndOpensTheServerLog() throws Exception {
        // A call first, so that the log holds at least one line.
        fetcher.getInventoryItem(UID);
        assertEquals(url("/mcpv/export-logs"), fetcher.getExportServiceUrl());
        assertTrue(serverLog().contains("getInventoryItem: done"));
    }

    @Test
    public void updateSiteRenamesTheSiteThatItsIdStringNames() throws Exception {
        try {
            // "C" names no site, and the log shows that the call is refused before it reaches the
            // server.
            updater.updateSiteOperation(site("C", "Rome", ""));
            fail();
        } catch (IllegalArgumentException expected) {
            assertFalse(serverLog().contains("updateSiteOperation"));
        }
        assertTrue(updater.updateSiteOperation(site("B", "Paris", "")).toTree("").contains("site B: Paris"));
    }

    @Test
    public void filersAreAddedUpdatedAndRemoved() throws Exception {
        updater.addFilerOperation(new FilerCred("f1", "admin", "pw", "A"), UID);
        // The update moves f1 from site A to site B and changes its user, so f1 now ends the tree
        // under site B.
        assertTrue(updater.updateFilerOperation(new FilerCred("f1", "ops", "pw", "B"), UID).toTree("")
                .endsWith("site B: Site B\n    filer f1 (user ops)\n"));
        assertFalse(updater.removeFilerOperation(new Filer("f1"), UID).toTree("").contains("f1"));
    }

    @Test
    public void takeoverAndGivebackAreRefusedTwiceUnlessForced() throws Exception {
        updater.addFilerOperation(new FilerCred("f1", "admin", "pw", "A"), UID);
        assertTrue(updater.takeOverOperation(UID, new Filer("f1"), false).toTree("").contains("f1 (user admin) taken over"));
        try {
            // The second takeover without force fails, and the server's message arrives in the
            // McpvApiException; the forced one passes although f1 is already taken over.
            updater.takeOverOperation(UID, new Filer("f1"), false);
            fail();
        } catch (McpvApiException expected) {
            assertEquals("filer f1 is already taken over", expected.getMessage());
        }
        updater.takeOverOperation(UID, new Filer("f1"), true);
        assertFalse(updater.giveBackOperation(UID, new Filer("f1"), false).toTree("").contains("taken over"));
    }

    @Test
    public void callsCarryTheSessionUnlessThereIsNone() throws Exception {
        // The "&" prefix returns the factory bean itself rather than the proxy that it makes.
        SessionHttpInvokerProxyFactoryBean proxy = plugin.getBean("&metroclusterApiService", SessionHttpInvokerProxyFactoryBean.class);
        assertEquals(url("/mcpv/metroclusterApiService"), proxy.getServiceUrl());
        // With no session, the URL is the bare path with no query.
        proxy.setUserSessionService(() -> null);
        assertEquals("/mcpv/metroclusterApiService", proxy.getServiceUrl());
    }

    @Test(expected = SSLException.class)
    public void httpsRefusesAServerWhoseCertificateNamesAnotherHost() throws Exception {
        new HttpClient().executeMethod(new GetMethod(url("/mcpv/export-logs").replace("localhost", "127.0.0.1")));
    }
}
