/*
 * Extends Credentials with the old password; selfChangePassword takes this type.
 */
package inc.yukawa.chain.modules.main.core.domain.user;

import inc.yukawa.chain.security.domain.Credentials;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CredentialsChange extends Credentials {
    private String oldPassword;
}
