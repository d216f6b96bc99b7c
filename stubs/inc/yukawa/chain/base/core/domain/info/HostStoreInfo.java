// Stand-in for the platform's base library: which stores an instance serves, and where.
package inc.yukawa.chain.base.core.domain.info;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class HostStoreInfo {
    private String host;
    private int port;
    private List<String> storeNames;
}
