/*
 * Sends mails through the notification route and reads them back from GreenMail. It covers a mail
 * with its own subject and text, then a template chosen by language with its name placeholders
 * filled from params, then the failing cases. A second test runs the admin init and loads two of
 * the templates it creates.
 */
package inc.yukawa.chain.modules.main.rest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Notification mails, and the admin init that creates the templates the mail jobs use.
 */
class NotificationAspectRestTest extends ApiTest {

    @Test
    void sendsItsOwnTextOrTheTemplateInItsLanguage() throws Exception {
        ok(POST, "/notification/send", Map.of("to", "zed@example.com", "subject", "Hi", "text", "Plain")).jsonPath("$.key").isEqualTo("zed@example.com");
        assertThat(lastMail()).isEqualTo("zed@example.com Hi Plain");
        String key = uid("welcome");
        ok(POST, "/template", Map.of("key", key, "subject", "Welcome {name}", "text", "Hello {name}"));
        // The .de suffix marks the German variant of the same template key.
        ok(POST, "/template", Map.of("key", key + ".de", "subject", "Willkommen {name}", "text", "Hallo {name}"));
        Map<String, String> params = Map.of("name", "Zed");
        // lang de picks the .de variant, and params fill both name placeholders.
        ok(POST, "/notification/send", Map.of("to", "zed@example.com", "template", key, "lang", "de", "params", params));
        assertThat(lastMail()).isEqualTo("zed@example.com Willkommen Zed Hallo Zed");
        // lang fr has no variant, so the plain key is used.
        ok(POST, "/notification/send", Map.of("to", "zed@example.com", "template", key, "lang", "fr", "params", params));
        assertThat(lastMail()).isEqualTo("zed@example.com Welcome Zed Hello Zed");
        // An unknown template is 404 and an unusable address 400; neither sends mail.
        status(404, POST, "/notification/send", Map.of("to", "zed@example.com", "template", uid("none")));
        status(400, POST, "/notification/send", Map.of("to", "not-an-address", "subject", "Hi"));
        // Only the first three sends mailed.
        assertThat(mail.getReceivedMessages()).hasSize(3);
    }

    @Test
    void adminInitCreatesTheMailTemplates() {
        // The response is a list whose first entry has key main-templates.
        ok(POST, "/admin/init", null).jsonPath("$[0].key").isEqualTo("main-templates");
        ok(GET, "/template/password-reset", null).jsonPath("$.text").isEqualTo("Hello {username}, your new password is {password}");
        ok(GET, "/template/org-invitation", null).jsonPath("$.subject").isEqualTo("Invitation to {org}");
    }
}
