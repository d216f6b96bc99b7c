/*
 * Holds a tag that is identified only by its key.
 */
package inc.yukawa.chain.modules.main.core.domain.tag;

import lombok.Data;

@Data
public class Tag {
    private String key;
}
