/*
 * Selects users by username or keyword; the one-argument constructor sets only the username.
 */
package inc.yukawa.chain.modules.main.core.domain.user;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class UserFilter {
    private String username;
    private String keyword;

    public UserFilter(String username) {
        this.username = username;
    }
}
