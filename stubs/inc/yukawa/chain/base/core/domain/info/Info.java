// Stand-in for the platform's base library: a named thing and its description.
package inc.yukawa.chain.base.core.domain.info;

import lombok.Data;

@Data
public class Info {
    private String name;
    private String description;
}
