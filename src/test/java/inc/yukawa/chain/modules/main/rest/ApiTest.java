/*
 * Shared base of the REST tests, giving them request helpers that check the status and a reader
 * for the last received mail. The spring.mail.port property and GreenMail's SMTP setup must name
 * the same port, or sent mail would not reach lastMail.
 */
package inc.yukawa.chain.modules.main.rest;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.reactive.server.WebTestClient;

/**
 * Calls the started program over HTTP, with GreenMail taking its mail on a port of its own, beside a
 * mail server that may run on the usual one.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "spring.mail.port=3026")
abstract class ApiTest {

    @RegisterExtension
    static GreenMailExtension mail = new GreenMailExtension(ServerSetupTest.SMTP.port(3026));

    @Autowired
    WebTestClient client;

    static String uid(String prefix) {
        // Random suffixes keep each test's keys apart in stores that every test against the same
        // started program shares, so assertions can count entries by their own keys.
        return prefix + "-" + UUID.randomUUID();
    }

    WebTestClient.ResponseSpec send(HttpMethod method, String uri, Object body) {
        WebTestClient.RequestBodySpec request = client.method(method).uri(uri);
        // A null body sends the request with no body at all, as the GET and DELETE calls here do.
        return (body == null ? request : request.bodyValue(body)).exchange();
    }

    WebTestClient.BodyContentSpec ok(HttpMethod method, String uri, Object body) {
        // Fails the test on any status but 200 and hands back the body for jsonPath checks.
        return send(method, uri, body).expectStatus().isOk().expectBody();
    }

    void status(int status, HttpMethod method, String uri, Object body) {
        send(method, uri, body).expectStatus().isEqualTo(status);
    }

    @SuppressWarnings("rawtypes")
    List<Map> list(String uri) {
        // Expects a JSON array and reads each element as a raw Map, so list equality compares the
        // decoded JSON field by field.
        return client.get().uri(uri).exchange().expectStatus().isOk().expectBodyList(Map.class).returnResult().getResponseBody();
    }

    /** The recipient, subject and text of the last mail received. */
    static String lastMail() throws Exception {
        MimeMessage[] received = mail.getReceivedMessages();
        // Fails with an index error when no mail has arrived. The fields are joined by single
        // spaces and the body is trimmed, so a test can cut the last word off.
        MimeMessage last = received[received.length - 1];
        return last.getAllRecipients()[0] + " " + last.getSubject() + " " + GreenMailUtil.getBody(last).trim();
    }
}
