/*
 * Supplies the org endpoints under "orgs" for any Org subtype V and filter type F. A concrete
 * subclass fixes both types and passes an OrgsAspectGeneric with the same types to the
 * constructor. Each handler forwards to the matching aspect method: load, icon, query, create,
 * update, delete and invite. The class is abstract and has no @RestController, so only a concrete
 * subclass declared as a controller puts these routes into service.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.base.webflux.ctrl.RestControllerFlux;
import inc.yukawa.chain.modules.main.core.aspect.OrgsAspectGeneric;
import inc.yukawa.chain.modules.main.core.domain.org.Org;
import inc.yukawa.chain.modules.main.core.domain.org.OrgFilter;
import inc.yukawa.chain.modules.main.core.domain.org.OrgInvitation;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.extern.slf4j.Slf4j;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

import reactor.core.publisher.Mono;

@Slf4j
@RequestMapping(path = "orgs", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_XML_VALUE})
@Api(tags = "Orgs")
public abstract class OrgAspectRestBase<V extends Org, F extends OrgFilter> extends RestControllerFlux {

    // Private, so subclasses reach the aspect only through the handlers defined here.
    private final OrgsAspectGeneric<V, F> service;

    public OrgAspectRestBase(OrgsAspectGeneric<V, F> aspect) {
        this.service = aspect;
    }

    @GetMapping("/{orgId}")
    @ApiOperation("loadOrg")
    public Mono<V> loadOrg(@PathVariable("orgId") String orgId) {
        log.debug("getOrg: {}", orgId);
        return service.loadOrg(orgId);
    }

    // The literal icon segment keeps this two-segment path apart from the single-segment /{orgId}.
    // It returns the icon as a String, not the org, and logs nothing.
    @GetMapping("icon/{orgId}")
    @ApiOperation("loadIcon")
    public Mono<String> loadIcon(@PathVariable("orgId") String orgId) {
        return service.loadOrgIcon(orgId);
    }

    @PostMapping("/query")
    @ApiOperation("queryOrgs")
    public Mono<QueryResult<V>> queryOrgs(@RequestBody @ApiParam("filter") F filter) {
        log.debug("queryOrgs: {}", filter);
        return service.queryOrgs(filter);
    }

    @PostMapping
    @ApiOperation(value = "createOrg", response = EditResult.class)
    public Mono<EditResult> createOrg(@ApiParam(required = true) @RequestBody V org) {
        log.debug("createOrg: {}", org);
        return service.createOrg(org);
    }

    @PutMapping
    @ApiOperation(value = "updateOrg", response = EditResult.class)
    public Mono<EditResult> updateOrg(@ApiParam(required = true) @RequestBody V org) {
        log.debug("updateOrg: {}", org);
        return service.editOrg(org);
    }

    @DeleteMapping(path = "/{orgId}")
    @ApiOperation(value = "deleteOrg", response = EditResult.class)
    public Mono<EditResult> deleteOrg(@PathVariable("orgId") String orgId) {
        log.debug("deleteOrg: {}", orgId);
        return service.deleteOrg(orgId);
    }

    // Invitations are posted to the same controller and go to inviteUser with the OrgInvitation
    // unchanged.
    @PostMapping("/invite")
    @ApiOperation(value = "inviteUser", response = EditResult.class)
    public Mono<EditResult> inviteUser(@ApiParam(required = true) @RequestBody OrgInvitation invitation) {
        log.debug("inviteUser: {}", invitation);
        return service.inviteUser(invitation);
    }


}
