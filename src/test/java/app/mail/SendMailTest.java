/*
 * Sends mail through SendMail to a GreenMail SMTP server that is started before each test and
 * stopped after it. The SendMail instance is built with host localhost, port 3025 and the same
 * address, user and password that GreenMail registers. The tests check two cases: a
 * comma-separated list reaches each address with its text and attachment, and a malformed or blank
 * list throws AddressException before any message is received.
 */
package app.mail;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.Stubs;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SendMailTest {

    GreenMail greenMail;
    Path pdf = Stubs.BASE.resolve("stubs/files/ficha-bs20.pdf");
    SendMail sendMail = new SendMail("localhost", "3025", "catalogo@localhost", "catalogo", "catalogo", null, null);

    @BeforeEach
    void startSmtp() {
        greenMail = new GreenMail(ServerSetupTest.SMTP);
        greenMail.start();
        greenMail.setUser("catalogo@localhost", "catalogo", "catalogo");
    }

    @AfterEach
    void stopSmtp() {
        greenMail.stop();
    }

    @Test
    void documentReachesEveryAddressAsAttachmentUnderItsName() throws Exception {
        // Two addresses give two received messages. Body part 0 carries the text, and part 1
        // carries the file under the name passed last, with exactly the file's bytes.
        sendMail.sendMail("uno@example.com, dos@example.com", "Ficha técnica BS-20", "Le enviamos el documento Ficha técnica BS-20.", pdf.toString(), "ficha-bs20.pdf");

        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(2, received.length);
        assertEquals("Ficha técnica BS-20", received[0].getSubject());
        MimeMultipart multipart = (MimeMultipart) received[0].getContent();
        assertEquals("Le enviamos el documento Ficha técnica BS-20.", multipart.getBodyPart(0).getContent());
        assertEquals("ficha-bs20.pdf", multipart.getBodyPart(1).getFileName());
        assertArrayEquals(Files.readAllBytes(pdf), multipart.getBodyPart(1).getInputStream().readAllBytes());
    }

    @Test
    void invalidOrMissingAddressIsRejectedBeforeAnythingIsSent() {
        // One malformed address fails the whole send, so the valid address before it gets nothing
        // either.
        assertThrows(AddressException.class, () -> sendMail.sendMail("uno@example.com, dos@", "Asunto", "Texto", pdf.toString(), "ficha.pdf"));
        // A list made only of commas and blanks is rejected even with no file given.
        assertThrows(AddressException.class, () -> sendMail.sendMail(" , ", "Asunto", "Texto", null, null));
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
