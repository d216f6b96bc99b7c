/*
 * Serves label CRUD under "labels" through the generic RepoAspectRest, typed by String keys, Label
 * values and LabelFilter. It adds two POST actions that report a tag being assigned to, or removed
 * from, the label with a given key.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.core.domain.label.Label;
import inc.yukawa.chain.base.core.domain.label.LabelFilter;
import inc.yukawa.chain.base.rest.ctrl.RepoAspectRest;
import inc.yukawa.chain.modules.main.core.aspect.LabelAspect;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@Api(tags = "Labels")
@RestController
@RequestMapping(path = "labels", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_XML_VALUE})
@Profile({"labels-aspect", "all-aspects", "default"})
public class LabelsAspectRest extends RepoAspectRest<String, Label, LabelFilter> {

    private static final Logger LOG = LoggerFactory.getLogger(LabelsAspectRest.class);

    public LabelsAspectRest(LabelAspect aspect) {
        super(aspect);
    }


    // The key request parameter is required, so a request without it fails binding before the
    // aspect is called.
    @PostMapping("/tagAssigned")
    @ApiOperation("tagAssigned")
    public Mono<Label> tagAssigned(@RequestParam(value = "key") String key) {
        LOG.info("[{}] tagAssigned: {}", getClass().getSimpleName(), key);
        // The inherited aspect field has the base type, so a cast is needed to reach tagAssigned.
        // The cast holds because the constructor accepts only a LabelAspect.
        return ((LabelAspect)aspect).tagAssigned(key);
    }


    @PostMapping("/tagRemoved")
    @ApiOperation("tagRemoved")
    public Mono<Label> tagRemoved(@RequestParam(value = "key") String key) {
        LOG.info("[{}] tagRemoved: {}", getClass().getSimpleName(), key);
        // Same cast as in tagAssigned, and it holds for the same reason.
        return ((LabelAspect)aspect).tagRemoved(key);
    }
}
