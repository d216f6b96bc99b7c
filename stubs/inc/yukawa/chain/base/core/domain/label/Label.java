// Stand-in for the platform's base library: a label and how often it is assigned.
package inc.yukawa.chain.base.core.domain.label;

import lombok.Data;

@Data
public class Label {
    private String key;
    private String name;
    private int count;
}
