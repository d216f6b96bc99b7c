// Stand-in for the platform's security library: a role, named as an Info.
package inc.yukawa.chain.security.domain;

import inc.yukawa.chain.base.core.domain.info.Info;

public class RoleInfo extends Info {
}
