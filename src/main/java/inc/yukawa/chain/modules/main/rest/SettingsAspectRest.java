/*
 * Exposes settings operations of a SettingsAspect service as reactive HTTP endpoints under the
 * settings path, producing JSON or XML. Each handler turns query parameters, path variables or a
 * request body into the argument of one service call and returns the service's Mono, Flux or
 * String as it is. The service is handed to the RestAspectCtrl superclass in the constructor and
 * read back through getService() in every handler. Settings are addressed two ways: the
 * path-variable endpoints join module and shortName with a hyphen into an id, while the key
 * endpoints pass a whole key unchanged.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.core.domain.info.HostStoreInfo;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.base.core.filter.Pager;
import inc.yukawa.chain.base.webflux.ctrl.RestAspectCtrl;
import inc.yukawa.chain.modules.main.core.aspect.SettingsAspect;
import inc.yukawa.chain.modules.main.core.domain.setting.Setting;
import inc.yukawa.chain.modules.main.core.domain.setting.SettingFilter;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * The bean is registered only when settings-aspect, all-aspects or default is an active profile;
 * Spring treats default as active when no profile is set, so a plain startup includes these
 * endpoints.
 */
@Api(tags = "Settings")
@RestController
@RequestMapping(path = "settings", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_XML_VALUE})
@Profile({"settings-aspect", "all-aspects", "default"})
public class SettingsAspectRest extends RestAspectCtrl<SettingsAspect> {

    private static final Logger log = LoggerFactory.getLogger(SettingsAspectRest.class);

    // Spring injects the SettingsAspect here; the superclass keeps it, and getService() returns it
    // to each handler below.
    public SettingsAspectRest(SettingsAspect service) {
        super(service);
    }

    // The override only adds the pingSettings mapping, documentation and ISO date-time parsing of
    // the optional input; a missing input arrives as null and is passed on to super.ping, which
    // produces the result.
    @Override
    @GetMapping(path = "/ping", name = "pingSettings")
    @ApiOperation(value = "pingSettings")
    public Mono<Date> ping(@RequestParam(required = false, name = "input") @ApiParam(example = "2019-10-21T14:07:04.981+0000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) Date input) {
        return super.ping(input);
    }

    // GET on the bare settings path builds a SettingFilter from optional query parameters and
    // streams the matches rather than wrapping them in a QueryResult.
    @GetMapping()
    @ApiOperation(value = "findSettings", notes = "find settings", responseContainer = "List", response = Setting.class)
    public Flux<Setting> findSettings(@RequestParam(value = "module", required = false) String module,
                                      @RequestParam(value = "shortName", required = false) String shortName,
                                      @RequestParam(value = "keyword", required = false) String keyword,
                                      @RequestParam(value = "pageSize", required = false) Integer pageSize,
                                      @RequestParam(value = "firstResult", required = false) Integer firstResult
    ) {
        log.debug("=================");
        SettingFilter filter = new SettingFilter();
        // A Pager is created when either paging value is present, and the absent one is passed as
        // null, e.g. ?pageSize=20 gives new Pager(20, null); with neither, the filter keeps its
        // default pager.
        if (pageSize != null || firstResult != null) {
            filter.setPager(new Pager(pageSize, firstResult));
        }
        // Only parameters that were supplied are copied, so absent ones leave the filter's own
        // defaults in place instead of setting them to null.
        if (module != null) {
            filter.setModule(module);
        }
        if (shortName != null) {
            filter.setShortName(shortName);
        }
        if (keyword != null) {
            filter.setKeyword(keyword);
        }
        log.debug("searchSettings: {}", filter);
        return getService().findSettings(filter);
    }

    // The filter comes whole from the request body, so paging and criteria are whatever the client
    // sends; the result is one QueryResult rather than a stream.
    @PostMapping(value = "query")
    @ApiOperation("querySettings")
    public Mono<QueryResult<Setting>> querySettings(@RequestBody @ApiParam("filter") SettingFilter filter) {
        log.debug("========================");
        log.debug("searchSettings: {}", filter);
        return getService().querySettings(filter);
    }

    @GetMapping("{module}/{shortName}")
    @ApiOperation(value = "loadSetting", response = Setting.class)
    @Deprecated
    public Mono<Setting> loadSetting(@PathVariable("module") @ApiParam(required = true, example = "stock") String module,
                                     @PathVariable("shortName") @ApiParam(required = true, example = "storage.location.central") String shortName
    ) {
        // For example, module stock and shortName storage.location.central give the id
        // stock-storage.location.central, which then goes to the same loadSetting call that
        // loadByKey uses.
        String id = module + "-" + shortName;
        log.debug("loadSetting: {}", id);
        return getService().loadSetting(id);
    }

    // The key query parameter is passed to loadSetting without any joining, so the caller must
    // already hold the full key.
    @GetMapping("load")
    @ApiOperation(value = "loadSettingByKey", response = Setting.class)
    public Mono<Setting> loadByKey(@RequestParam("key") @ApiParam(required = true, example = "yuk-stock-storage.location.central") String key
    ) {
        log.debug("loadSettingByKey: {}", key);
        return getService().loadSetting(key);
    }

    // Unlike the other handlers, this returns a plain String from the service, not a Mono.
    @GetMapping("version")
    @ApiOperation(value = "findVersion", response = String.class)
    @Deprecated
    public String findVersion() {
        return getService().findVersion();
    }

    // The setting in the PUT body is handed to editSetting, whose EditResult is returned to the
    // caller.
    @PutMapping()
    @ApiOperation(value = "editSetting", response = EditResult.class)
    public Mono<EditResult> editSetting(@RequestBody @ApiParam("setting") Setting setting) {
        log.debug("editSetting {}", setting);
        return getService().editSetting(setting);
    }

    @DeleteMapping("{module}/{shortName}")
    @ApiOperation(value = "deleteSetting", response = EditResult.class)
    @Deprecated
    public Mono<EditResult> deleteSetting(@PathVariable("module") @ApiParam(required = true, example = "stock") String module,
                                          @PathVariable("shortName") @ApiParam(required = true, example = "storage.location.central") String shortName
    ) {
        // The id is built the same way as in loadSetting, so a setting loaded by module and
        // shortName is deleted through the same id.
        String id = module + "-" + shortName;
        log.debug("deleteSetting: {}", id);
        return getService().deleteSetting(id);
    }

    // DELETE on the bare path takes the full key as a query parameter, matching loadByKey.
    @DeleteMapping()
    @ApiOperation(value = "deleteSettingByKey", response = EditResult.class)
    public Mono<EditResult> deleteByKey(@RequestParam("key") @ApiParam(required = true, example = "yuk-stock-storage.location.central") String key
    ) {
        log.debug("deleteSetting: {}", key);
        return getService().deleteSetting(key);
    }

    // Returns the service's index mapping as a map of names to values.
    @GetMapping(path = "admin/index")
    @ApiOperation(value = "loadSettingMapping", responseContainer = "Map", response = Object.class)
    public Mono<Map<String, ?>> loadMapping() {
        log.debug("Loading index mappings");
        return getService().loadMapping();
    }

    // Streams the HostStoreInfo entries that service.meta() emits.
    @GetMapping(path = "admin/meta")
    @ApiOperation(value = "getSettingsMeta", responseContainer = "List", response = HostStoreInfo.class)
    @ResponseBody
    public Flux<HostStoreInfo> getMeta() {
        return getService().meta();
    }
}
