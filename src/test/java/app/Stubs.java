package app;

import app.conf.AppConfiguration;
import app.conf.ConfigurationUtil;
import app.controller.ModelController;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.Authenticator;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-ins the tests talk to (stubs/catalog_server.py and Debian's tinyproxy) and
 * gives each test a fresh program: new singletons, no settings, no data folder.
 */
public class Stubs {

    public static final Path BASE = Paths.get(System.getProperty("basedir", "../..")).toAbsolutePath();

    /** The catalogue server on a free port, reading its own copy of stubs/catalog.json. */
    public static class Server implements AutoCloseable {
        public final String url;
        private final Path data;
        private final Process process;

        public Server(String... options) throws IOException {
            data = Files.createTempFile("catalog", ".json");
            reset();
            List<String> command = new ArrayList<String>(Arrays.asList("python3", BASE.resolve("stubs/catalog_server.py").toString(),
                    "--host", "localhost", "--port", "0", "--data", data.toString()));
            command.addAll(Arrays.asList(options));
            process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            url = line.substring(line.indexOf("http"));
        }

        /** Replaces text in the server's data: a content change from the next request on. */
        public void edit(String text, String replacement) throws IOException {
            String json = new String(Files.readAllBytes(data), "UTF-8");
            if (!json.contains(text))
                throw new IllegalArgumentException(text);
            Files.write(data, json.replace(text, replacement).getBytes("UTF-8"));
        }

        public void reset() throws IOException {
            Files.copy(BASE.resolve("stubs/catalog.json"), data, StandardCopyOption.REPLACE_EXISTING);
        }

        public void close() {
            process.destroy();
        }
    }

    /** tinyproxy on a free port of this machine, asking for the given Basic login. */
    public static class Proxy implements AutoCloseable {
        public final int port;
        private final Process process;

        public Proxy(String user, String password) throws Exception {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Path conf = Files.createTempFile("tinyproxy", ".conf");
            Files.write(conf, Arrays.asList("Port " + port, "Listen 127.0.0.1", "Timeout 30", "Allow 127.0.0.1",
                    "BasicAuth " + user + " " + password));
            process = new ProcessBuilder("tinyproxy", "-d", "-c", conf.toString())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            for (int i = 0; ; i++) {
                try (Socket s = new Socket("127.0.0.1", port)) {
                    return;
                } catch (IOException ex) {
                    if (i > 50)
                        throw ex;
                    Thread.sleep(100);
                }
            }
        }

        public void close() {
            process.destroy();
        }
    }

    private static Server shared;

    /** The catalogue server of the tests, with its data as shipped; stopped when they end. */
    public static Server server() throws IOException {
        if (shared == null) {
            shared = new Server();
            Runtime.getRuntime().addShutdownHook(new Thread(shared::close));
        }
        shared.reset();
        return shared;
    }

    /** New singletons, with no settings file, data folder or versionApp.dat left. */
    public static void reset() throws Exception {
        renew();
        ModelController.getInstance().deleteDataDirectory();
        ConfigurationUtil.getInstance().deleteConfiguration();
        Files.deleteIfExists(codeFolder().resolve("versionApp.dat"));
        Authenticator.setDefault(null);
        renew();
    }

    /** Drops the singletons, as a new start of the program would. */
    public static void renew() throws Exception {
        set(ConfigurationUtil.class, null, "instance", null);
        set(ModelController.class, null, "instance", null);
    }

    /** Saves settings that point at the server, as the Configuration dialog would. */
    public static void configure(String url, boolean useUpdates) throws Exception {
        AppConfiguration conf = new AppConfiguration();
        conf.setUrl(url);
        conf.setUseUpdates(useUpdates);
        ConfigurationUtil.getInstance().makeConfiguration(conf);
        renew();
    }

    public static Path dataFolder() {
        return Paths.get(ConfigurationUtil.getInstance().getValue("folder-data"));
    }

    /** Folder of the running code, where versionApp.dat and program updates go. */
    public static Path codeFolder() throws Exception {
        return new File(ModelController.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath();
    }

    /** Runs on the Swing thread and gives back the result. */
    @SuppressWarnings("unchecked")
    public static <T> T onEdt(final Callable<T> call) throws Exception {
        final Object[] result = new Object[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = call.call();
                } catch (Exception ex) {
                    result[0] = ex;
                }
            }
        });
        if (result[0] instanceof Exception)
            throw (Exception) result[0];
        return (T) result[0];
    }

    /** Waits up to 30 s for the condition, checked on the Swing thread. */
    public static void waitUntil(final BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (Stubs.<Boolean>onEdt(() -> condition.getAsBoolean()))
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("condition not met in 30 s");
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
    }

    private static void set(Class<?> type, Object object, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }
}
