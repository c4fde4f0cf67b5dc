package app.domain.base;

import app.conf.ConfigurationUtil;
import app.controller.ModelController;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.json.simple.JSONObject;

/**
 * Representa un recurso json de la aplicación que puede tener una imagen.
 */
public class ResourceRestImage extends ResourceRest {

    /**
     * Transient: never serialized; getImage rebuilds it on demand from fileImage.
     */
    protected transient Image image;
    protected String imageUrl; // URL de la imagen en internet
    protected String fileImage; // Nombre del archivo en disco local
    
    public ResourceRestImage(JSONObject jObject) {
        super(jObject);
        try {
            // A missing "image" key leaves imageUrl null, so the next line throws and fileImage
            // stays null; getImage then shows the placeholder.
            imageUrl = (String)jObject.get("image");
            // Keeps the text after the last slash, e.g. "img/2/pic.png" gives "pic.png". With no
            // slash, lastIndexOf gives -1 and the whole string is kept.
            fileImage = imageUrl.substring(imageUrl.lastIndexOf("/")+1);

            // Downloads only when the file is not on disk yet, so a local file with the same name
            // is reused.
            if(salvarRecursos) {
                if(!ModelController.getInstance().existsFile(fileImage)) {
                    ModelController.getInstance().saveHttpResource(imageUrl, fileImage);
                }
            }
        }     
        catch(Exception e) {  }
    }
    
    // Constructor por defecto
    public ResourceRestImage() {   }
    
    /**
     * @return the image
     */
    public Image getImage() {
        // Loaded once, then cached in the field.
        if(image == null) { 
            try {
                if(fileImage!=null) {
                    image = ImageIO.read(new File(ConfigurationUtil.getInstance().
                            getValue("folder-data")+File.separator+fileImage));
                    // ImageIO.read returns null when no reader can decode the file; the bundled
                    // placeholder is used instead.
                    if(image==null) {
                        image = ImageIO.read(getClass().getResourceAsStream("/app/view/img/noimage.png"));
                    }
                }
                else {
                    image = ImageIO.read(getClass().getResourceAsStream("/app/view/img/noimage.png"));
                }
            } catch (IOException ex) {
                // A file that is missing or cannot be read also gets the placeholder.
                try {
                    image = ImageIO.read(getClass().getResourceAsStream("/app/view/img/noimage.png"));
                } catch (IOException e) { }
            }
        }
        return image;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl the imageUrl to set
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return the fileImage
     */
    public String getFileImage() {
        return fileImage;
    }

    /**
     * @param fileImage the fileImage to set
     */
    public void setFileImage(String fileImage) {
        this.fileImage = fileImage;
    }
}
