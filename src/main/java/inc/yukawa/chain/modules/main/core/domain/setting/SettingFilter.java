/*
 * Narrows settings by exact module and short name, by keyword, and pages the result with a Pager.
 */
package inc.yukawa.chain.modules.main.core.domain.setting;

import inc.yukawa.chain.base.core.filter.Pager;

import lombok.Data;

@Data
public class SettingFilter {
    private String module;
    private String shortName;
    private String keyword;
    private Pager pager;
}
