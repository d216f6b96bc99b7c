/*
 * Holds one setting value with its key, module and short name.
 */
package inc.yukawa.chain.modules.main.core.domain.setting;

import lombok.Data;

@Data
public class Setting {
    private String key;
    private String module;
    private String shortName;
    private String value;
}
