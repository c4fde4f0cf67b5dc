package app.domain.base;

import java.io.Serializable;

/**
 * Representa un recurso cualesquiera de la aplicación.
 */
public class Resource implements Serializable {

    /**
     * Transient, so it is not serialized: a deserialized instance reads false, because field
     * initializers do not run then.
     */
    protected transient boolean salvarRecursos = true;

    /**
     * @return the salvarRecursos
     */
    public boolean isSalvarRecursos() {
        return salvarRecursos;
    }

    /**
     * @param salvarRecursos the salvarRecursos to set
     */
    public void setSalvarRecursos(boolean salvarRecursos) {
        this.salvarRecursos = salvarRecursos;
    }
    
    
}
