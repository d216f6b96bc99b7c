/*
 * Holds a push token and a username; the token serves as its key.
 */
package inc.yukawa.chain.modules.main.core.domain.push;

import lombok.Data;

@Data
public class PushToken {
    private String token;
    private String username;
}
