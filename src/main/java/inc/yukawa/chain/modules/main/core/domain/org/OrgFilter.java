/*
 * Filters orgs by one keyword, matched against id and name.
 */
package inc.yukawa.chain.modules.main.core.domain.org;

import lombok.Data;

@Data
public class OrgFilter {
    private String keyword;
}
