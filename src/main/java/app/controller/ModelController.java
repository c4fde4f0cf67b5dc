/*
 * Singleton that holds the product catalog (sectors, applications, marks and products with images,
 * PDFs and keywords), the current UI selection and the listeners that background work reports to.
 * The catalog comes from a JSON REST API: executeApiFunctionObject builds each request URL from
 * the configured base URL and a property value, and getURLConnection applies the proxy and
 * server-login settings. generateModelData either rebuilds the catalog and saves it to disk, or
 * starts a thread that fetches a fresh copy, compares it with the stored one and then calls
 * searchAppUpdate to check for a newer application version. searchPublicity refreshes the
 * publicity in the same way. Listeners must be set before these threads report if their events are
 * to be received.
 */
package app.controller;

import app.conf.ConfigurationUtil;
import app.domain.Application;
import app.domain.Keyword;
import app.domain.Mark;
import app.domain.Product;
import app.domain.Publicity;
import app.domain.ResourceImage;
import app.domain.ResourceModel;
import app.domain.ResourcePDF;
import app.domain.Sector;
import app.domain.UpdateRest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class ModelController {

    /**
     * Progress of a full rebuild: updateUI after each sector with the total and the count done so
     * far, then updateUIDeleting once before unused files are removed.
     */
    public static interface Update {
        public void updateUI(int cantSector, int cantSectorActual);
        public void updateUIDeleting();
    }

    /**
     * Lifecycle of the background comparison: notifySearching at the start, then notifyUpdates if
     * the fresh catalog differs, notifySearchingEnd if it does not, or notifyError if fetching or
     * comparing throws.
     */
    public static interface SearchContent {
        public void notifySearching();
        public void notifySearchingEnd();
        public void notifyUpdates();
        public void notifyError();
    }
    
    /**
     * notifyUpdating before the version request, notifyUpdates when a newer version is found
     * (getUpdateRest then returns it), and notifyUpdatingEnd at the end, even after an error.
     */
    public static interface SearchUpdates {
        public void notifyUpdating();
        public void notifyUpdatingEnd();
        public void notifyUpdates();
    }

    /**
     * Sent after a changed publicity has been fetched and saved.
     */
    public static interface SearchPublicity {
        public void notifyPublicity();
    }
    
    private Update update;
    private SearchContent searchContent;
    private SearchUpdates searchUpdates;

    private static ModelController instance;

    private ResourceModel resourceModel;
    
    private Sector sectorSelected;
    private Application applicationSelected;
    private Mark markSelected;
    private Product productSelected;
    private ResourcePDF documentSelected;
    /**
     * Set by the update search only when a newer version was found.
     */
    private UpdateRest updateRest;
    private SearchPublicity searchPublicity;
    private Publicity publicity;

    /**
     * Set from the first and second lines of versionApp.dat and the running code location during
     * the update search; they remain null if that file cannot be read.
     */
    private String versionNumberStored;
    private String versionFileStored;
    private String actualJarExecute;

    private ModelController() {
    }

    public static ModelController getInstance() {
        return (instance == null) ? instance = new ModelController() : instance;
    }

    /**
     * The cached model, once set, is returned as is. Any failure, such as a missing file or a
     * class mismatch, gives an empty model that is cached, so the file is not read again.
     */
    public ResourceModel getResourceModel() {
        if (resourceModel == null) {
            try {
                String data = ConfigurationUtil.getInstance().getValue("folder-data");
                String fileModel = ConfigurationUtil.getInstance().getValue("file-data");

                File file = new File(data + File.separator + fileModel);
                try (FileInputStream f = new FileInputStream(file)) {
                    ObjectInputStream o = new ObjectInputStream(f);
                    resourceModel = (ResourceModel) o.readObject();
                }
                
            } catch (Exception ex) {
                resourceModel = new ResourceModel();
            }
        }
        return resourceModel;
    }
    
    /**
     * Text with spaces is split and empty pieces are dropped, so "ab  cd" gives patterns ab and
     * cd. Text without spaces is one pattern, and an empty pattern matches every keyword. Text
     * made only of spaces gives no patterns and so no results. Every product with a keyword
     * containing any pattern, ignoring case, adds each of its PDFs once, in the order they are
     * first found.
     */
    public List<ResourcePDF> getPdfSearch(String search){
        List<ResourcePDF> results = new ArrayList<ResourcePDF>();
        List<String> patterns = null;
        
        if(search.contains(" ")){
            String[] searchs = search.split(" ");
            patterns = new ArrayList<String>();
            for(String string : searchs){
                String patt = string.trim();
                if(patt.length() > 0){
                    patterns.add(patt);
                }
            }
        }
         
        if(patterns == null){
            patterns = new ArrayList<String>();
            patterns.add(search);
        }

        for(Sector sector : this.getResourceModel().getSectors()){
            for(Application application : sector.getApplications()){
                for(Mark mark : application.getMarks()){
                    for(Product product : mark.getProducts()){
                        for(Keyword keyword : product.getKeywords()){
                            for(String string : patterns){
                                if(keyword.getName().toLowerCase().contains(string.toLowerCase())){
                                    for (ResourcePDF resourcePDF : product.getPdfs()) {
                                        if(!results.contains(resourcePDF)){
                                            results.add(resourcePDF);
                                        }
                                    }
                                }
                            }
                            
                        }
                    }
                }
            }
        }
 
        return results;
    }

    /**
     * The selected document is kept.
     */
    public void unselectAll(){
        sectorSelected = null;
        applicationSelected = null;
        markSelected = null;
        productSelected = null;
    }

    public Sector getSectorSelected() {
        return sectorSelected;
    }

    public void setSectorSelected(Sector sectorSelected) {
        this.sectorSelected = sectorSelected;
    }

    public Application getApplicationSelected() {
        return applicationSelected;
    }

    public void setApplicationSelected(Application applicationSelected) {
        this.applicationSelected = applicationSelected;
    }

    public Mark getMarkSelected() {
        return markSelected;
    }

    public void setMarkSelected(Mark markSelected) {
        this.markSelected = markSelected;
    }

    public Product getProductSelected() {
        return productSelected;
    }

    public void setProductSelected(Product productSelected) {
        this.productSelected = productSelected;
    }

    public ResourcePDF getDocumentSelected() {
        return documentSelected;
    }

    public void setDocumentSelected(ResourcePDF documentSelected) {
        this.documentSelected = documentSelected;
    }

    /**
     * With generate true, the cached model is replaced and rebuilt synchronously, and exceptions
     * reach the caller. With false, a thread is started and this method returns at once. The
     * version argument is used only by the update search started after the comparison.
     */
    public void generateModelData(boolean generate, final int version) throws Exception {
        if(generate){
            resourceModel = new ResourceModel();
            this.generateModelData(resourceModel, true);
        }else{
            class Comparator extends Thread
            {
                public void run()
                {
                    try {
                        // Waits 5 s before any listener call or request.
                        sleep(5000);
                    } catch (InterruptedException ex) {
                    }
                    
                    if(searchContent != null){
                        searchContent.notifySearching();
                    }
                    
                    // Built with generate false, so nothing is saved or deleted and the cached
                    // model stays unchanged.
                    ResourceModel modelToCompare = new ResourceModel();
                    
                    try{
                        generateModelData(modelToCompare, false);

                        // A different number of sectors is a change; below that, only items in
                        // the fresh model are checked. Sectors, applications and marks must match
                        // by position and equals (whose size checks notice removed children);
                        // products, images, PDFs and keywords only need to be contained.
                        boolean notify = modelToCompare.getSectors().size() != getResourceModel().getSectors().size();
                        for(int i = 0; i < modelToCompare.getSectors().size(); i++) {
                            Sector sector = modelToCompare.getSectors().get(i);
                            if(notify){ break; }

                            Sector sectorPresente = null;
                            try{
                                // The field is read directly because getResourceModel() just above
                                // has already loaded it. An index past the stored list is caught,
                                // left as null and counted as a change.
                                sectorPresente = resourceModel.getSectors().get(i);
                            }catch(Exception exSector){}

                            if(sectorPresente == null || !sectorPresente.equals(sector)){
                                notify = true;
                                break;
                            }else{
                                // After the positional match, the stored children are looked up by
                                // id.
                                Sector sectorActual = resourceModel.getSector(sector.getId());
                                for(int j = 0; j < sector.getApplications().size(); j++) {
                                    Application application = sector.getApplications().get(j);
                                    if(notify){ break; }

                                    Application applicationPresente = null;
                                    try{
                                        applicationPresente = sectorActual.getApplications().get(j);
                                    }catch(Exception exApp){}

                                    if(applicationPresente == null || !applicationPresente.equals(application)){
                                        notify = true;
                                        break;
                                    }else{

                                        Application applicationActual = sectorActual.getApplication(application.getId());
                                        for(int k = 0; k < application.getMarks().size(); k++) {
                                            Mark mark = application.getMarks().get(k);
                                            if(notify){ break; }

                                            Mark markPresente = null;
                                            try{
                                                markPresente = applicationActual.getMarks().get(k);
                                            }catch(Exception exMark){}

                                            if(markPresente == null || !markPresente.equals(mark)){
                                                notify = true;
                                                break;
                                            }else{

                                                Mark markActual = applicationActual.getMark(mark.getId());
                                                for(Product product : mark.getProducts()){
                                                    if(notify){ break; }

                                                    // Products are matched with contains rather than by
                                                    // position, so a product that only moved is not a
                                                    // change.
                                                    if(!markActual.getProducts().contains(product)){
                                                        notify = true;
                                                        break;
                                                    }else{

                                                        Product productActual = markActual.getProduct(product.getId());
                                                        for(ResourceImage resourceImage : product.getImages()){
                                                            if(notify){ break; }

                                                            if(!productActual.getImages().contains(resourceImage)){
                                                                notify = true;
                                                                break;
                                                            }
                                                        }
                                                        if(notify){ break; }

                                                        for(ResourcePDF resourcePDF : product.getPdfs()){
                                                            if(notify){ break; }

                                                            if(!productActual.getPdfs().contains(resourcePDF)){
                                                                notify = true;
                                                                break;
                                                            }
                                                        }
                                                        if(notify){ break; }

                                                        for(Keyword keyword : product.getKeywords()){
                                                            if(notify){ break; }

                                                            if(!productActual.getKeywords().contains(keyword)){
                                                                notify = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if(notify && searchContent != null){
                            searchContent.notifyUpdates();
                        } else if (!notify && searchContent != null){
                            searchContent.notifySearchingEnd();
                        }

                        // Execute search appUpdater
                        searchAppUpdate(version);


                    }catch (Exception ex) {
                        // Any failure in fetching or comparing skips the update search as well.
                        if (searchContent != null) {
                            searchContent.notifyError();
                        }
                    }
                }
            }
            new Comparator().start();
        }
    }
    
    /**
     * Runs in its own thread after a 5 s delay and reports through searchUpdates. A newer version
     * is recorded in updateRest.
     */
    public void searchAppUpdate(final int version){
        class Updater extends Thread
        {
            public void run()
            {
                try {
                    
                    try { sleep(5000); } catch (InterruptedException ex){}
                    
                    if(searchUpdates != null){
                        searchUpdates.notifyUpdating();
                    }

                    UpdateRest ur = new UpdateRest(executeApiFunctionObject("get-version", ""));

                    AccessController.doPrivileged(new PrivilegedAction() {
                        public Object run() {
                            try {
                                // The directory part of the code location keeps its trailing
                                // slash: "/opt/app/client.jar" gives "/opt/app/", so the file read
                                // is "/opt/app/versionApp.dat". Any failure here is ignored and
                                // leaves the fields unchanged.
                                String path = getClass().getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
                                actualJarExecute = path;
                                String fileDestination = path.substring(0, path.lastIndexOf("/") + 1);
                                File versionStored = new File(fileDestination + "versionApp.dat");

                                FileReader fileReader = new FileReader(versionStored);

                                BufferedReader bufferedReader = new BufferedReader(fileReader);

                                versionNumberStored = bufferedReader.readLine();
                                versionFileStored = bufferedReader.readLine();

                                fileReader.close();
                            } catch (Exception ex) {}

                            return null;
                        }
                    });

                    // The stored number decides only when versionApp.dat was read and parses;
                    // otherwise the server's id is compared with the running version.
                    boolean updateByFile = false;
                    if(versionNumberStored != null && versionFileStored != null && actualJarExecute != null){
                        try{
                            updateByFile = true;
                            // Stored "12" with server id 13 reports an update. Stored "13" or
                            // higher reports nothing, and no comparison with the running version
                            // follows.
                            if(Integer.valueOf(versionNumberStored) < ur.getId()){
                                updateRest = ur;
                                if(searchUpdates != null){
                                    searchUpdates.notifyUpdates();
                                }
                            }
                        }catch(Exception e){
                            // A stored number that does not parse falls back to the check below.
                            updateByFile = false;
                        }
                    }
                    
                    // A running version of 5 and a server id of 6 report an update.
                    if(!updateByFile && ur.getId() > version){
                        updateRest = ur;
                        if(searchUpdates != null){
                            searchUpdates.notifyUpdates();
                        }
                    }
                 } catch (Exception ex) {
                    // Errors are only printed, and the end notice below is still sent.
                    ex.printStackTrace();
                }
                if(searchUpdates != null){
                    searchUpdates.notifyUpdatingEnd();
                }
            }
        }
        new Updater().start();
    }

    /**
     * Walks the API top-down: get-sectors, then get-apps per sector id, get-marks per application
     * id, get-products per "markId/applicationId", and images, PDFs and keywords per product id.
     * This makes one request per item. Each item is attached to its parent before its children are
     * fetched, so an exception leaves the model partly filled.
     */
    private void generateModelData(ResourceModel resourceModel, boolean generate) throws Exception {
        // Iterar todos los sectores del Json
        JSONArray jSONArraySectors = executeApiFunction("get-sectors");
        int cantSector = jSONArraySectors.size();
        int cantSectorActual = 0;
        for (Object objectSector : jSONArraySectors) {
            cantSectorActual++;
            JSONObject jSONObjectSector = (JSONObject) objectSector;
            Sector sector = new Sector(jSONObjectSector);
            // The generate flag is passed to each item via setSalvarRecursos.
            sector.setSalvarRecursos(generate);
            resourceModel.getSectors().add(sector);

            JSONArray jSONArrayApplications = executeApiFunction("get-apps", String.valueOf(sector.getId()));
            // Iterar las aplicaciones de un sector
            for (Object objectApp : jSONArrayApplications) {
                JSONObject jSONObjectApp = (JSONObject) objectApp;
                Application application = new Application(jSONObjectApp);
                application.setSalvarRecursos(generate);

                sector.getApplications().add(application);

                JSONArray jSONArrayMarks = executeApiFunction("get-marks", String.valueOf(application.getId()));
                // Iterar la marcas de una aplicacion
                for (Object objectMark : jSONArrayMarks) {
                    JSONObject jSONObjectMark = (JSONObject) objectMark;
                    Mark mark = new Mark(jSONObjectMark);
                    mark.setSalvarRecursos(generate);
                    application.getMarks().add(mark);

                    JSONArray jSONArrayProducts = executeApiFunction("get-products", String.valueOf(mark.getId()) + "/" + String.valueOf(application.getId()));
                    // Iterar los productos de una marca
                    for (Object objectProduct : jSONArrayProducts) {
                        JSONObject jSONObjectProduct = (JSONObject) objectProduct;
                        Product product = new Product(jSONObjectProduct);
                        product.setSalvarRecursos(generate);
                        mark.getProducts().add(product);

                        JSONArray jSONArrayImages = executeApiFunction("get-images", String.valueOf(product.getId()));
                        product.setJSONArrayImages(jSONArrayImages);
                        
                        JSONArray jSONArrayPdfs = executeApiFunction("get-pdfs", String.valueOf(product.getId()));
                        product.setJSONArrayPdfs(jSONArrayPdfs);

                        JSONArray jSONArrayKeywords = executeApiFunction("get-keywords", String.valueOf(product.getId()));
                        product.setJSONArrayKeywords(jSONArrayKeywords);

                    }

                }

            }

            if(generate && this.update != null){
                // With 4 sectors this reports (4,1), (4,2), (4,3) and then (4,4).
                this.update.updateUI(cantSector, cantSectorActual);
            }
        }
        
        // Cleanup runs only for a full rebuild with an Update listener set. It deletes each file
        // in folder-data except the model file, the publicity file, the current publicity image
        // and any file the model reports through containsFile. Here getResourceModel() returns the
        // new model, because the caller has already replaced the field.
        if(generate && this.update != null){
            this.update.updateUIDeleting();
            
            // Eliminar archivos no utilizados
            String data = ConfigurationUtil.getInstance().getValue("folder-data");
            String fileModel = ConfigurationUtil.getInstance().getValue("file-data");
            String filePublicity = ConfigurationUtil.getInstance().getValue("file-publicity");


            File f = new File(data + File.separator);
            String[] files = f.list();

            for (String actual : files){
                if(!fileModel.equals(actual) && !filePublicity.equals(actual) && (this.getPublicity() == null || this.getPublicity().getFileImage() == null || !this.getPublicity().getFileImage().equals(actual)) && !this.getResourceModel().containsFile(actual)){
                    File file = new File(data + File.separator + actual);
                    file.delete();
                }
            }
        }
        
        // Guardar el modelo en un binario con todos los recursos
        if(generate){
            // Writes to the same folder-data/file-data path that getResourceModel reads.
            String data = ConfigurationUtil.getInstance().getValue("folder-data");
            String fileModel = ConfigurationUtil.getInstance().getValue("file-data");
            
            File file = new File(data + File.separator + fileModel);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(resourceModel);
            objectOutputStream.close();
        }

    }

    /**
     * Waits 2 s, then fetches the publicity. If it differs from the current one and is saved, the
     * cache is cleared, so the next getPublicity rereads it from disk, and the change is announced.
     * All errors are ignored.
     */
    public void searchPublicity(){
        
        class UpdaterPublicity extends Thread
        {
            public void run()
            {
                try { sleep(2000); } catch(Exception ex) {}

                try{
                    Publicity p = new Publicity(executeApiFunctionObject("get-publicity", ""));
                    // getPublicity() loads from disk if nothing is cached. The new publicity
                    // counts only if save() returns true, and clearing the field makes the next
                    // getPublicity reload it.
                    if(!getPublicity().equals(p) && p.save()){
                        publicity = null;
                        if(searchPublicity != null){
                            searchPublicity.notifyPublicity();
                        }
                    }
                }catch(Exception e){}
            }
        }
        new UpdaterPublicity().start();
    }

    /**
     * Any read or class failure yields an empty Publicity. Caching is done by getPublicity, not
     * here.
     */
    public Publicity loadPublicity(){
        Publicity p = null;
        try{
            String data = ConfigurationUtil.getInstance().getValue("folder-data");
            String filePublicity = ConfigurationUtil.getInstance().getValue("file-publicity");
            File file = new File(data + File.separator + filePublicity);
            try (FileInputStream f = new FileInputStream(file)) {
                ObjectInputStream o = new ObjectInputStream(f);
                p = (Publicity) o.readObject();
            }

        }catch(Exception e){
            p = new Publicity();
        }

        return p;
    }
    
    public void saveHttpResource(String url, String name) throws Exception{
        // A null destination means the folder-data directory.
        this.saveHttpResource(url, name, null);
    }

    /**
     * With fileDest set, name is appended with no separator, so fileDest must end in one, e.g.
     * "/tmp/res/" plus "a.png". The containment check runs before any output file is opened, so a
     * rejected name creates nothing.
     */
    public void saveHttpResource(String url, String name, String fileDest) throws Exception {

        // Opening the connection sends no request yet; that happens at getInputStream below.
        URLConnection connection = getURLConnection(new URL(url));

        File file = null;
        String baseFolder = null;
        if(fileDest == null){
            baseFolder = ConfigurationUtil.getInstance().getValue("folder-data");
            file = new File(baseFolder + File.separator + name);
        }else{
            baseFolder = fileDest;
            file = new File(fileDest + name);
        }
        checkInsideFolder(baseFolder, file);

        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                InputStream in = connection.getInputStream()) {
            byte[] array = new byte[1000];


            // Copies 1000 bytes at a time until read returns -1 at the end of the stream.
            int leido = in.read(array);

            while (leido > 0) {

                fileOutputStream.write(array, 0, leido);
                leido = in.read(array);

            }

            fileOutputStream.flush();
        }

    }

    /**
     * Canonical paths resolve ".." and symbolic links. With base "/data", the name "../x" resolves
     * to "/x" and is rejected, and so is a target equal to the base itself. Path.startsWith
     * compares whole name parts, so "/data2/f" is not inside "/data".
     */
    private static void checkInsideFolder(String baseFolder, File file) throws IOException {
        File base = new File(baseFolder).getCanonicalFile();
        File target = file.getCanonicalFile();
        if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
            throw new IOException("Invalid resource name: " + file.getPath());
        }
    }

    /**
     * A zero-length file counts as missing, for example a download that wrote nothing.
     */
    public boolean existsFile(String name) {
        File file = new File(ConfigurationUtil.getInstance().getValue("folder-data") + File.separator + name);
        if(file.exists() && file.length() == 0){ 
            return false;
        }else{
            return file.exists();
        }
    }
    
    /**
     * The proxy port is parsed from text, so a non-numeric value throws NumberFormatException.
     * Authenticator.setDefault applies to the whole JVM, not just this connection. Server login
     * adds a Basic header holding Base64 of "user:pass", encoded with the platform default
     * charset.
     */
    public URLConnection getURLConnection(URL url) throws IOException {
        URLConnection connection = null;
        
        if(ConfigurationUtil.getInstance().getAppConfiguration().isUseProxy()){

            String host = ConfigurationUtil.getInstance().getAppConfiguration().getProxyHost();
            int port = Integer.parseInt(ConfigurationUtil.getInstance().getAppConfiguration().getProxyPort());
            SocketAddress address = new InetSocketAddress(host, port);
            Proxy proxy = new Proxy(Proxy.Type.HTTP, address);

            Authenticator authenticator = null;
            if(ConfigurationUtil.getInstance().getAppConfiguration().isUseProxyAuthentication()){
                authenticator  = new Authenticator() {
                    private String user;
                    private String pass;
                    {
                        user = ConfigurationUtil.getInstance().getAppConfiguration().getProxyUser();
                        pass = ConfigurationUtil.getInstance().getAppConfiguration().getProxyPassword();
                    }
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(user, pass.toCharArray());
                    }
                };

                Authenticator.setDefault(authenticator);
            }
            connection = url.openConnection(proxy);
        }

        if(connection == null){
            // Reached when no proxy is configured.
            connection = url.openConnection();
        }

        if(ConfigurationUtil.getInstance().getAppConfiguration().isUseServerAuthentication()){
            String user = ConfigurationUtil.getInstance().getAppConfiguration().getServerUser();
            String pass = ConfigurationUtil.getInstance().getAppConfiguration().getServerPassword();
            String authString = user + ":" + pass;
            byte[] auth = Base64.encodeBase64(authString.getBytes());
            String authentication = new String(auth);
            connection.setRequestProperty("Authorization", "Basic " + authentication);
        }

        return connection;
    }

    public JSONArray executeApiFunction(String function) throws Exception{
        return executeApiFunction(function, "");
    }

    public JSONArray executeApiFunction(String function, String parameter) throws Exception {

        // The response must be an object whose "items" entry is an array. A missing entry gives
        // null.
        return (JSONArray) executeApiFunctionObject(function, parameter).get("items");

    }

    public JSONObject executeApiFunctionObject(String function, String parameter) throws Exception {

        // The URL is the base URL, then the property value named by function, then the parameter
        // with nothing between them. For get-apps and sector 3, "3" follows the property value
        // directly. An unknown function key adds an empty string.
        URL url = new URL(ConfigurationUtil.getInstance().getAppConfiguration().getUrl() + ConfigurationUtil.getInstance().getValue(function) + parameter);

        InputStream in = getURLConnection(url).getInputStream();
        // The reader decodes with the platform default charset.
        try (BufferedReader data = new BufferedReader(new InputStreamReader(in))) {
            JSONParser parser = new JSONParser();
            return (JSONObject) parser.parse(data);
        }
    }

    public boolean isData() {
        File file = new File(ConfigurationUtil.getInstance().getValue("folder-data"));
        return file.exists();
    }

    public boolean createDataDirectory() {
        File file = new File(ConfigurationUtil.getInstance().getValue("folder-data"));
        // Returns false if the directory already exists or could not be created.
        return file.mkdirs();
    }

    public void deleteDataDirectory() {
        File file = new File(ConfigurationUtil.getInstance().getValue("folder-data"));
        this.deleteFile(file);
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. The result
     * reflects only the deletion of the given path, and a plain file is simply deleted.
     */
    public boolean deleteFile(File path) {
        if (path.exists() && path.isDirectory()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    this.deleteFile(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    /**
     * Each setter holds one listener and replaces the one set before.
     */
    public void setUpdate(Update update){
        this.update = update;
    }

    public void setSearchContent(SearchContent searchContent){
        this.searchContent = searchContent;
    }
    
    public void setSearchUpdates(SearchUpdates searchUpdates){
        this.searchUpdates = searchUpdates;
    }

    public UpdateRest getUpdateRest() {
        return updateRest;
    }

    /**
     * Loads once and caches. searchPublicity clears the cache after saving a changed publicity.
     */
    public Publicity getPublicity() {
        if(this.publicity == null){
            this.publicity = this.loadPublicity();
        }
        return this.publicity;
    }

    public void setSearchPublicity(SearchPublicity searchPublicity) {
        this.searchPublicity = searchPublicity;
    }
}
