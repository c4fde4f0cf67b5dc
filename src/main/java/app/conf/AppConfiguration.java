/*
 * Plain bean holding the update-server URL and its login, the switch for background update checks,
 * and the network proxy with its own login. Each setting is a private field behind a getter and
 * setter pair. Being Serializable, a whole instance can be written and read back by Java
 * serialization. No setter checks its value, so the flags stay false and the strings null until
 * set.
 */
package app.conf;

import java.io.Serializable;

/**
 * User settings stored by ConfigurationUtil: update server, portal login and network proxy.
 */
public class AppConfiguration implements Serializable {

    /**
     * Principal.searchUpdates reads this flag and starts the content, version and publicity checks
     * only when it is true.
     */
    private boolean useUpdates;
    private String url;
    private boolean useServerAuthentication;
    private String serverUser;
    private String serverPassword;
    /**
     * When false, Principal.enviarActionPerformed passes null for both proxy host and port to
     * SendMail, whatever proxyHost and proxyPort hold.
     */
    private boolean useProxy;
    private String proxyHost;
    /**
     * Kept as text and handed to SendMail unparsed; nothing here checks that it is a number.
     */
    private String proxyPort;
    private boolean useProxyAuthentication;
    private String proxyUser;
    private String proxyPassword;

    public boolean isUseUpdates() {
        return useUpdates;
    }

    public void setUseUpdates(boolean useUpdates) {
        this.useUpdates = useUpdates;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUseServerAuthentication() {
        return useServerAuthentication;
    }

    public void setUseServerAuthentication(boolean useServerAuthentication) {
        this.useServerAuthentication = useServerAuthentication;
    }

    public String getServerUser() {
        return serverUser;
    }

    public void setServerUser(String serverUser) {
        this.serverUser = serverUser;
    }

    public String getServerPassword() {
        return serverPassword;
    }

    public void setServerPassword(String serverPassword) {
        this.serverPassword = serverPassword;
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public boolean isUseProxyAuthentication() {
        return useProxyAuthentication;
    }

    public void setUseProxyAuthentication(boolean useProxyAuthentication) {
        this.useProxyAuthentication = useProxyAuthentication;
    }

    public String getProxyUser() {
        return proxyUser;
    }

    public void setProxyUser(String proxyUser) {
        this.proxyUser = proxyUser;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }
}
