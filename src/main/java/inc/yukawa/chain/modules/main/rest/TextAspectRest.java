/*
 * Serves the endpoints inherited from RepoAspectRest for Text entities with String ids and
 * TextFilter queries, under the text path; this class only supplies the TextAspect and adds no
 * handlers.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.rest.ctrl.RepoAspectRest;
import inc.yukawa.chain.modules.main.core.aspect.TextAspect;
import inc.yukawa.chain.modules.main.core.domain.text.Text;
import inc.yukawa.chain.modules.main.core.domain.text.TextFilter;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The bean is registered only under text-aspect, all-aspects or default, so other profile sets
 * drop these endpoints.
 */
@Api(tags = "Text")
@RestController
@RequestMapping(path = "text", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_XML_VALUE})
@Profile({"text-aspect", "all-aspects", "default"})
public class TextAspectRest extends RepoAspectRest<String, Text, TextFilter> {

    private static final Logger log = LoggerFactory.getLogger(TextAspectRest.class);

    // The injected aspect goes to the superclass, which uses it for the inherited handlers.
    public TextAspectRest(TextAspect aspect) {
        super(aspect);
    }
}
