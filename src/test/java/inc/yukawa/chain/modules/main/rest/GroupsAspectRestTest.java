/*
 * Checks the group routes end to end: create, edit, keyword query and paging. It then checks how
 * assign, remove and replace change a user's group list, and that roles named by groups show up on
 * the role routes.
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

/**
 * Groups, the memberships of users in them, and the roles they name.
 */
class GroupsAspectRestTest extends ApiTest {

    @Test
    void groupsAndPaging() {
        String name = uid("group");
        ok(POST, "/groups", Map.of("name", name, "description", "first"));
        // A second group guarantees at least two entries, so the paging slices below are not
        // empty.
        ok(POST, "/groups", Map.of("name", uid("group")));
        ok(PUT, "/groups", Map.of("name", name, "description", "Edited"));
        ok(GET, "/groups/" + name, null).jsonPath("$.description").isEqualTo("Edited");
        // The upper-cased name still matches, so keyword matching ignores case, and the unique
        // suffix makes exactly one match.
        ok(POST, "/groups/query", Map.of("keyword", name.toUpperCase(), "pager", Map.of("pageSize", 5))).jsonPath("$.total").isEqualTo(1);
        var all = list("/groups/find");
        // Paging is checked against the unpaged list, so the store must return groups in the same
        // order on every call; pageSize takes a prefix and firstResult skips that many.
        assertThat(list("/groups/find?pageSize=1")).isEqualTo(all.subList(0, 1));
        assertThat(list("/groups/find?firstResult=1")).isEqualTo(all.subList(1, all.size()));
        // Together the two parameters give the one item at index 1.
        assertThat(list("/groups/find?pageSize=1&firstResult=1")).isEqualTo(all.subList(1, 2));
        ok(DELETE, "/groups/" + name, null);
        // Loading a deleted group answers 200 with an empty body, not 404.
        ok(GET, "/groups/" + name, null).isEmpty();
    }

    @Test
    void membershipChangesTheUsersGroups() {
        String user = uid("user");
        String a = uid("group");
        String b = uid("group");
        ok(POST, "/users", Map.of("username", user));
        ok(POST, "/groups", Map.of("name", a));
        ok(POST, "/groups", Map.of("name", b));
        ok(POST, "/membership/assign", Map.of("username", user, "group", a));
        // The single-group and list routes both add, giving two groups.
        ok(POST, "/membership/user/assign", Map.of("username", user, "groups", List.of(b)));
        ok(GET, "/users/" + user, null).jsonPath("$.groups.length()").isEqualTo(2);
        // Removing a leaves b as the only entry.
        ok(POST, "/membership/remove", Map.of("username", user, "group", a));
        ok(GET, "/users/" + user, null).jsonPath("$.groups[0]").isEqualTo(b);
        // Replace drops every other group and leaves a alone.
        ok(POST, "/membership/replace", Map.of("username", user, "group", a));
        ok(GET, "/users/" + user, null).jsonPath("$.groups[0]").isEqualTo(a).jsonPath("$.groups.length()").isEqualTo(1);
        ok(POST, "/membership/user/replace", Map.of("username", user, "groups", List.of(b)));
        // A list replace with b, then a list remove of b, empties the groups.
        ok(POST, "/membership/user/remove", Map.of("username", user, "groups", List.of(b)));
        ok(GET, "/users/" + user, null).jsonPath("$.groups").isEmpty();
        // A missing group or an empty list is rejected with 400.
        status(400, POST, "/membership/assign", Map.of("username", user));
        status(400, POST, "/membership/user/assign", Map.of("username", user, "groups", List.of()));
        // An unknown group or an unknown user is rejected with 404.
        status(404, POST, "/membership/assign", Map.of("username", user, "group", uid("group")));
        status(404, POST, "/membership/user/assign", Map.of("username", uid("user"), "groups", List.of(a)));
    }

    @Test
    void rolesComeFromGroups() {
        String role = uid("ROLE");
        ok(POST, "/groups", Map.of("name", uid("group"), "roles", List.of(role)));
        // The role exists only because a group names it.
        ok(GET, "/roles/all", null).jsonPath("$[?(@.name == '" + role + "')]").exists();
        // A lower-cased 20-character prefix of the name still finds the role, so name matching
        // accepts partial text and ignores case.
        ok(POST, "/roles/find", Map.of("name", role.substring(0, 20).toLowerCase())).jsonPath("$[0].name").isEqualTo(role);
        ok(POST, "/roles/query", Map.of("name", role)).jsonPath("$.total").isEqualTo(1);
        ok(GET, "/roles/" + role, null).jsonPath("$.name").isEqualTo(role);
        // An unknown role gives an empty body.
        ok(GET, "/roles/" + uid("ROLE"), null).isEmpty();
    }
}
