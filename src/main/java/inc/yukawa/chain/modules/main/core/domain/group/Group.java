/*
 * Holds a group, keyed by name, with a description and role names.
 */
package inc.yukawa.chain.modules.main.core.domain.group;

import java.util.List;

import lombok.Data;

@Data
public class Group {
    private String name;
    private String description;
    private List<String> roles;
}
