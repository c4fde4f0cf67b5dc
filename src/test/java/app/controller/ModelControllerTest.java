/*
 * Exercises the catalogue controller end to end against a local stub server: downloading the model
 * and its files, keyword search over documents, server and proxy logins, publicity checks, program
 * update checks and the content check. Each test begins by creating a Stubs server, calling
 * Stubs.reset and then Stubs.configure with that server's url. Every test reaches the controller
 * through ModelController.getInstance, so settings changed through ConfigurationUtil apply to the
 * calls that follow. Background checks report only through the callbacks set with setUpdate,
 * setSearchPublicity, setSearchUpdates and setSearchContent, so the tests record those calls and
 * wait on latches they release.
 */
package app.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.Stubs;
import app.conf.AppConfiguration;
import app.conf.ConfigurationUtil;
import app.domain.Product;
import app.domain.Publicity;
import app.domain.ResourcePDF;
import app.domain.UpdateRest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModelControllerTest {

    /**
     * Stub server for the current test; its url is handed to Stubs.configure, and edit and reset
     * change what it serves.
     */
    Stubs.Server server;

    /**
     * The server is created first because configure needs its url, and reset runs between the two.
     */
    @BeforeEach
    void freshProgram() throws Exception {
        server = Stubs.server();
        Stubs.reset();
        Stubs.configure(server.url, true);
    }

    /**
     * Shared setup for tests that need a downloaded model: the data directory is created before
     * generateModelData(true, 1) runs the full download with running version 1.
     */
    private ModelController download() throws Exception {
        ModelController controller = ModelController.getInstance();
        controller.createDataDirectory();
        controller.generateModelData(true, 1);
        return controller;
    }

    @Test
    void downloadSavesModelAndFilesRemovesUnusedOnesAndReportsProgress() throws Exception {
        ModelController controller = ModelController.getInstance();
        controller.createDataDirectory();
        Path data = Stubs.dataFolder();
        // Written before the download so the deletion step has a file to remove.
        Files.write(data.resolve("antiguo.pdf"), new byte[]{1});
        // Synchronized so the callbacks can add to it from any thread.
        final List<String> progress = Collections.synchronizedList(new ArrayList<String>());
        controller.setUpdate(new ModelController.Update() {
            public void updateUI(int cantSector, int cantSectorActual) {
                progress.add(cantSectorActual + "/" + cantSector);
            }

            public void updateUIDeleting() {
                progress.add("deleting");
            }
        });

        controller.generateModelData(true, 1);

        // With two sectors, progress is recorded as current/total, 1/2 then 2/2, and deletion is
        // reported once, after the last sector.
        assertEquals(Arrays.asList("1/2", "2/2", "deleting"), progress);
        assertFalse(Files.exists(data.resolve("antiguo.pdf")));
        // Comparing with the stub copy's size checks that the PDF was written in full, not just
        // created.
        assertEquals(Files.size(Stubs.BASE.resolve("stubs/files/manual-bc100.pdf")), Files.size(data.resolve("manual-bc100.pdf")));
        assertTrue(Files.size(data.resolve("bs20-detalle.png")) > 0);
        assertTrue(Files.size(data.resolve("sector-edificacion.png")) > 0);

        // After Stubs.renew the model is fetched again through getInstance and walked by id:
        // sector 1, application 1, mark 1, product 1.
        Stubs.renew();
        Product product = ModelController.getInstance().getResourceModel().getSector(1).getApplication(1).getMark(1).getProduct(1);
        assertEquals("Bomba centrífuga BC-100", product.getName());
        assertEquals(2, product.getImages().size());
        assertEquals(2, product.getPdfs().size());
        assertEquals(2, product.getKeywords().size());
        assertEquals(2, ModelController.getInstance().getResourceModel().getSector(2).getApplication(3).getMarks().size());

        // Even with sector-industria.png removed from disk, sector 1 still yields an image.
        Files.delete(data.resolve("sector-industria.png"));
        assertNotNull(ModelController.getInstance().getResourceModel().getSector(1).getImage());
    }

    @Test
    void searchMatchesAnyWordInKeywordsAndListsEachDocumentOnce() throws Exception {
        ModelController controller = download();

        assertEquals(Arrays.asList("Ficha técnica BS-20"), names(controller.getPdfSearch("POZO")));
        assertEquals(Arrays.asList("Ficha técnica BC-100", "Manual BC-100", "Ficha técnica BS-20", "Ficha técnica BQ-9"),
                names(controller.getPdfSearch("bomba  centrífuga")));
        assertTrue(controller.getPdfSearch("   ").isEmpty());
        assertTrue(controller.getPdfSearch("tornillo").isEmpty());
    }

    /**
     * Reduces results to names so order and duplicates compare as plain strings.
     */
    private static List<String> names(List<ResourcePDF> pdfs) {
        List<String> names = new ArrayList<String>();
        for (ResourcePDF pdf : pdfs)
            names.add(pdf.getName());
        return names;
    }

    @Test
    void requestsCarryServerLoginAndGoThroughTheProxyWithItsLogin() throws Exception {
        // Both stubs are closed when the try ends, so later tests do not meet them.
        try (Stubs.Server secured = new Stubs.Server("--user", "portal", "--password", "secreto");
             Stubs.Proxy proxy = new Stubs.Proxy("usuario", "clave")) {
            final ModelController controller = ModelController.getInstance();
            // The configuration is changed in place and no new controller is made, yet later calls
            // behave differently, so executeApiFunction reads these settings on each call.
            AppConfiguration conf = ConfigurationUtil.getInstance().getAppConfiguration();
            conf.setUrl(secured.url);
            // Without server credentials the request fails with IOException.
            assertThrows(IOException.class, () -> controller.executeApiFunction("get-sectors"));

            conf.setUseServerAuthentication(true);
            conf.setServerUser("portal");
            conf.setServerPassword("secreto");
            assertEquals(2, controller.executeApiFunction("get-sectors").size());

            conf.setUseProxy(true);
            conf.setProxyHost("127.0.0.1");
            conf.setProxyPort(String.valueOf(proxy.port));
            // With the proxy enabled but no proxy login, the request fails even though the server
            // login is right, so requests now pass through the proxy.
            assertThrows(IOException.class, () -> controller.executeApiFunction("get-apps", "1"));

            conf.setUseProxyAuthentication(true);
            conf.setProxyUser("usuario");
            conf.setProxyPassword("clave");
            // get-apps takes the sector id as its argument; sector 1 has two applications.
            assertEquals(2, controller.executeApiFunction("get-apps", "1").size());
        }
    }

    @Test
    void newPublicityIsSavedAndAnnouncedOnlyWhenItChanges() throws Exception {
        ModelController controller = ModelController.getInstance();
        controller.createDataDirectory();
        // Starts at 2 so that one announcement leaves it at 1 and a second would take it to 0.
        final CountDownLatch announced = new CountDownLatch(2);
        controller.setSearchPublicity(new ModelController.SearchPublicity() {
            public void notifyPublicity() {
                announced.countDown();
            }
        });

        controller.searchPublicity();
        // Waits until exactly one announcement has arrived.
        assertTrue(waitFor(announced, 1));
        assertEquals("Novedades", controller.getPublicity().getTitle());
        assertEquals("publicidad.png", controller.getPublicity().getFileImage());
        assertTrue(Files.size(Stubs.dataFolder().resolve("publicidad.png")) > 0);

        controller.searchPublicity();
        // The second check's result is the absence of a call, which cannot be awaited, so the test
        // sleeps 3.5 seconds and then checks the count is still 1.
        Thread.sleep(3500);
        assertEquals(1, announced.getCount());

        // Removing the image field from the served JSON makes the server's publicity unequal to
        // the stored one, so equality takes the image into account.
        server.edit(", \"image\": \"publicidad.png\"", "");
        assertNotEquals(controller.getPublicity(), new Publicity(controller.executeApiFunctionObject("get-publicity", "")));
    }

    /**
     * Polls every 100 ms for at most 150 rounds, about 15 seconds, until the count is at most
     * left, and returns whether it got there.
     */
    private static boolean waitFor(CountDownLatch latch, long left) throws InterruptedException {
        for (int i = 0; i < 150 && latch.getCount() > left; i++)
            Thread.sleep(100);
        return latch.getCount() <= left;
    }

    @Test
    void programUpdateSavesTheFileAndVersionApp() throws Exception {
        // Raising the served version id from 1 to 2 gives save a jar to fetch.
        server.edit("\"version\": {\"id\": \"1\"", "\"version\": {\"id\": \"2\"");
        UpdateRest updateRest = new UpdateRest(ModelController.getInstance().executeApiFunctionObject("get-version", ""));

        assertTrue(updateRest.save());

        Path code = Stubs.codeFolder();
        // versionApp.dat holds two lines: the version id, then the jar's file name.
        assertEquals(Arrays.asList("2", "catalogo-2.jar"), Files.readAllLines(code.resolve("versionApp.dat")));
        try (java.util.stream.Stream<Path> files = Files.list(code)) {
            // The jar is found by the end of its file name, compared by size with the stub copy,
            // then deleted.
            Path jar = files.filter(p -> p.getFileName().toString().endsWith("catalogo-2.jar")).findFirst().get();
            assertEquals(Files.size(Stubs.BASE.resolve("stubs/files/catalogo-2.jar")), Files.size(jar));
            Files.delete(jar);
        }
    }

    /** Runs searchAppUpdate and gives the notifications it sent, in order. */
    private static List<String> appUpdateCheck(int version) throws Exception {
        // Only notifyUpdatingEnd releases the latch, so every earlier notification is already in
        // the list when it returns.
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch end = new CountDownLatch(1);
        ModelController.getInstance().setSearchUpdates(new ModelController.SearchUpdates() {
            public void notifyUpdating() {
                calls.add("updating");
            }

            public void notifyUpdatingEnd() {
                calls.add("end");
                end.countDown();
            }

            public void notifyUpdates() {
                calls.add("updates");
            }
        });
        ModelController.getInstance().searchAppUpdate(version);
        assertTrue(end.await(20, TimeUnit.SECONDS));
        return calls;
    }

    @Test
    void programUpdateIsFoundWithoutVersionAppWhenTheServerHasAHigherVersion() throws Exception {
        server.edit("\"version\": {\"id\": \"1\"", "\"version\": {\"id\": \"2\"");

        assertEquals(Arrays.asList("updating", "updates", "end"), appUpdateCheck(1));
        assertEquals(2, ModelController.getInstance().getUpdateRest().getId());
        assertEquals(Arrays.asList("updating", "end"), appUpdateCheck(2));
    }

    @Test
    void storedVersionAppDecidesOverTheRunningVersion() throws Exception {
        server.edit("\"version\": {\"id\": \"1\"", "\"version\": {\"id\": \"2\"");
        // Stored id 3 is above the server's 2, so no update is reported although the running
        // version is 1.
        Files.write(Stubs.codeFolder().resolve("versionApp.dat"), Arrays.asList("3", "catalogo-3.jar"));

        assertEquals(Arrays.asList("updating", "end"), appUpdateCheck(1));
    }

    /** Runs the content check against the stored model and gives its first notification after searching. */
    private static String contentCheck() throws Exception {
        // Every callback except notifySearching records and releases the latch, so the first entry
        // is the check's outcome.
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch end = new CountDownLatch(1);
        ModelController.getInstance().setSearchContent(new ModelController.SearchContent() {
            public void notifySearching() {
            }

            public void notifySearchingEnd() {
                calls.add("no change");
                end.countDown();
            }

            public void notifyUpdates() {
                calls.add("updates");
                end.countDown();
            }

            public void notifyError() {
                calls.add("error");
                end.countDown();
            }
        });
        // The false flag runs the comparison with the stored model instead of the full download.
        ModelController.getInstance().generateModelData(false, 1);
        assertTrue(end.await(20, TimeUnit.SECONDS));
        return calls.get(0);
    }

    @Test
    void contentCheckTellsNoChangeNewContentAndErrors() throws Exception {
        // The model is downloaded unchanged, so the first check finds nothing new.
        download();
        assertEquals("no change", contentCheck());

        // Removing the second sector from the served list counts as new content.
        server.edit(",\n    {\"id\": \"2\", \"name\": \"Edificación\", \"image\": \"sector-edificacion.png\"}", "");
        assertEquals("updates", contentCheck());

        // reset restores the served content so only the next edit differs from the stored model.
        server.reset();
        // Renaming the entry with id 7 under product 4 from calefacción to radiador is also
        // detected.
        server.edit("{\"id\": \"7\", \"product\": \"4\", \"name\": \"calefacción\"}", "{\"id\": \"7\", \"product\": \"4\", \"name\": \"radiador\"}");
        assertEquals("updates", contentCheck());

        // Nothing answers on port 1, so the check reports an error instead of a result.
        ConfigurationUtil.getInstance().getAppConfiguration().setUrl("http://localhost:1/");
        assertEquals("error", contentCheck());

        ConfigurationUtil.getInstance().getAppConfiguration().setUrl(server.url);
        server.reset();
        // Serves Industria without its image and downloads that model; a fresh check then finds no
        // change.
        server.edit("\"Industria\", \"image\": \"sector-industria.png\"", "\"Industria\"");
        download();
        assertEquals("no change", contentCheck());
    }
}
