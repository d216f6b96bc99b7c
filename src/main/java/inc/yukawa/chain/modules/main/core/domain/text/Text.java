/*
 * Holds a piece of text stored under its key.
 */
package inc.yukawa.chain.modules.main.core.domain.text;

import lombok.Data;

@Data
public class Text {
    private String key;
    private String text;
}
