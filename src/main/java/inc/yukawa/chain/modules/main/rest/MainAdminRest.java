/*
 * Serves two read-only settings endpoints, both delegating to SettingsAspect: index/settings
 * returns a mapping as a map, and meta/settings streams HostStoreInfo entries. There is no
 * class-level path, so both paths sit at the root, and no Profile annotation limits when the bean
 * is registered.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.core.domain.info.HostStoreInfo;
import inc.yukawa.chain.base.webflux.ctrl.RestControllerFlux;
import inc.yukawa.chain.modules.main.core.aspect.SettingsAspect;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Slf4j
@RestController
public class MainAdminRest extends RestControllerFlux {

    private final SettingsAspect settingsAspect;

    public MainAdminRest(SettingsAspect settingsAspect) {
        this.settingsAspect = settingsAspect;
    }

    @GetMapping(path = "index/settings")
    @ApiOperation(value = "loadSettingMapping", response = HashMap.class)
    public Mono<Map<String, ?>> loadMapping() {
        log.debug("Loading index mappings");
        return settingsAspect.loadMapping();
    }

    @GetMapping(path = "meta/settings")
    @ApiOperation(value = "getSettingsMeta", response = HostStoreInfo.class, responseContainer = "List")
    public Flux<HostStoreInfo> getMeta() {
        // Unlike loadMapping, this handler logs nothing.
        return settingsAspect.meta();
    }
}
