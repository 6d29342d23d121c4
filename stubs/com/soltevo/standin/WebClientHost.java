// Stand-in for the vSphere Web Client (the host, not part of this project): the part it plays for this plug-in.
package com.soltevo.standin;

import java.util.Arrays;
import java.util.UUID;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

import com.soltevo.mcpv.data.Filer;
import com.soltevo.mcpv.data.FilerCred;
import com.soltevo.mcpv.data.InventoryItem;
import com.soltevo.mcpv.data.Site;
import com.soltevo.metrocluster.service.MetroclusterFetcherService;
import com.soltevo.metrocluster.service.MetroclusterUpdaterService;
import com.vmware.vise.usersession.ServerInfo;
import com.vmware.vise.usersession.UserSession;
import com.vmware.vise.usersession.UserSessionService;
import com.vmware.vise.vim.data.VimObjectReferenceService;

/**
 * The host stand-in: loads the plug-in over the host's services and calls the plug-in's service that its
 * arguments name, as a screen of the Web Client does.
 */
public class WebClientHost {

    /**
     * @return the plug-in's bundle-context.xml over the host's beans userSessionService, a session of the
     *         user that the system property host.user names, and vimObjectReferenceService
     */
    public static ApplicationContext start() {
        // the host's JVM trusts the MCPV server's certificate; by default the one the MCPV stand-in keeps
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", McpvServer.KEYSTORE);
            System.setProperty("javax.net.ssl.trustStorePassword", McpvServer.PASSWORD);
        }
        final UserSession session = new UserSession();
        session.userName = System.getProperty("host.user", "administrator@vsphere.local");
        ServerInfo server = new ServerInfo();
        server.sessionCookie = "\"" + UUID.randomUUID() + "\"";
        server.serviceUrl = "https://localhost/sdk";
        session.serversInfo = new ServerInfo[] { server };

        GenericApplicationContext host = new GenericApplicationContext();
        host.getBeanFactory().registerSingleton("userSessionService", (UserSessionService) () -> session);
        // reads uids such as urn:vmomi:ClusterComputeResource:domain-c7:<server guid>
        host.getBeanFactory().registerSingleton("vimObjectReferenceService", new VimObjectReferenceService() {
            public String getResourceObjectType(Object uid) {
                return uid.toString().split(":")[2];
            }

            public String getValue(Object uid) {
                return uid.toString().split(":")[3];
            }
        });
        host.refresh();
        return new ClassPathXmlApplicationContext(new String[] { "META-INF/spring/bundle-context.xml" }, host);
    }

    /**
     * @return a site as a screen sends it: its id as a string, a name and comma-separated hosts
     */
    public static Site site(String siteIdStr, String name, String hosts) {
        Site site = new Site();
        site.setSiteIdStr(siteIdStr);
        site.setName(name);
        site.setHosts(Arrays.asList(hosts.split(",")));
        return site;
    }

    /**
     * @param a a word for the screen, then its values; README.md lists them
     */
    public static void main(String[] a) throws Exception {
        ApplicationContext plugin = start();
        MetroclusterFetcherService fetcher = plugin.getBean(MetroclusterFetcherService.class);
        MetroclusterUpdaterService updater = plugin.getBean(MetroclusterUpdaterService.class);
        Boolean force = a.length > 3 && "force".equals(a[3]);
        String word = a[0];
        Object result = word.equals("inventory") ? (a.length > 2 ? fetcher.getInventoryItem(a[1], a[2]) : fetcher.getInventoryItem(a[1]))
                : word.equals("result") ? fetcher.getInventoryItemResult(a[1])
                : word.equals("hosts") ? fetcher.getAvailableHosts(a[1])
                : word.equals("export") ? fetcher.getExportServiceUrl()
                : word.equals("site") ? updater.updateSiteOperation(site(a[1], a[2], ""))
                : word.equals("add-filer") ? updater.addFilerOperation(new FilerCred(a[2], a[3], a[4], a[5]), a[1])
                : word.equals("update-filer") ? updater.updateFilerOperation(new FilerCred(a[2], a[3], a[4], a[5]), a[1])
                : word.equals("remove-filer") ? updater.removeFilerOperation(new Filer(a[2]), a[1])
                : word.equals("site-hosts") ? updater.configureSiteHostsOperation(site("A", null, a[2]), site("B", null, a[3]), a[1])
                : word.equals("migrate") ? updater.migrateOperation(a[1], site(a[2], null, ""))
                : word.equals("takeover") ? updater.takeOverOperation(a[1], new Filer(a[2]), force)
                : word.equals("giveback") ? updater.giveBackOperation(a[1], new Filer(a[2]), force)
                : "unknown word " + word + "; README.md lists the words";
        System.out.println(result instanceof InventoryItem ? ((InventoryItem) result).toTree("") : result);
    }
}
