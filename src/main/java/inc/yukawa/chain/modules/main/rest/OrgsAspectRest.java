package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.modules.main.core.aspect.OrgsAspectGeneric;
import inc.yukawa.chain.modules.main.core.domain.org.Org;
import inc.yukawa.chain.modules.main.core.domain.org.OrgFilter;

import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

/**
 * Binds the shared org routes to Org and OrgFilter and adds no routes of its own.
 */
@RestController
@Profile({"orgs-aspect", "all-aspects", "default"})
public class OrgsAspectRest extends OrgAspectRestBase<Org, OrgFilter> {

    public OrgsAspectRest(OrgsAspectGeneric<Org, OrgFilter> aspect) {
        super(aspect);
    }
}
