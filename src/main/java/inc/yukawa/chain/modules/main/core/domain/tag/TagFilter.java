/*
 * Filters tags by a single keyword string.
 */
package inc.yukawa.chain.modules.main.core.domain.tag;

import lombok.Data;

@Data
public class TagFilter {
    private String keyword;
}
