package app.mail;

import java.util.regex.Pattern;

/**
 * Valida el formato de una dirección de email.
 */
public class EmailValidator {

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

    /**
     * @param email : dirección a validar
     * @return true si la dirección está bien formada
     */
    public boolean validate(String email) {
        return EMAIL_PATTERN.matcher(email).matches();
    }
}
