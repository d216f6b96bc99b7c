/*
 * Filters text entries by a single keyword string.
 */
package inc.yukawa.chain.modules.main.core.domain.text;

import lombok.Data;

@Data
public class TextFilter {
    private String keyword;
}
