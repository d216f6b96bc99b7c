// Stand-in for the platform's base library: a mail template with {name} placeholders.
package inc.yukawa.chain.base.core.domain.notification;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Template {
    private String key;
    private String subject;
    private String text;
}
