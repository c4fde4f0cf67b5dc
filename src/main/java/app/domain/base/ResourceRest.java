package app.domain.base;

import org.json.simple.JSONObject;

/**
 * Representa un recurso json de la aplicación con id y nombre.
 */
public class ResourceRest extends Resource {

    protected int id;
    protected String name;

    public ResourceRest(JSONObject jObject) {
        // El servidor envía los ids como texto.
        id = Integer.parseInt((String)jObject.get("id"));
        name = (String)jObject.get("name");
    }

    // Constructor por defecto
    public ResourceRest() {   }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
}
