/*
 * Sends a plain-text email over SMTP with authentication and STARTTLS, optionally with one
 * attached file and optionally routed through a SOCKS proxy. The constructor only stores the
 * server, port, sender, credentials and proxy settings and creates one validator that every send
 * reuses. Each sendMail call builds its own Session from those fields, parses the comma-separated
 * recipient list, assembles a single-part or multipart message, and then opens, uses and closes a
 * transport.
 */
package app.mail;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Clase para enviar mails.
 */
public class SendMail {
    
    /**
     * Host and port are used twice: as session properties and again in transport.connect.
     */
    private String host;
    private String port;
    private String user;
    private String pass;
    /**
     * Sender address for the From header; it is parsed on every send, so a malformed value throws
     * AddressException before anything is sent.
     */
    private String customFrom;
    /**
     * A null proxy host or port leaves the matching SOCKS property out of the session.
     */
    private String proxySocksHost;
    private String proxySocksPort;
    private EmailValidator emailValidator; 
    
    /**
     * Constructor recibe como parametros información del servidor smtp
     * @param host
     * @param port
     * @param customFrom
     * @param user
     * @param pass
     * @param proxySocksHost
     * @param proxySocksPort
     */
    public SendMail(String host,String port,String customFrom,String user,String pass,String proxySocksHost,String proxySocksPort) {
        this.host   = host;
        this.port   = port;
        this.user   = user;
        this.pass   = pass;
        this.customFrom = customFrom;
        this.proxySocksHost = proxySocksHost;
        this.proxySocksPort = proxySocksPort;
        emailValidator = new EmailValidator();
    }
    
    /**
     * Envia un email
     * @param to : Destinatario.
     * @param subject : Asunto del email
     * @param message : Cuerpo del email
     * @param fileAttachment : Path del archivo adjunto
     * @param attachmentName : Nombre del adjunto
     * @throws javax.mail.internet.AddressException
     * @throws javax.mail.MessagingException            
     */
    public void sendMail(String to, String subject, String message, String fileAttachment, String attachmentName) 
                        throws AddressException,MessagingException {
                        
        Properties propiedades = new Properties();
        propiedades.put("mail.smtp.host", host);
        propiedades.put("mail.smtp.port", port);
        // With auth on, the user and pass given to transport.connect are sent to the server.
        propiedades.put("mail.smtp.auth", true);
        propiedades.put("mail.debug", false);
        propiedades.put("mail.smtp.starttls.enable",true);
        
        if(proxySocksHost!=null) { propiedades.put("mail.smtp.socks.host", proxySocksHost); }
        if(proxySocksPort!=null) { propiedades.put("mail.smtp.socks.port", proxySocksPort); }
        
        Session conexionCorreo = Session.getInstance(propiedades);
        conexionCorreo.setDebug(false);
        
        Message mensaje = new MimeMessage(conexionCorreo);
        // The sender is parsed before the recipients, so a bad From address fails first.
        Address desde = new InternetAddress(customFrom);       
        
        // Se pueden enviar mails a varios destinatarios. Si lo desea separarlos con coma
        String [] tos = null;
        if(to.contains(","))
            tos = to.split(",");
        else
            tos = new String[]{to};
        
        List<InternetAddress> para = new ArrayList<InternetAddress>();
        for(int i=0;i< tos.length;i++) {
            String candidate = tos[i].trim();
            if(!"".equals(candidate)) {
                // The first address the validator rejects aborts the whole send, so a partly valid
                // list sends nothing.
                if(!emailValidator.validate(candidate)) {
                    throw new AddressException(candidate+": invalid address");
                }
                para.add(new InternetAddress(candidate));
            }
        }        
        
        // Covers input such as "" or " , ", where every piece was blank.
        if(para.isEmpty()) { 
            throw new AddressException("'': invalid address");
        }
        
        // setRecipients takes an Address array, so the list is copied into one.
        Address[] dest = new Address[para.size()];
        for(int i=0;i< dest.length;i++) {
            dest[i] = para.get(i);
        }         
        
        mensaje.setFrom(desde);
        mensaje.setRecipients(Message.RecipientType.TO, dest);
        mensaje.setSubject(subject);
        
        // A null or empty attachment path gives a plain single-part body; anything else gives a
        // text part followed by a file part.
        if(fileAttachment!=null && !"".equals(fileAttachment)) {
            // Crea la parte del mensaje del texto
            BodyPart messageBodyPart = new MimeBodyPart();
            messageBodyPart.setContent(message, "text/plain; charset=UTF-8");

            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart);

            // Partes del mensaje para adjuntar el archivo.
            messageBodyPart = new MimeBodyPart();
            // The data source only holds the path, and the file is read when the message content
            // is written during sending.
            DataSource source = new FileDataSource(fileAttachment);
            messageBodyPart.setDataHandler(new DataHandler(source));
            // The name the recipient sees, independent of the path on disk.
            messageBodyPart.setFileName(attachmentName);
            multipart.addBodyPart(messageBodyPart);

            mensaje.setContent(multipart);
        }
        else {
            mensaje.setContent(message, "text/plain; charset=UTF-8");
        }

        Transport transport = conexionCorreo.getTransport("smtp");
        // close runs in finally, so the connection is released even when connect or sendMessage
        // throws.
        try {
            transport.connect(host, user, pass);
            transport.sendMessage(mensaje, mensaje.getAllRecipients());
        } finally {
            transport.close();
        }
    }
}
