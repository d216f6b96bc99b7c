/*
 * Exposes membership edits as POST actions under /membership in two shapes: a Membership body for
 * assign, remove and replace, and a UserGroups body for the same three operations under /user.
 * Each body is marked @NotNull and @Valid, and with @Validated on the class a missing or invalid
 * body is rejected before the aspect runs. Each handler then logs the body and returns the
 * aspect's EditResult Mono.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.webflux.ctrl.RestControllerFlux;
import inc.yukawa.chain.modules.main.core.aspect.MembershipAspect;
import inc.yukawa.chain.modules.main.core.domain.group.Membership;
import inc.yukawa.chain.modules.main.core.domain.group.UserGroups;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@Api(tags = "Membership")
@RestController
@RequestMapping(path = "/membership", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_XML_VALUE})
@Profile({"membership-aspect", "all-aspects", "default"})
@Validated
public class MembershipAspectRest extends RestControllerFlux {

    // Declared explicitly instead of through Lombok, unlike the groups controller.
    private static final Logger log = LoggerFactory.getLogger(MembershipAspectRest.class);

    // The only collaborator; it is set in the constructor and every route forwards to it.
    private final MembershipAspect service;

    public MembershipAspectRest(MembershipAspect service) {
        this.service = service;
    }


    // assign, remove and replace take an identical Membership body, so only the path decides which
    // change the aspect applies.
    @PostMapping("/assign")
    @ApiOperation(value = "assign", response = EditResult.class)
    public Mono<EditResult> assign(@ApiParam(required = true, name = "membership") @RequestBody @NotNull @Valid Membership membership) {
        log.debug("assign: {}", membership);
        return service.assign(membership);
    }

    @PostMapping("/remove")
    @ApiOperation(value = "/remove", response = EditResult.class)
    public Mono<EditResult> remove(@ApiParam(required = true, name = "membership") @RequestBody @NotNull @Valid Membership membership) {
        log.debug("remove: {}", membership);
        return service.remove(membership);
    }

    // replace is its own aspect call rather than remove followed by assign; what it replaces is
    // decided inside MembershipAspect.
    @PostMapping("/replace")
    @ApiOperation(value = "/replace", response = EditResult.class)
    public Mono<EditResult> replace(@ApiParam(required = true, name = "membership") @RequestBody @NotNull @Valid Membership membership) {
        log.debug("replace: {}", membership);
        return service.replace(membership);
    }

    // The /user routes mirror the three above but take a UserGroups body and call the matching
    // user-groups methods of the aspect.
    @PostMapping("/user/assign")
    @ApiOperation(value = "assignUserGroups", response = EditResult.class)
    public Mono<EditResult> assignUserGroups(@ApiParam(required = true, name = "userGroups") @RequestBody @NotNull @Valid UserGroups userGroups) {
        log.debug("assignUserGroups: {}", userGroups);
        return service.assignUserGroups(userGroups);
    }

    @PostMapping("/user/remove")
    @ApiOperation(value = "removeUserGroups", response = EditResult.class)
    public Mono<EditResult> removeUserGroups(@ApiParam(required = true, name = "userGroups") @RequestBody @NotNull @Valid UserGroups userGroups) {
        log.debug("removeUserGroups: {}", userGroups);
        return service.removeUserGroups(userGroups);
    }

    // Same validation as the other routes; a null body never reaches replaceUserGroups.
    @PostMapping("/user/replace")
    @ApiOperation(value = "replaceUserGroups", response = EditResult.class)
    public Mono<EditResult> replaceUserGroups(@ApiParam(required = true, name = "userGroups") @RequestBody @NotNull @Valid UserGroups userGroups) {
        log.debug("replaceUserGroups: {}", userGroups);
        return service.replaceUserGroups(userGroups);
    }
}
