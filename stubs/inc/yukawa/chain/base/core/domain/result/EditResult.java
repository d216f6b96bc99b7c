// Stand-in for the platform's base library: the key of what an edit acted on.
package inc.yukawa.chain.base.core.domain.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EditResult {
    private String key;
}
