// Stand-in for the platform's base library: the template query.
package inc.yukawa.chain.base.core.domain.notification;

import lombok.Data;

@Data
public class TemplateFilter {
    private String keyword;
}
