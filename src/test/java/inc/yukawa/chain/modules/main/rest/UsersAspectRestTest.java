/*
 * Checks the user routes. Plain users go through create, replace, merge, query and CSV export.
 * Registration and the password routes are checked by signing in through basic auth. The tests
 * also cover profile replace and self merge, role synchronisation from groups, and reset mails
 * whose password is read back from GreenMail. Only users made by register have both a password and
 * an email, so only they can sign in and receive reset mail.
 */
package inc.yukawa.chain.modules.main.rest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.reactive.server.WebTestClient;

class UsersAspectRestTest extends ApiTest {

    private String register(String password) {
        String name = uid("user");
        // The email is built from the unique name, so each reset mail goes to its own user's
        // address.
        ok(POST, "/users/register", Map.of("username", name, "password", password, "person", Map.of("email", name + "@example.com")));
        return name;
    }

    /** Merges the signed-in user's person: 200 only for a user that signs in. */
    private WebTestClient.ResponseSpec selfMerge(String username, String password, Map<String, String> person) {
        return client.post().uri("/users/profile/merge").headers(h -> h.setBasicAuth(username, password)).bodyValue(person).exchange();
    }

    @Test
    void usersAndExport() {
        String name = uid("user");
        ok(POST, "/users", Map.of("username", name, "person", Map.of("firstName", "Ann", "lastName", "Lee")));
        // The PUT sends no userId, so the generated one survives only because editUser copies it
        // from the stored user.
        ok(PUT, "/users", Map.of("username", name, "person", Map.of("firstName", "Ann", "lastName", "Leigh")));
        // A merge with only groups leaves the person from the PUT as it was.
        ok(POST, "/users/merge", Map.of("username", name, "groups", List.of("G")));
        ok(GET, "/users/" + name, null).jsonPath("$.userId").isNotEmpty()
                .jsonPath("$.person.lastName").isEqualTo("Leigh").jsonPath("$.groups[0]").isEqualTo("G");
        // The upper-cased last name still matches, and the username filter narrows the result to
        // this user.
        ok(POST, "/users/query", Map.of("keyword", "LEIGH", "username", name)).jsonPath("$.total").isEqualTo(1);
        // The user has no email, so its row ends in an empty field.
        send(POST, "/users/export", Map.of("username", name)).expectBody(String.class)
                .isEqualTo("username,firstName,lastName,email\n" + name + ",Ann,Leigh,\n");
        ok(DELETE, "/users/" + name, null);
        ok(GET, "/users/" + name, null).isEmpty();
    }

    @Test
    void registerAndPasswords() {
        String name = register("first");
        // The loaded user carries no password field.
        ok(GET, "/users/" + name, null).jsonPath("$.password").doesNotExist();
        // An existing username is 409, and a registration without password is 400.
        status(409, POST, "/users/register", Map.of("username", name, "password", "x"));
        status(400, POST, "/users/register", Map.of("username", uid("user")));
        // Basic auth with a wrong password is refused with 401.
        selfMerge(name, "wrong", Map.of()).expectStatus().isUnauthorized();
        // The admin change needs no old password.
        ok(POST, "/users/password/change", Map.of("username", name, "password", "second"));
        status(404, POST, "/users/password/change", Map.of("username", uid("user"), "password", "x"));
        // first is stale after the change to second, so this self-change is 400 and the password
        // stays second.
        status(400, POST, "/users/password/self-change", Map.of("username", name, "password", "third", "oldPassword", "first"));
        ok(POST, "/users/password/self-change", Map.of("username", name, "password", "third", "oldPassword", "second"));
        // Signing in with third shows the self-change stored the new password.
        selfMerge(name, "third", Map.of()).expectStatus().isOk();
    }

    @Test
    void profileAndSelfMerge() {
        String name = register("secret");
        // A profile edit without person is 400.
        status(400, POST, "/users/profile", Map.of("username", name));
        ok(POST, "/users/profile", Map.of("username", name, "person", Map.of("firstName", "Ann", "email", "ann@example.com")));
        // Without basic auth, the self merge is 401.
        status(401, POST, "/users/profile/merge", Map.of("lastName", "Lee"));
        selfMerge(name, "secret", Map.of("lastName", "Lee")).expectStatus().isOk();
        // The merge added lastName and kept the firstName set by the profile edit.
        ok(GET, "/users/" + name, null).jsonPath("$.person.firstName").isEqualTo("Ann").jsonPath("$.person.lastName").isEqualTo("Lee");
    }

    @Test
    void synchronizeRolesGivesTheGroupsRoles() {
        String name = register("secret");
        String admins = uid("group");
        String users = uid("group");
        ok(POST, "/groups", Map.of("name", admins, "roles", List.of("ROLE_ADMIN", "ROLE_USER")));
        ok(POST, "/groups", Map.of("name", users, "roles", List.of("ROLE_USER")));
        ok(POST, "/membership/user/assign", Map.of("username", name, "groups", List.of(admins, users)));
        // Both groups list ROLE_USER, yet it appears once, after ROLE_ADMIN, because each role
        // keeps its first position.
        ok(POST, "/users/admin/synchronizeRoles", Map.of("username", name))
                .jsonPath("$[0].roles").value(roles -> assertThat(roles).isEqualTo(List.of("ROLE_ADMIN", "ROLE_USER")));
    }

    @Test
    void resetMailsAPasswordThatSignsIn() throws Exception {
        String name = register("secret");
        // The reset sends one mail to the registered address.
        client.post().uri("/users/password/reset").header("Accept-Language", "de").bodyValue(Map.of("username", name))
                .exchange().expectStatus().isOk();
        String mailed = lastMail();
        assertThat(mailed).startsWith(name + "@example.com Your new password Hello " + name + ", your new password is ");
        // The mailed password has no spaces, so the text after the last space is the whole
        // password.
        String password = mailed.substring(mailed.lastIndexOf(' ') + 1);
        selfMerge(name, password, Map.of()).expectStatus().isOk();
        // The mailed password signs in, and the registration password no longer does.
        selfMerge(name, "secret", Map.of()).expectStatus().isUnauthorized();
        String userId = send(GET, "/users/" + name, null).expectBody(Map.class).returnResult().getResponseBody().get("userId").toString();
        // Without a username, the reset finds the user by userId and answers with the username as
        // key.
        ok(POST, "/users/password/self-reset", Map.of("userId", userId)).jsonPath("$.key").isEqualTo(name);
        // Two mails, one for each reset.
        assertThat(mail.getReceivedMessages()).hasSize(2);
        status(404, POST, "/users/password/reset", Map.of("username", uid("user")));
        String noEmail = uid("user");
        ok(POST, "/users", Map.of("username", noEmail));
        // A user created without person has no email, so the reset is 400 and sends nothing.
        status(400, POST, "/users/password/self-reset", Map.of("username", noEmail));
    }
}
