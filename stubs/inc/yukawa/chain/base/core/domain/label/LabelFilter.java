// Stand-in for the platform's base library: the label query.
package inc.yukawa.chain.base.core.domain.label;

import lombok.Data;

@Data
public class LabelFilter {
    private String keyword;
}
