/*
 * Holds one lazily created instance that loads key/value settings from a classpath properties
 * resource and stores the user's AppConfiguration as a serialized object in the file named by the
 * file-conf property. getAppConfiguration reads that file once and caches the result, while
 * deleteConfiguration removes both the file and the cached object.
 */
package app.conf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

public class ConfigurationUtil{

    private static ConfigurationUtil instance;

    private Properties properties = new Properties();
    private AppConfiguration appConfiguration;

    /**
     * A missing or unreadable resource is ignored, so the properties stay empty and every getValue
     * call returns an empty string.
     */
    private ConfigurationUtil(){
        try {
            try (InputStream in = this.getClass().getClassLoader().getResourceAsStream("app/conf/config.properties")) {
                this.properties.load(in);
            }
        } catch (Exception ex) {
            // no controlado
        } // try
    }

    // Constructor singleton
    public static ConfigurationUtil getInstance(){
        // Built on the first call and reused afterwards.
        return (instance == null) ? instance = new ConfigurationUtil() : instance;
    }

    public void deleteConfiguration(){
        File conf = new File(this.getValue("file-conf"));
        conf.delete();
        // Clearing the cache makes the next getAppConfiguration reread the file or build defaults.
        this.appConfiguration = null;
    }
    
    public String getValue(String key){
        return (this.properties.containsKey(key)) ? this.properties.getProperty(key) : "";
    } // getValue

    public String getValues(String key1, String key2){
        return this.getValue(key1) + this.getValue(key2);
    } // getValues

    public boolean isConfiguration(){
        File file = new File(this.getValue("file-conf"));
        return file.exists();
    }

    /**
     * Deletes any old file and then serializes the given object, but the cached object is not
     * replaced by this call.
     */
    public void makeConfiguration(AppConfiguration appConfiguration) throws FileNotFoundException, IOException{
        File conf = new File(this.getValue("file-conf"));
        conf.delete();

        FileOutputStream f = new FileOutputStream(conf);
        ObjectOutputStream o = new ObjectOutputStream(f);
        o.writeObject(appConfiguration);
        o.close();
    }

    public AppConfiguration loadConfiguration() throws FileNotFoundException, IOException, ClassNotFoundException{
        File conf = new File(this.getValue("file-conf"));
        try (FileInputStream f = new FileInputStream(conf)) {
            ObjectInputStream o = new ObjectInputStream(f);
            this.appConfiguration = (AppConfiguration)o.readObject();
        }

        return this.appConfiguration;
    }

    /**
     * The default object built on failure, with updates on and the URL from site-url, is cached
     * too, so the file is not read again until deleteConfiguration clears it.
     */
    public AppConfiguration getAppConfiguration() {
        try{
            if(this.appConfiguration == null){
                this.appConfiguration = this.loadConfiguration();
            }
        }catch(Exception e){
            this.appConfiguration = new AppConfiguration();
            this.appConfiguration.setUseUpdates(true);
            this.appConfiguration.setUrl(this.getValue("site-url"));
        }
        return this.appConfiguration;
    }


} // ConfigurationUtil
