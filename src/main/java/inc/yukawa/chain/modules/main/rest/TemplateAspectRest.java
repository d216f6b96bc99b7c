/*
 * Serves the endpoints inherited from RepoAspectRest for notification Template entities with
 * String ids and TemplateFilter queries, under the template path; this class adds no handlers of
 * its own.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.core.domain.notification.Template;
import inc.yukawa.chain.base.core.domain.notification.TemplateFilter;
import inc.yukawa.chain.base.rest.ctrl.RepoAspectRest;
import inc.yukawa.chain.modules.main.core.aspect.TemplateAspect;

import io.swagger.annotations.Api;

import org.springframework.context.annotation.Profile;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The bean is registered only under template-aspect, all-aspects or default.
 */
@Api(tags = "Template")
@RestController
@RequestMapping(path = "template", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_XML_VALUE})
@Profile({"template-aspect", "all-aspects", "default"})
public class TemplateAspectRest extends RepoAspectRest<String, Template, TemplateFilter> {

    // The aspect is passed to the superclass, which uses it for the inherited handlers.
    public TemplateAspectRest(TemplateAspect aspect) {
        super(aspect);
    }

}
