// Stand-in for the platform's security library: a username and its password.
package inc.yukawa.chain.security.domain;

import lombok.Data;

@Data
public class Credentials {
    private String username;
    private String password;
}
