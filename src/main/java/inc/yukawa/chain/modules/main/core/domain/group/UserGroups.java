/*
 * Pairs a username with a list of group names; validation requires a non-blank name and a
 * non-empty list.
 */
package inc.yukawa.chain.modules.main.core.domain.group;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class UserGroups {
    @NotBlank
    private String username;
    @NotEmpty
    private List<String> groups;
}
