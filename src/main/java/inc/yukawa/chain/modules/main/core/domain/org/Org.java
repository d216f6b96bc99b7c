/*
 * Holds an org, keyed by orgId, with a display name and an icon.
 */
package inc.yukawa.chain.modules.main.core.domain.org;

import lombok.Data;

@Data
public class Org {
    private String orgId;
    private String name;
    private String icon;
}
