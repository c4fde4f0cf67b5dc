/*
 * Checks how settings are stored and read back through ConfigurationUtil and the Configuration
 * dialog. Settings written with makeConfiguration come back after Stubs.renew, and a settings file
 * that cannot be read gives defaults whose url is the site-url value. The dialog's fields are
 * reached by name through Stubs.get and are driven on the event dispatch thread through
 * Stubs.onEdt. The aceptar button stores the form, and defaultConf drops the stored settings and
 * refills the form; closing the window afterwards leaves the defaults in effect.
 */
package app.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.Stubs;
import app.conf.AppConfiguration;
import app.conf.ConfigurationUtil;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigurationTest {

    @BeforeEach
    void freshProgram() throws Exception {
        Stubs.reset();
    }

    @Test
    void storedSettingsAreReadBackAndMissingOrBrokenOnesGiveDefaults() throws Exception {
        AppConfiguration conf = new AppConfiguration();
        conf.setUrl("http://catalogo.example/");
        conf.setUseProxy(true);
        conf.setProxyHost("proxy.example");
        conf.setProxyPort("3128");
        conf.setUseServerAuthentication(true);
        conf.setServerUser("portal");
        conf.setServerPassword("secreto");
        ConfigurationUtil.getInstance().makeConfiguration(conf);
        Stubs.renew();

        assertTrue(ConfigurationUtil.getInstance().isConfiguration());
        AppConfiguration read = ConfigurationUtil.getInstance().getAppConfiguration();
        assertEquals("http://catalogo.example/", read.getUrl());
        assertTrue(read.isUseProxy());
        assertEquals("3128", read.getProxyPort());
        assertEquals("secreto", read.getServerPassword());
        // useUpdates was never set, so it reads false here, while the defaults below have it true.
        assertFalse(read.isUseUpdates());

        // Overwrites the file named by file-conf with text that is not valid settings, so the next
        // read falls back to defaults.
        Files.write(Paths.get(ConfigurationUtil.getInstance().getValue("file-conf")), "roto".getBytes());
        Stubs.renew();
        AppConfiguration defaults = ConfigurationUtil.getInstance().getAppConfiguration();
        assertTrue(defaults.isUseUpdates());
        assertEquals(ConfigurationUtil.getInstance().getValue("site-url"), defaults.getUrl());
        assertTrue(defaults.getUrl().startsWith("http://localhost:"));
    }

    private static Configuration open() throws Exception {
        // The dialog is built and shown on the event dispatch thread.
        final Configuration dialog = Stubs.onEdt(() -> {
            Configuration d = new Configuration(null, false, false);
            d.setVisible(true);
            return d;
        });
        // After it is showing, an empty task is run on the event dispatch thread so that events
        // already queued by showing are handled before the caller touches fields.
        Stubs.waitUntil(() -> dialog.isShowing());
        Stubs.onEdt(() -> null);
        return dialog;
    }

    @Test
    void aceptarSavesTheFormAndTheDefaultButtonResetsIt() throws Exception {
        final Configuration dialog = open();
        Stubs.onEdt(() -> {
            Stubs.<JTextField>get(dialog, "url").setText("http://otro.example/");
            // doClick turns the proxy option on, so host and port are filled in with it enabled.
            Stubs.<JCheckBox>get(dialog, "proxy").doClick();
            Stubs.<JTextField>get(dialog, "host").setText("proxy.example");
            Stubs.<JTextField>get(dialog, "puerto").setText("8080");
            Stubs.<JButton>get(dialog, "aceptar").doClick();
            return null;
        });
        // Reading back after renew checks what aceptar stored, not the form's live values.
        Stubs.renew();
        AppConfiguration saved = ConfigurationUtil.getInstance().getAppConfiguration();
        assertEquals("http://otro.example/", saved.getUrl());
        assertTrue(saved.isUseProxy());
        assertEquals("proxy.example", saved.getProxyHost());
        assertEquals("8080", saved.getProxyPort());

        final Configuration again = open();
        assertEquals("http://otro.example/", Stubs.onEdt(() -> Stubs.<JTextField>get(again, "url").getText()));
        Stubs.onEdt(() -> {
            // defaultConf removes the stored settings at once, puts site-url back in the url field
            // and disables the host field because the proxy is off again.
            Stubs.<JButton>get(again, "defaultConf").doClick();
            return null;
        });
        assertFalse(ConfigurationUtil.getInstance().isConfiguration());
        assertEquals(ConfigurationUtil.getInstance().getValue("site-url"), Stubs.onEdt(() -> Stubs.<JTextField>get(again, "url").getText()));
        assertFalse(Stubs.<Boolean>onEdt(() -> Stubs.<JTextField>get(again, "host").isEnabled()));

        Stubs.onEdt(() -> {
            // Closing through WINDOW_CLOSING instead of aceptar still leaves the defaults in
            // effect after renew.
            again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        Stubs.renew();
        assertEquals(ConfigurationUtil.getInstance().getValue("site-url"), ConfigurationUtil.getInstance().getAppConfiguration().getUrl());
        assertFalse(ConfigurationUtil.getInstance().getAppConfiguration().isUseProxy());
    }
}
