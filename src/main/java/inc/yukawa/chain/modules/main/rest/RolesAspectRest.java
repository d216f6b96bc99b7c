/*
 * Serves read-only role lookups under /roles through RolesAspect. POST find streams matching
 * RoleInfo entries, POST query returns them wrapped in a QueryResult, and GET routes return all
 * roles or one by name. For both POST routes, a RoleInfo body serves as the filter. The produces
 * list offers JSON or plain text rather than XML.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.core.domain.info.Info;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.modules.main.core.aspect.RolesAspect;
import inc.yukawa.chain.security.domain.RoleInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Api(tags = "Role")
@RestController
@RequestMapping(value = "/roles", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_PLAIN_VALUE})
@Profile({"roles-aspect", "all-aspects", "default"})
public class RolesAspectRest {

    private static final Logger log = LoggerFactory.getLogger(RolesAspectRest.class);

    // Set once in the constructor; all four routes delegate to it.
    private final RolesAspect service;

    public RolesAspectRest(RolesAspect service) {
        this.service = service;
    }

    @PostMapping("/find")
    @ApiOperation(value = "findRoles", response = Info.class, responseContainer = "List")
    public Flux<RoleInfo> findRoles(@RequestBody @ApiParam("filter") RoleInfo filter) {
        log.debug("findRoles: {}", filter);
        return service.findRoles(filter);
    }

    // Takes the same RoleInfo filter as findRoles but returns a single QueryResult instead of a
    // stream.
    @PostMapping("/query")
    @ApiOperation("queryRoles")
    public Mono<QueryResult<RoleInfo>> queryRoles(@RequestBody @ApiParam("filter") RoleInfo filter) {
        log.debug("queryRoles: {}", filter);
        return service.queryRoles(filter);
    }

    @GetMapping("/all")
    @ApiOperation("getAllRoles")
    public Flux<RoleInfo> getAllRoles() {
        log.debug("getAllRoles");
        // Reuses findRoles with a freshly constructed RoleInfo, so it returns whatever findRoles
        // yields for a filter with no fields set here.
        return service.findRoles(new RoleInfo());
    }

    // Spring prefers the literal /all mapping over this pattern, so a role named all cannot be
    // loaded through this route.
    @GetMapping("/{roleName}")
    @ApiOperation("loadRole")
    public Mono<RoleInfo> loadRole(@PathVariable("roleName") String roleName) {
        log.debug("getRole: {}", roleName);
        return service.loadRole(roleName);
    }
}
