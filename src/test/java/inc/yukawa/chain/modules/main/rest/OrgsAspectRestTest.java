/*
 * Checks the org routes: create, edit, icon, keyword query and delete. It also checks an
 * invitation mail carrying the org's name, and the status codes for duplicate, missing and unknown
 * keys.
 */
package inc.yukawa.chain.modules.main.rest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import java.util.Map;

import org.junit.jupiter.api.Test;

class OrgsAspectRestTest extends ApiTest {

    @Test
    void orgsAndIcon() {
        String id = uid("org");
        // The response key is the orgId sent.
        ok(POST, "/orgs", Map.of("orgId", id, "name", "Acme", "icon", "icon-1")).jsonPath("$.key").isEqualTo(id);
        ok(PUT, "/orgs", Map.of("orgId", id, "name", "Acme Corp", "icon", "icon-2"));
        ok(GET, "/orgs/" + id, null).jsonPath("$.name").isEqualTo("Acme Corp");
        // The icon route answers the stored icon as plain text, here the edited value.
        send(GET, "/orgs/icon/" + id, null).expectBody(String.class).isEqualTo("icon-2");
        ok(POST, "/orgs/query", Map.of("keyword", id.toUpperCase())).jsonPath("$.total").isEqualTo(1);
        ok(DELETE, "/orgs/" + id, null);
        ok(GET, "/orgs/" + id, null).isEmpty();
    }

    @Test
    void invitationMailsTheOrgName() throws Exception {
        String id = uid("org");
        ok(POST, "/orgs", Map.of("orgId", id, "name", "Acme"));
        // The invitation answers with the invited address as key and mails the org's name in both
        // subject and text.
        ok(POST, "/orgs/invite", Map.of("orgId", id, "email", "bob@example.com", "lang", "de"))
                .jsonPath("$.key").isEqualTo("bob@example.com");
        assertThat(lastMail()).isEqualTo("bob@example.com Invitation to Acme You are invited to join Acme.");
    }

    @Test
    void storeRulesAndInvitationErrors() {
        String id = uid("org");
        ok(POST, "/orgs", Map.of("orgId", id));
        // A second create with the same orgId is 409, and a create without orgId is 400.
        status(409, POST, "/orgs", Map.of("orgId", id));
        status(400, POST, "/orgs", Map.of("name", "no key"));
        // Edit, delete and invite on an unknown orgId are 404; an invitation without email is 400.
        status(404, PUT, "/orgs", Map.of("orgId", uid("org")));
        status(404, DELETE, "/orgs/" + uid("org"), null);
        status(404, POST, "/orgs/invite", Map.of("orgId", uid("org"), "email", "bob@example.com"));
        status(400, POST, "/orgs/invite", Map.of("orgId", id));
    }
}
