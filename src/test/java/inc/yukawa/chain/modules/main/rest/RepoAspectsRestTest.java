/*
 * Drives the label, template, text and push-token routes. Label counts go up and down through
 * tagAssigned and tagRemoved. Templates and texts go through create, edit or query, and delete,
 * and a push token needs its token.
 */
package inc.yukawa.chain.modules.main.rest;

import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Labels, templates and texts on the repository routes, and push tokens.
 */
class RepoAspectsRestTest extends ApiTest {

    @Test
    void labelCountsNeverFallBelowZero() {
        String key = uid("label");
        ok(POST, "/labels", Map.of("key", key, "name", "Red"));
        // Each tagAssigned adds one: 1, then 2.
        ok(POST, "/labels/tagAssigned?key=" + key, null).jsonPath("$.count").isEqualTo(1);
        ok(POST, "/labels/tagAssigned?key=" + key, null).jsonPath("$.count").isEqualTo(2);
        ok(POST, "/labels/tagRemoved?key=" + key, null).jsonPath("$.count").isEqualTo(1);
        ok(POST, "/labels/tagRemoved?key=" + key, null);
        // From 2, three removals give 1, 0 and 0 again, so the count stops at zero.
        ok(POST, "/labels/tagRemoved?key=" + key, null).jsonPath("$.count").isEqualTo(0);
        // The stored label keeps that 0.
        ok(POST, "/labels/query", Map.of("keyword", key)).jsonPath("$.items[0].count").isEqualTo(0);
        // Counting on an unknown label is 404.
        status(404, POST, "/labels/tagAssigned?key=" + uid("label"), null);
    }

    @Test
    void templates() {
        String key = uid("template");
        ok(POST, "/template", Map.of("key", key, "subject", "Hi"));
        ok(PUT, "/template", Map.of("key", key, "subject", "Hello"));
        ok(GET, "/template/" + key, null).jsonPath("$.subject").isEqualTo("Hello");
        ok(DELETE, "/template/" + key, null);
    }

    @Test
    void texts() {
        String key = uid("text");
        ok(POST, "/text", Map.of("key", key, "text", "Welcome"));
        // The text's key holds no welcome, so the lower-case keyword matches the content Welcome
        // regardless of case.
        ok(POST, "/text/query", Map.of("keyword", "welcome")).jsonPath("$.items[?(@.key == '" + key + "')]").exists();
        ok(DELETE, "/text/" + key, null);
        // A deleted text loads as an empty body.
        ok(GET, "/text/" + key, null).isEmpty();
    }

    @Test
    void pushTokens() {
        ok(PUT, "/push-token/add", Map.of("token", "t-1", "username", "ann")).jsonPath("$.token").isEqualTo("t-1");
        // Adding a push token without a token is 400.
        status(400, PUT, "/push-token/add", Map.of("username", "ann"));
    }
}
