/*
 * Concrete users controller that binds the inherited endpoints of UserAspectRestBase to plain User
 * and UserFilter and delegates them to the injected UserAspectGeneric.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.modules.main.core.aspect.UserAspectGeneric;
import inc.yukawa.chain.modules.main.core.domain.user.User;
import inc.yukawa.chain.modules.main.core.domain.user.UserFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

/**
 * The bean is registered only under users-aspect, all-aspects or default.
 */
@RestController
@Profile({"users-aspect", "all-aspects", "default"})
public class UsersAspectRest extends UserAspectRestBase<User, UserFilter> {

    private static final Logger log = LoggerFactory.getLogger(UsersAspectRest.class);

    // The aspect goes to the base constructor, which keeps it in its service field.
    public UsersAspectRest(UserAspectGeneric<User, UserFilter> aspect) {
        super(aspect);
    }
}
