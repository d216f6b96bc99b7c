/*
 * Exposes group operations over reactive HTTP under the "groups" path. Each handler logs its input
 * at debug level and returns the GroupAspect's Mono or Flux unchanged, so the framework subscribes
 * to it and writes the result as JSON or XML. The controller holds no state beyond the injected
 * aspect. Paging for the GET listing is built here from query parameters, while the POST query
 * takes a complete filter in the body.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.base.core.filter.Pager;
import inc.yukawa.chain.base.webflux.ctrl.RestControllerFlux;
import inc.yukawa.chain.modules.main.core.aspect.GroupAspect;
import inc.yukawa.chain.modules.main.core.domain.group.Group;
import inc.yukawa.chain.modules.main.core.domain.group.GroupFilter;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Profile;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * Registered only when the active profiles include groups-aspect, all-aspects or default, so a
 * profile set without any of these leaves every groups route unmapped.
 */
@Slf4j
@Api(tags = "Groups")
@RestController
@RequestMapping(path = "groups", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_XML_VALUE})
@Profile({"groups-aspect", "all-aspects", "default"})
public class GroupsAspectRest extends RestControllerFlux {

    // Set once in the constructor; every handler below delegates to it.
    private final GroupAspect service;

    public GroupsAspectRest(GroupAspect service) {
        this.service = service;
    }

    @PostMapping("/query")
    @ApiOperation("queryGroups")
    public Mono<QueryResult<Group>> queryGroups(@RequestBody GroupFilter filter) {
        log.debug("queryGroups: {}", filter);
        return service.queryGroups(filter);
    }

    // Both paging parameters are optional, so a bare GET /groups/find is valid.
    @GetMapping("/find")
    @ApiOperation("findGroups")
    public Flux<Group> findGroups(@RequestParam(name = "pageSize", required = false) Integer pageSize,
                                  @RequestParam(name = "firstResult", required = false) Integer firstResult) {
        GroupFilter filter = new GroupFilter();
        // A Pager is attached only when at least one parameter is present, and the missing one is
        // passed as null; for example, pageSize=20 alone produces new Pager(20, null). With
        // neither parameter present, the filter goes to the aspect with no pager set here.
        if (pageSize != null || firstResult != null) {
            filter.setPager(new Pager(pageSize, firstResult));
        }
        log.debug("findGroups: {}", filter);
        return service.findGroups(filter);
    }


    // The path segment is the group name and serves as its key; USERS is only the documented
    // example.
    @GetMapping("/{groupName}")
    @ApiOperation(value = "loadGroup", response = Group.class)
    public Mono<Group> loadGroup(@PathVariable("groupName") @ApiParam(required = true, example = "USERS") String key) {
        log.debug("getGroup: {}", key);
        return service.loadGroup(key);
    }


    // POST creates a group and PUT edits one, both from a whole Group body, and both answer with
    // the aspect's EditResult.
    @PostMapping
    @ApiOperation(value = "insertGroup", response = EditResult.class)
    public Mono<EditResult> insertGroup(@RequestBody @ApiParam(required = true, name = "group") Group group) {
        log.debug("insertGroup: {}", group);
        return service.createGroup(group);
    }

    @PutMapping
    @ApiOperation(value = "editGroup", response = EditResult.class)
    public Mono<EditResult> editGroup(@RequestBody @ApiParam(required = true, name = "group") Group group) {
        log.debug("editGroup: {}", group);
        return service.editGroup(group);
    }


    // Same path shape as loadGroup; only the HTTP method chooses delete over load.
    @DeleteMapping("/{groupName}")
    @ApiOperation(value = "deleteGroup", response = EditResult.class)
    public Mono<EditResult> deleteGroup(@PathVariable("groupName") @ApiParam(required = true, example = "USERS") String groupName) {
        log.debug("deleteGroup: {}", groupName);
        return service.deleteGroup(groupName);
    }
}
