/*
 * Mounts the shared init-config admin endpoints under /admin/init by passing every InitConfigBase
 * bean in the context to InitConfigRestBase, which defines the routes. Activating the
 * no-init-config profile removes this controller.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.kafka.config.InitConfigBase;
import inc.yukawa.chain.kafka.rest.InitConfigRestBase;

import io.swagger.annotations.Api;

import java.util.List;

import org.springframework.context.annotation.Profile;
import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "InitConfig", tags = "Admin")
@RestController
@RequestMapping(path = "/admin/init", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_XML_VALUE})
@Validated
@Profile(value = "!no-init-config")
public class InitConfigRest extends InitConfigRestBase {
    public InitConfigRest(List<InitConfigBase> configs) {
        super(configs);
    }
}
