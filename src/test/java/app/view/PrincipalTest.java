/*
 * Drives the main window, Principal, through Swing as a user would, against a stub catalogue
 * server and, in one test, a GreenMail SMTP server. Each test either starts with no stored
 * settings, so the program asks for them, or first calls store to leave settings and a downloaded
 * catalogue behind. The menu and documents tables hold JButtons in column 0, which click presses
 * through the table's cell editor. window and answer find and reply to the JOptionPane dialogs the
 * program opens. UI access goes through Stubs.onEdt and effects are awaited with Stubs.waitUntil,
 * and every window is disposed after each test.
 */
package app.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.Stubs;
import app.conf.ConfigurationUtil;
import app.controller.ModelController;
import app.view.custom.CustomPanelImages;
import app.view.custom.CustomSlider;
import app.view.custom.CustomTextField;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PrincipalTest {

    Stubs.Server server;
    Principal principal;
    /**
     * Taken from principal by field name in start.
     */
    JTable menu, documents;

    @BeforeEach
    void freshProgram() throws Exception {
        server = Stubs.server();
        Stubs.reset();
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Disposing leftover dialogs too keeps window from finding a previous test's window.
        Stubs.onEdt(() -> {
            for (Window window : Window.getWindows())
                window.dispose();
            return null;
        });
    }

    /** Stores settings pointing at the server and the catalogue, as an earlier run would. */
    private void store(boolean useUpdates) throws Exception {
        Stubs.configure(server.url, useUpdates);
        ModelController.getInstance().createDataDirectory();
        // Downloads with Principal.VERSION as the running version, as the program itself would.
        ModelController.getInstance().generateModelData(true, Principal.VERSION);
        Stubs.renew();
    }

    /** Starts the program as main does. */
    private void start() throws Exception {
        // The window is built on the event dispatch thread and waited for, but setVisible and
        // start are only queued, so the test can go on to find and answer the dialogs start opens.
        principal = Stubs.onEdt(() -> new Principal());
        menu = Stubs.get(principal, "menu");
        documents = Stubs.get(principal, "documents");
        EventQueue.invokeLater(() -> {
            principal.setVisible(true);
            principal.start();
        });
    }

    /** Clicks the button of the shown row with this text, through the table's editor. */
    private static void click(final JTable table, final String text) throws Exception {
        // Button text is trimmed so indented child rows match by their bare name. The click goes
        // to the component that editCellAt installs as editor, not to the button held in the
        // model. If no row shows the text, an AssertionError is thrown.
        Stubs.onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                JButton button = (JButton) table.getValueAt(row, 0);
                if (button.getText().trim().equals(text)) {
                    table.editCellAt(row, 0);
                    ((JButton) table.getEditorComponent()).doClick();
                    return null;
                }
            }
            throw new AssertionError(text + " not shown");
        });
    }

    private static <T extends Window> T window(final Class<T> type) throws Exception {
        // Holds the match, since the lambda cannot assign a local variable.
        final Object[] found = new Object[1];
        // Polls until a showing window of the type exists. For JDialog, only a dialog whose first
        // content component is a JOptionPane counts, and if several match, the last one in
        // getWindows order is kept.
        Stubs.waitUntil(() -> {
            for (Window window : Window.getWindows())
                if (window.isShowing() && type.isInstance(window)
                        && (type != JDialog.class || ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane))
                    found[0] = window;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Answers the message or question the program shows, giving its text. */
    private static String answer(final Object value, final String input) throws Exception {
        // The input value is set before the value, since setting the value answers the pane and
        // lets the program's call return with both. The message text is returned so tests can
        // match its start.
        final JOptionPane pane = (JOptionPane) window(JDialog.class).getContentPane().getComponent(0);
        return Stubs.onEdt(() -> {
            if (input != null)
                pane.setInputValue(input);
            pane.setValue(value);
            return String.valueOf(pane.getMessage());
        });
    }

    @Test
    void firstStartAsksForSettingsThenDownloadsTheCatalogueAndListsSectors() throws Exception {
        start();
        final Configuration configuration = window(Configuration.class);
        Stubs.onEdt(() -> {
            Stubs.<JTextField>get(configuration, "url").setText(server.url);
            Stubs.<JCheckBox>get(configuration, "actualizaciones").doClick();
            Stubs.<JButton>get(configuration, "aceptar").doClick();
            return null;
        });

        Stubs.waitUntil(() -> menu.getRowCount() == 2);
        assertEquals(server.url, ConfigurationUtil.getInstance().getAppConfiguration().getUrl());
        assertTrue(Files.exists(Stubs.dataFolder().resolve(ConfigurationUtil.getInstance().getValue("file-data"))));
    }

    @Test
    void failedFirstDownloadRemovesTheDataFolderAndSaysSo() throws Exception {
        // Nothing answers on port 1, so the first download fails, a message is shown, and isData
        // reports no data afterwards.
        Stubs.configure("http://localhost:1/", false);
        start();

        assertTrue(answer(JOptionPane.OK_OPTION, null).startsWith("No se pudo descargar el catálogo"));
        assertFalse(ModelController.getInstance().isData());
    }

    @Test
    void menuOpensAndClosesChildrenAndAProductShowsImagesAndDocuments() throws Exception {
        store(false);
        start();
        Stubs.waitUntil(() -> menu.getRowCount() == 2);

        click(menu, "Industria");
        Stubs.waitUntil(() -> menu.getRowCount() == 4);
        click(menu, "Bombeo");
        click(menu, "Hidrotec");
        click(menu, "Bomba centrífuga BC-100");
        Stubs.waitUntil(() -> menu.getRowCount() == 7 && documents.getRowCount() == 2);
        assertEquals("Bomba centrífuga BC-100", ModelController.getInstance().getProductSelected().getName());
        assertEquals("Hidrotec", ModelController.getInstance().getMarkSelected().getName());
        assertEquals(2, Stubs.<CustomPanelImages>get(principal, "images").getImages().size());
        // The slider's UI is a class nested inside CustomSlider.
        assertEquals(CustomSlider.class, Stubs.<CustomSlider>get(principal, "slider").getUI().getClass().getEnclosingClass());

        click(menu, "Industria");
        Stubs.waitUntil(() -> menu.getRowCount() == 2);
        click(menu, "Edificación");
        Stubs.waitUntil(() -> menu.getRowCount() == 3);
        assertEquals("Edificación", ModelController.getInstance().getSectorSelected().getName());
    }

    @Test
    void aDocumentRowSelectsTheDocumentAndOpensItInTheViewer() throws Exception {
        store(false);
        start();
        Stubs.waitUntil(() -> menu.getRowCount() == 2);
        click(menu, "Edificación");
        click(menu, "Climatización");
        click(menu, "Termiq");
        click(menu, "Bomba de calor BQ-9");
        Stubs.waitUntil(() -> documents.getRowCount() == 1);

        click(documents, "Ficha técnica BQ-9");
        assertEquals("ficha-bq9.pdf", ModelController.getInstance().getDocumentSelected().getFilePDF());
        final ProcessHandle[] viewer = new ProcessHandle[1];
        // anyMatch stops at the first match, so viewer holds the process whose command line names
        // the opened file; it is ended afterwards.
        Stubs.waitUntil(() -> ProcessHandle.allProcesses().anyMatch(p -> {
            viewer[0] = p;
            return p.info().commandLine().orElse("").contains("ficha-bq9.pdf");
        }));
        viewer[0].destroy();
    }

    @Test
    void searchListsMatchingDocumentsAndTheCloseIconGoesBackToBrowsing() throws Exception {
        store(false);
        start();
        Stubs.waitUntil(() -> menu.getRowCount() == 2);
        final CustomTextField search = Stubs.get(principal, "search");
        final PanelSearch panelSearch = Stubs.get(principal, "panelSearch");

        Stubs.onEdt(() -> {
            search.setText("pozo");
            // Pressing Enter in the field runs the search, and "pozo" matches one document.
            search.dispatchEvent(new KeyEvent(search, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            return null;
        });
        Stubs.waitUntil(() -> panelSearch.isShowing() && panelSearch.getTableResults().getRowCount() == 1);
        assertEquals("Ficha técnica BS-20", Stubs.<String>onEdt(() -> ((JButton) panelSearch.getTableResults().getValueAt(0, 0)).getText()));

        Stubs.onEdt(() -> {
            // A press 14 pixels from the field's right edge hits its close icon, which hides the
            // results and empties the field.
            search.dispatchEvent(new MouseEvent(search, MouseEvent.MOUSE_PRESSED, 0, 0, search.getWidth() - 14, 10, 1, false));
            return null;
        });
        Stubs.waitUntil(() -> !panelSearch.isShowing() && search.getText().isEmpty());
    }

    @Test
    void newContentOnTheServerIsOfferedAndOnceDownloadedShownInTheMenu() throws Exception {
        // store(true) enables the content check at start. The edit then adds a third sector to
        // what the server serves, so start finds new content.
        store(true);
        server.edit("\"sector-edificacion.png\"}", "\"sector-edificacion.png\"},\n    {\"id\": \"3\", \"name\": \"Minería\", \"image\": \"sector-industria.png\"}");
        start();
        Stubs.waitUntil(() -> menu.getRowCount() == 2);

        // Answering yes downloads the new content, and the menu grows to 3 rows.
        assertTrue(answer(JOptionPane.YES_OPTION, null).startsWith("Hay contenido nuevo"));
        Stubs.waitUntil(() -> menu.getRowCount() == 3);
        click(menu, "Minería");
        assertEquals(3, ModelController.getInstance().getSectorSelected().getId());
    }

    @Test
    void theMailButtonSendsTheSelectedDocument() throws Exception {
        // Started before store and stopped in finally, so a failed step does not leave the SMTP
        // port in use.
        GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
        greenMail.start();
        try {
            greenMail.setUser("catalogo@localhost", "catalogo", "catalogo");
            store(false);
            start();
            Stubs.waitUntil(() -> menu.getRowCount() == 2);
            // The document is chosen directly from the search result for pozo instead of through
            // the table.
            ModelController.getInstance().setDocumentSelected(ModelController.getInstance().getPdfSearch("pozo").get(0));

            final JButton enviar = Stubs.get(principal, "enviar");
            // Queued rather than run through onEdt because the click opens an input dialog. The
            // first answer gives the address, and the second acknowledges the confirmation
            // message.
            EventQueue.invokeLater(enviar::doClick);
            answer(JOptionPane.OK_OPTION, "cliente@example.com");
            assertEquals("Documento enviado.", answer(JOptionPane.OK_OPTION, null));

            MimeMessage[] received = greenMail.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("ficha-bs20.pdf", ((MimeMultipart) received[0].getContent()).getBodyPart(1).getFileName());
        } finally {
            greenMail.stop();
        }
    }
}
