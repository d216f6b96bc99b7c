/*
 * Filters groups by a keyword and pages the result with a Pager.
 */
package inc.yukawa.chain.modules.main.core.domain.group;

import inc.yukawa.chain.base.core.filter.Pager;

import lombok.Data;

@Data
public class GroupFilter {
    private String keyword;
    private Pager pager;
}
