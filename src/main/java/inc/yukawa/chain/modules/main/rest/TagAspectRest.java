/*
 * Declares a tag controller on RestControllerFlux that re-exposes the inherited ping at /ping
 * under the name pingTags, with the optional input date parsed as ISO date-time.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.base.webflux.ctrl.RestControllerFlux;
import inc.yukawa.chain.modules.main.core.domain.tag.Tag;
import inc.yukawa.chain.modules.main.core.domain.tag.TagFilter;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import reactor.core.publisher.Mono;

public class TagAspectRest extends RestControllerFlux {

    /**
     * The override only adds mapping, documentation and date format; the returned date comes from
     * super.ping, and a missing input reaches it as null.
     */
    @Override
    @GetMapping(path = "/ping", name = "pingTags")
    @ApiOperation(value = "pingTags")
    public Mono<Date> ping(@ApiParam(example = "2019-10-21T14:07:04.981+0000") @RequestParam(required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) Date input) {
        return super.ping(input);
    }

    @PostMapping(path = "query")
    public Mono<QueryResult<Tag>> queryTags(@RequestBody TagFilter filter) {
        throw new UnsupportedOperationException("TagAspectRest.queryTags: @toDo " + filter);
    }
}
