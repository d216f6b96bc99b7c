/*
 * Checks the settings store: keys derived from module and short name, and lookups by path, key,
 * filter and keyword. It also checks paging with totals and deletes. The ping and version routes
 * are covered, as are the index and meta answers, each reached through two paths.
 */
package inc.yukawa.chain.modules.main.rest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Settings, with their admin routes on SettingsAspectRest and on MainAdminRest.
 */
class SettingsAspectRestTest extends ApiTest {

    @Test
    void settings() {
        String module = uid("module");
        // Without a key, the key is the module, a hyphen and the shortName, so module-<uuid> with
        // a.b gives module-<uuid>-a.b.
        ok(PUT, "/settings", Map.of("module", module, "shortName", "a.b", "value", "1")).jsonPath("$.key").isEqualTo(module + "-a.b");
        // An explicit key is taken as sent.
        ok(PUT, "/settings", Map.of("key", module + "-x", "module", module, "shortName", "x", "value", "2"));
        // A put on an existing module and shortName replaces its value rather than failing.
        ok(PUT, "/settings", Map.of("module", module, "shortName", "a.b", "value", "3"));
        ok(GET, "/settings/" + module + "/a.b", null).jsonPath("$.value").isEqualTo("3");
        ok(GET, "/settings/load?key=" + module + "-x", null).jsonPath("$.value").isEqualTo("2");
        ok(GET, "/settings?module=" + module + "&shortName=x", null).jsonPath("$[0].value").isEqualTo("2").jsonPath("$.length()").isEqualTo(1);
        // The upper-cased module matches both settings. Skipping one leaves x first, so x comes
        // after a.b in the result order.
        ok(GET, "/settings?keyword=" + module.toUpperCase() + "&firstResult=1", null).jsonPath("$[0].shortName").isEqualTo("x");
        // total counts both matches, while the page of one returns a single item.
        ok(POST, "/settings/query", Map.of("module", module, "pager", Map.of("pageSize", 1)))
                .jsonPath("$.total").isEqualTo(2).jsonPath("$.items.length()").isEqualTo(1);
        ok(DELETE, "/settings/" + module + "/a.b", null);
        ok(DELETE, "/settings?key=" + module + "-x", null);
        // Deleting the same key again is 404.
        status(404, DELETE, "/settings?key=" + module + "-x", null);
    }

    @Test
    void pingAndVersion() {
        // The input instant is echoed back with its offset written as +00:00.
        ok(GET, "/settings/ping?input=2019-10-21T14:07:04.981Z", null).jsonPath("$").isEqualTo("2019-10-21T14:07:04.981+00:00");
        ok(GET, "/settings/ping", null).jsonPath("$").isNotEmpty();
        send(GET, "/settings/version", null).expectBody(String.class).isEqualTo("1.0.0-SNAPSHOT");
    }

    @Test
    void mappingAndMeta() {
        for (String path : new String[] {"/settings/admin/index", "/index/settings"}) {
            // On both paths the index maps key and shortName to type String.
            ok(GET, path, null).jsonPath("$.key").isEqualTo("String").jsonPath("$.shortName").isEqualTo("String");
        }
        for (String path : new String[] {"/settings/admin/meta", "/meta/settings"}) {
            // On both paths, meta lists the settings store and a port other than zero.
            ok(GET, path, null).jsonPath("$[0].storeNames[0]").isEqualTo("settings")
                    .jsonPath("$[0].port").value(port -> assertThat(port).isNotEqualTo(0));
        }
    }
}
