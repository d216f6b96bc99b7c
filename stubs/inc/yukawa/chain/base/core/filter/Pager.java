// Stand-in for the platform's base library: skips firstResult matches and takes pageSize.
package inc.yukawa.chain.base.core.filter;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Pager {
    private Integer pageSize;
    private Integer firstResult;
}
